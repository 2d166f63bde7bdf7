package ir.torterix.student;

import android.view.View;

/**
 * Manager close (previous page) ActivityAboutUs
 * event handler class
 * handle click event on ActivityAboutUs page.
 */
class FinishClickListener implements View.OnClickListener {
    /**
     * Bound to ActivityAboutUs only; clicking closes that page and returns to the previous one.
     */
    final ActivityAboutUs activity;

    FinishClickListener(ActivityAboutUs activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
