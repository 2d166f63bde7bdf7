/*
 * Sets up the sign-up screen: a number field with a send button and a code field with a submit
 * button. onCreate binds the views and stores this activity in the static currentActivity and
 * appContext fields for other classes. It also makes sure the default notification channel exists
 * and asks Firebase for the instance id, whose result TokenCallback handles. The send button gets
 * SendCodeClickListener and the submit button VerifyCodeClickListener, both built with this
 * activity. onDestroy disposes both progress buttons.
 */
package ir.torterix.student;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.iid.FirebaseInstanceId;

public class Signup extends AppCompatActivity {
    /**
     * Static, so it points at the code field of the most recently created Signup until another
     * onCreate replaces it.
     */
    static EditText codeEditText;
    EditText smsNumberEdit;
    CircularProgressButton sendButton;
    TextView whatsAppNumberText;
    CircularProgressButton submitButton;
    TextView countdownText;
    public static SharedPreferences sharedPreferences;

    TextInputLayout codeInputLayout;
    TextInputLayout numberInputLayout;

    public static Activity currentActivity;
    public static Context appContext;

   /**
    * The Firebase messaging token, "0" until TokenCallback has it.
    */
   String firebaseToken = "0";

    StringRequest request;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Both statics hold this activity. Each new Signup overwrites them, and they keep the
        // reference after the activity is destroyed.
        currentActivity = this;
        appContext = this;
        whatsAppNumberText = (TextView) findViewById(R.id.whtsnmb);
        Signup.codeEditText = (EditText) findViewById(R.id.edtSmsCode);
        smsNumberEdit = (EditText) findViewById(R.id.edtSmsNumber);
        sendButton = (CircularProgressButton) findViewById(R.id.btnSend);
        submitButton = (CircularProgressButton) findViewById(R.id.submitNum);
        countdownText = (TextView) findViewById(R.id.countdownsms);
        codeInputLayout = (TextInputLayout) findViewById(R.id.alledtcode);
        numberInputLayout = (TextInputLayout) findViewById(R.id.alledtnum);



        String channelId = getString(R.string.default_notification_channel_id);
        String channelTitle = getString(R.string.default_notification_channel_name);
        // The manager is fetched only on API 23 and above, where the class-based getSystemService
        // overload exists. Below that it stays null, but it is used only on API 26 and above,
        // which already implies 23.
        NotificationManager notificationManager = (Build.VERSION.SDK_INT>=23)?getSystemService(NotificationManager.class):null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second one, so
            // running this on every onCreate still leaves one channel.
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                channelTitle, NotificationManager.IMPORTANCE_LOW));
        }
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new TokenCallback(this));

        // Only logs the extras of the launching intent, one debug line per key.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.d("ActivityGetId", "Key: " + key + " Value: " + value);
            }
        }

        sendButton.setOnClickListener(new SendCodeClickListener(this));
        submitButton.setOnClickListener(new VerifyCodeClickListener(this));

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        submitButton.dispose();
        sendButton.dispose();
    }

}
