package ir.torterix.student;

import android.app.Activity;
import android.view.View;

/**
 * Closes its screen (the rating, FAQ, adviser list and programming screens).
 */
class CloseClickListener implements View.OnClickListener {
    final Activity activity;

    CloseClickListener(Activity rateComment) {
        activity = rateComment;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
