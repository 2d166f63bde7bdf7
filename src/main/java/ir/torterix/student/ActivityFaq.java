/*
 * Shows the FAQ layout and wires its back and support icons to listener objects built with this
 * activity.
 */
package ir.torterix.student;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityFaq extends AppCompatActivity {

    TextView expandableText;
    ImageView backButton;
    ImageView callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        expandableText = (TextView) findViewById(R.id.expandable_text);
        callButton = (ImageView) findViewById(R.id.supportcall);
        backButton = (ImageView) findViewById(R.id.backtobefore);
        // Both listeners receive the activity itself. ActivityEr98 wires the same two icon ids
        // with inline lambdas instead.
        backButton.setOnClickListener(new CloseClickListener(this));
        callButton.setOnClickListener(new OpenContactClickListener(this));
    }
}
