package ir.torterix.student;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

/**
 * Validates the comment, shows a waiting screen, then submits the rating.
 */
class SubmitRateClickListener implements View.OnClickListener {
    final RateComment activity;
    final String moshaverName;
    final String moshaverId;
    final String token;
    final String username;
    final RatingBar ratingBar;

    SubmitRateClickListener(RateComment _activity, String _moshaverName, String _moshaverId, String _token, String _username, RatingBar rateBar) {
        activity = _activity;
        moshaverName = _moshaverName;
        moshaverId = _moshaverId;
        token = _token;
        username = _username;
        ratingBar = rateBar;
    }

    @Override
    public void onClick(View v) {
        // An empty comment blocks sending; a rating of zero is still allowed.
        if (activity.newCommentEdit.getText().length() != 0) {
            // The waiting screen is opened before the request is queued, so the response handlers
            // can close it.
            Intent intent = new Intent(TorterixApp.appContext, JustWait.class);
            intent.putExtra("text", "در حال ارسال نظر");
            activity.startActivity(intent);
            RequestQueue q = Volley.newRequestQueue(TorterixApp.appContext);
            q.add(new RateRequest(this, Request.Method.POST, "https://api.counsel.example/moshaver/newrate.php",
                    new SubmitResponseListener(this), new SubmitErrorListener(this)));

        } else {
            Toast.makeText(TorterixApp.appContext, "لطفا نظر خود را نیز بنویسید", Toast.LENGTH_LONG).show();
        }
    }
}
