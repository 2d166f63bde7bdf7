/*
 * Shows a rating bar and a comment box for one session. onCreate binds the views, wires the back
 * and support icons, and puts a RatingChangeListener on the rating bar. It then builds a single
 * SubmitRateClickListener from four intent extras plus the rating bar itself.
 */
package ir.torterix.student;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen for rating a consultation session and writing a comment. The rating and text are
 * submitted through SubmitRateClickListener.
 */
public class RateComment extends AppCompatActivity {

    TextView commentTitleText;
    EditText newCommentEdit;
    TextView starDescriptionText;

    String logTag = "Application";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_comment);
        commentTitleText = (TextView) findViewById(R.id.commenttitle);
        newCommentEdit = (EditText) findViewById(R.id.newcomment);
        starDescriptionText = (TextView) findViewById(R.id.decstars);
        TextView titler = (TextView) findViewById(R.id.titlefaq);
        ImageView backIcon = (ImageView) findViewById(R.id.backtobefore);
        ImageView supportCall = (ImageView) findViewById(R.id.supportcall);
        backIcon.setOnClickListener(new CloseClickListener(this));
        supportCall.setOnClickListener(new OpenContactClickListener(this));
        titler.setText("ارسال دیدگاه");

        RatingBar newRatingBar = (RatingBar) findViewById(R.id.newrate);
        // Enabled explicitly, so the bar accepts input whatever the layout sets.
        newRatingBar.setEnabled(true);
        newRatingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        // Each extra is read once here. The nameo extra is held as moshaverId. getString returns
        // null for a missing key, and a null moshaverName would appear as the text null inside the
        // title built below.
        Bundle extras = getIntent().getExtras();
        String moshaverName = extras.getString("namemoshaver");
        String token = extras.getString("token");
        String moshaverId = extras.getString("nameo");
        String name = extras.getString("name");
        Button sendCommentButton = (Button) findViewById(R.id.addcomment);
        // The listener receives the rating bar object rather than a rating value, so it can read
        // whatever rating the bar holds when the button is clicked.
        sendCommentButton.setOnClickListener(new SubmitRateClickListener(this, moshaverName, moshaverId, token, name, newRatingBar));
        commentTitleText.setText("جلسه مشاوره شما با " + moshaverName + " چگونه بود؟");
    }
}
