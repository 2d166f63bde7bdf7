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
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the stored username, token and current grade to the server; the locally stored grade
 * changes only when the server replies status "Ok".
 */
public class ChangeGradeActivity extends AppCompatActivity {

    CircularProgressButton submitButton;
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
        supportIcon.setOnClickListener(v -> startActivity(new Intent(StudentApp.appContext, ContactActivity.class)));
        backIcon.setOnClickListener(v -> finish());
        sectionTitle.setText("تغییر مقطع (تنظیمات)");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(StudentApp.appContext);
        // This fallback text shows on screen and goes to the server when no grade has been stored.
        String gradeValue = prefs.getString("grade", "مشکلی به وجود آمد");
        String tokenValue = prefs.getString("token", "");
        String nameValue = prefs.getString("name", "");
        JSONObject json = new JSONObject();
        try {
            json.put("username", nameValue);
            json.put("token", tokenValue);
            // The JSON body holds the old grade; the newly picked grade is not part of the
            // request.
            json.put("grade", gradeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.myfield)).setText(gradeValue);
        gradeSpinner = (Spinner) findViewById(R.id.gradeSelection);
        String[] grades = new String[]{"کنکور تجربی", "کنکور ریاضی", "کنکور انسانی", "یازدهم تجربی", "یازدهم ریاضی", "یازدهم انسانی", "دهم تجربی", "دهم ریاضی", "دهم انسانی", "نهم (متوسطه اول)", "هشتم (متوسطه اول)", "هفتم (متوسطه اول)"};
        FontArrayAdapter2 adapter = new FontArrayAdapter2(this, this, R.layout.spinnert, grades);
        gradeSpinner.setAdapter(adapter);
        RequestQueue requestQueue = Volley.newRequestQueue(StudentApp.appContext);
        // One request object is built here and added again on every tap.
        JsonObjectRequest requestObj = new JsonObjectRequest(
                Request.Method.POST, "https://snew.studyroom.example/changegrade", json,
                (Response.Listener<JSONObject>) response -> {
                    // Runs whether or not the status is "Ok".
                    submitButton.a(() -> null);
                    try {
                        if (response.getString("status").equals("Ok")) {
                            Toast.makeText(this, response.getString("info"), Toast.LENGTH_SHORT).show();
                            Toast.makeText(this, "برای اعمال تغییر مقطع برنامه را مجددا اجرا کنید.", Toast.LENGTH_SHORT).show();
                            SharedPreferences.Editor editor = prefs.edit();
                            // Saved only on success; the notice above says the change takes effect
                            // after the app restarts.
                            editor.putString("grade", selectedGrade);
                            editor.commit();
                        } else {
                            Toast.makeText(this, response.getString("info"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                },
                (Response.ErrorListener) error -> Toast.makeText(this, "مشکل در تغییر مقطع", Toast.LENGTH_SHORT).show());
        // The grade is read from the spinner at tap time so the success handler stores what the
        // user actually picked.
        submitButton.setOnClickListener(v -> {
            selectedGrade = (String) gradeSpinner.getSelectedItem();
            submitButton.b(() -> null);
            requestQueue.add(requestObj);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        submitButton.dispose();
    }
}
