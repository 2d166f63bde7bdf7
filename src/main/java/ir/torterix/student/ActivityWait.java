/*
 * Reads er98 and the consultant id from the launch extras and the stored name and token, then
 * posts them through CounsellorRequest; the response listener replaces this screen with
 * ActivityShow.
 */
package ir.torterix.student;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * A loading screen. It fetches one consultant's details and hands off to ActivityShow through
 * CounsellorResponseListener.
 */
public class ActivityWait extends AppCompatActivity {
    public static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);
        // Assumes the launch intent carries extras; er98 falls back to false.
        boolean er98 = getIntent().getExtras().getBoolean("er98", false);
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        String myName = preferences.getString("name", null);
        String myToken = preferences.getString("token", null);
        String myID = getIntent().getExtras().getString("id");
        // A new queue is created for each screen.
        RequestQueue requestQueue = Volley.newRequestQueue(TorterixApp.appContext);
        Request<String> myRequest = new CounsellorRequest(this, Request.Method.POST, "https://capp.tutorhub.example/moshaver/p3.php", new CounsellorResponseListener(this, er98),
                new CounsellorErrorListener(this), myID, myName, myToken);

        // Initial timeout 0 ms, one retry and a backoff multiplier of 1.0, so a failed attempt is
        // repeated once with the same timeout.
        myRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        requestQueue.add(myRequest);
    }
}
