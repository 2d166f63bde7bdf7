package ir.torterix.student;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import d.a.a.a.p;
import d.a.a.f_2;
import d.a.a.q;
import d.a.a.r;

/**
 * A loading screen. It fetches one consultant's details and hands off to ActivityShow through
 * WaitResponseListener.
 */
public class ActivityWait extends AppCompatActivity {
    public static SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait);
        // Extras must be present. "er98" is passed through to the next screen unchanged.
        boolean er98 = getIntent().getExtras().getBoolean("er98", false);
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        String myName = preferences.getString("name", null);
        String myToken = preferences.getString("token", null);
        String myID = getIntent().getExtras().getString("id");
        r requestQueue = p.a(TorterixApp.appContext);
        // The request sends the consultant id with the stored name and token, which may be null if
        // they were never saved.
        q<String> myRequest = new WaitRequest(this, 1, "https://capp.tutorhub.example/moshaver/p3.php", new WaitResponseListener(this, er98),
                new NoInternetErrorListener(this), myID, myName, myToken);

        myRequest.a(new f_2(0, 1, 1.0f));
        requestQueue.a(myRequest);
    }
}
