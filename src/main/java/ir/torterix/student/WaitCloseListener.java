/*
 * Click handler that closes the ErrorPleaseWait24 screen it holds by finishing that activity.
 */
package ir.torterix.student;

import android.view.View;

class  WaitCloseListener implements View.OnClickListener{

    final ErrorPleaseWait24 activity;
    WaitCloseListener(ErrorPleaseWait24 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
