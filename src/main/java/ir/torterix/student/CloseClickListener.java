package ir.torterix.student;

import android.view.View;

/**
 * Closes the rating screen.
 */
class CloseClickListener implements View.OnClickListener {
    final RateComment activity;

    CloseClickListener(RateComment rateComment) {
        activity = rateComment;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
