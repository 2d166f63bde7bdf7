package ir.torterix.student;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * No-internet screen; its two buttons get NoInternetCloseListener and NoInternetTimeListener.
 */
public class ErrorNoInternet extends AppCompatActivity {
    TextView okButton, barButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_no_internet_layout);
        okButton = (TextView) findViewById(R.id.okyes);
        barButton = (TextView) findViewById(R.id.barname);
        okButton.setOnClickListener(new NoInternetCloseListener(this));
        barButton.setOnClickListener(new NoInternetTimeListener(this));
    }
}
