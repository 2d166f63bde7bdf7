/*
 * Entry screen that fades in the logo and two texts, then decides where to go from stored
 * preferences. With no stored name or an empty grade, it opens LoginActivity and finishes at once.
 * Otherwise it POSTs the grade in a GradeRequest, and SplashResponseListener or
 * SplashErrorListener decides what follows.
 */
package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SplashScreen extends AppCompatActivity {

    /**
     * Static, so other classes can read these preferences once onCreate has assigned them. It is
     * null before the first onCreate.
     */
    public static SharedPreferences sharedPreferences;
    ImageView logoImage;
    TextView titleText;
    TextView subtitleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        logoImage = (ImageView) findViewById(R.id.imageView2);
        titleText = (TextView) findViewById(R.id.textView);
        subtitleText = (TextView) findViewById(R.id.textView2);
        Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.fadein);
        logoImage.startAnimation(animFadeIn);
        titleText.startAnimation(animFadeIn);
        subtitleText.startAnimation(animFadeIn);
        // The default not is the value tested below, so a stored name equal to not is treated the
        // same as no name.
        String name = sharedPreferences.getString("name", "not");
        String grade = sharedPreferences.getString("grade", "");
        if (name.equals("not") || grade.equals("")) {
            Intent signUpActivity = new Intent(SplashScreen.this, LoginActivity.class);
            startActivity(signUpActivity);
            finish();
        } else {
            StringRequest gradeRequest = new GradeRequest(SplashScreen.this, Request.Method.POST, "https://app.example/moshaver/home.php", new SplashResponseListener(this), new SplashErrorListener(this), grade);
            // A new request queue is created for this single request each time the splash screen
            // runs.
            Volley.newRequestQueue(SplashScreen.this).add(gradeRequest);
        }

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
