/*
 * A waiting screen that shows the string passed in its "text" extra and publishes itself through
 * the static instance field, so other code can reach the running screen.
 */
package ir.torterix.student;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class JustWait extends AppCompatActivity {
    TextView waitingText;
    public static Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.just_wait_activity);


        instance = this;
        // Requires an extras bundle: started without one, getExtras() returns null and onCreate
        // throws.
        String toGetSaved = getIntent().getExtras().getString("text");

        waitingText = (TextView) findViewById(R.id.textforwaiting);
        waitingText.setText(toGetSaved);

    }
}
