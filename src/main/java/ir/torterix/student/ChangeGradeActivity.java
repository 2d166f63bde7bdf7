/*
 * Lets the user pick a new school grade and saves it only if the server approves. The stored
 * grade, token and name are read from default preferences, and the current grade is shown on
 * screen. The request body is built once and its "grade" field is overwritten on each tap. The
 * progress button spins while a request runs and reverts on success or failure. Once the grade is
 * saved, the user is told to restart the app for it to take effect.
 */
package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the stored username, token and the picked grade to the server; the locally stored grade
 * changes only when the server replies status "Ok".
 */
public class ChangeGradeActivity extends AppCompatActivity {

    /**
     * Released in onDestroy.
     */
    CircularProgressButton submitButton;
    /**
     * Written on each tap and read by the reply handler, so a second tap before a reply changes
     * what that reply saves.
     */
    String selectedGrade;
    Spinner gradeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_grade);
        TextView sectionTitle = (TextView) findViewById(R.id.titlefaq);
        ImageView supportIcon = (ImageView) findViewById(R.id.supportcall);
        ImageView backIcon = (ImageView) findViewById(R.id.backtobefore);
        submitButton = (CircularProgressButton) findViewById(R.id.goId);
        supportIcon.setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
        backIcon.setOnClickListener(v -> finish());
        sectionTitle.setText("تغییر مقطع (تنظیمات)");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        // This fallback text shows on screen when no grade has been stored.
        String gradeValue = prefs.getString("grade", "مشکلی به وجود آمد");
        String tokenValue = prefs.getString("token", "");
        String nameValue = prefs.getString("name", "");
        JSONObject json = new JSONObject();
        try {
            json.put("username", nameValue);
            json.put("token", tokenValue);
            // Replaced by the picked grade when the button is tapped.
            json.put("grade", gradeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.myfield)).setText(gradeValue);
        gradeSpinner = (Spinner) findViewById(R.id.gradeSelection);
        String[] grades = new String[]{"کنکور تجربی", "کنکور ریاضی", "کنکور انسانی", "یازدهم تجربی", "یازدهم ریاضی", "یازدهم انسانی", "دهم تجربی", "دهم ریاضی", "دهم انسانی", "نهم (متوسطه اول)", "هشتم (متوسطه اول)", "هفتم (متوسطه اول)"};
        GradeSpinnerAdapter adapter = new GradeSpinnerAdapter(this, this, R.layout.spinnert, grades);
        gradeSpinner.setAdapter(adapter);
        // One queue for this screen; every tap adds a fresh request to it.
        RequestQueue requestQueue = Volley.newRequestQueue(TorterixApp.appContext);
        // The grade is read from the spinner at tap time so the body and the success handler
        // carry what the user actually picked; the request is built on each tap.
        submitButton.setOnClickListener(v -> {
            selectedGrade = (String) gradeSpinner.getSelectedItem();
            try { json.put("grade", selectedGrade); } catch (JSONException e) { e.printStackTrace(); }
        JsonObjectRequest requestObj = new JsonObjectRequest(
                Request.Method.POST, "https://snew.studyroom.example/changegrade", json,
                response -> {
                    // Stops the spinner first, so the button is usable again whatever the reply
                    // holds.
                    submitButton.revertAnimation(() -> null);
                    try {
                        // A reply with no "status" or "info" throws here; the exception is only
                        // printed and nothing is saved.
                        if (response.getString("status").equals("Ok")) {
                            Toast.makeText(this, response.getString("info"), Toast.LENGTH_SHORT).show();
                            Toast.makeText(this, "برای اعمال تغییر مقطع برنامه را مجددا اجرا کنید.", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("grade", selectedGrade);
                            // commit writes synchronously; its boolean result is ignored.
                            editor.commit();
                        } else {
                            Toast.makeText(this, response.getString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                },
                error -> {
                    // On a network or server error the stored grade is left untouched.
                    submitButton.revertAnimation(() -> null);
                    Toast.makeText(this, "مشکل در تغییر مقطع", Toast.LENGTH_SHORT).show();
                });
            // The animation starts before the request is queued, so a quick reply always finds the
            // button spinning.
            submitButton.startAnimation(() -> null);
            requestQueue.add(requestObj);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress button is disposed when the activity ends.
        submitButton.dispose();
    }
}
