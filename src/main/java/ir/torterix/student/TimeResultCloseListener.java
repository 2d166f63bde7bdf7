/*
 * Click handler that finishes the TimeResulltActivity it was built with, closing that screen.
 */
package ir.torterix.student;

import android.view.View;

class  TimeResultCloseListener implements View.OnClickListener{

    final TimeResulltActivity activity;
    TimeResultCloseListener(TimeResulltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
