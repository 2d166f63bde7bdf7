/*
 * Screen for the paid version. onCreate opens a JustWait screen on top with a fixed message, loads
 * the default shared preferences into a static field and reads the saved name. Activity results
 * are forwarded to paymentClient, a back press sets a result whose status extra is false, and
 * onDestroy resets and drops paymentClient.
 */
package ir.torterix.student;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.torterix.student.callback.ResultHandler;

public class ProVersion  extends AppCompatActivity {


    Activity activity;
    TextView paymentButton;
    boolean  isPaid = false;
    ResultHandler paymentClient;
    String userName;
    /**
     * Static, so the preferences loaded here stay reachable through the class after this screen is
     * gone.
     */
    public static SharedPreferences preferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_version);
        Intent justWait = new Intent(TorterixApp.appContext, JustWait.class);
        justWait.putExtra("text","اتصال به بازار ...");
        startActivity(justWait);
        paymentButton = findViewById(R.id.paymentclick);
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        activity = ProVersion.this;
        // Falls back to the text "not" when no name is stored.
        userName = preferences.getString("name", "not");
        preferences.getString("grade","");
        preferences.getString("token","");
        TextView titlefaq = findViewById(R.id.titlefaq);
        titlefaq.setText("نسخه حرفه ای");
        ImageView supportCall = findViewById(R.id.supportcall);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, is passed to paymentClient.
        paymentClient.handleResult(requestCode, resultCode, data);
        
    }
    
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent intent = new Intent();
        // The status extra of false is set in the result intent for the calling screen.
        intent.putExtra("status",false);
        setResult(Activity.RESULT_OK,intent);
        finish();

    }

    @Override
    public void onDestroy(){

        super.onDestroy();

        // The null check lets teardown run whether or not a client was ever set, and nulling the
        // field drops the reference after reset.
        if (paymentClient != null) {
            paymentClient.reset();

            paymentClient = null;
        }

    }


}
