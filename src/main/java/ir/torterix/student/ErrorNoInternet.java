/*
 * Screen shown when there is no internet connection. It inflates its layout and gives each of its
 * two buttons a listener object holding this activity, so that listener can act on the screen.
 */
package ir.torterix.student;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ErrorNoInternet extends AppCompatActivity {
    TextView closeButton, timetableButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_no_internet_layout);
        closeButton = (TextView) findViewById(R.id.okyes);
        timetableButton = (TextView) findViewById(R.id.barname);
        closeButton.setOnClickListener(new NoInternetCloseListener(this));
        timetableButton.setOnClickListener(new NoInternetTimeListener(this));
    }
}
