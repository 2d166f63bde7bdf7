/*
 * Screen that tells the user to wait. Its single button gets a listener object holding this
 * activity, so that listener can act on it.
 */
package ir.torterix.student;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ErrorPleaseWait24 extends AppCompatActivity {
    TextView okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_please_wait24);
        okButton = (TextView) findViewById(R.id.okknow);
        okButton.setOnClickListener(new WaitCloseListener(this));
    }
}
