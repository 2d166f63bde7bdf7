package ir.torterix.student;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityAboutUs extends AppCompatActivity {

    ImageView backButton;
    ImageView supportCallButton;
    TextView titleText;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about_us);
        (this.titleText = this.findViewById(R.id.titlefaq)).setText("درباره ما");
        this.supportCallButton = (ImageView) this.findViewById(R.id.supportcall);
        this.backButton = (ImageView) this.findViewById(R.id.backtobefore);
        this.backButton.setOnClickListener(new FinishClickListener(this));
        this.supportCallButton.setOnClickListener(new AboutUsContactClickListener(this));
    }
}
