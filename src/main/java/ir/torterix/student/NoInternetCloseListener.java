/*
 * Click handler that closes the ErrorNoInternet screen it was built with by finishing that
 * activity.
 */
package ir.torterix.student;

import android.view.View;

class  NoInternetCloseListener implements View.OnClickListener{
    final ErrorNoInternet activity;
    NoInternetCloseListener(ErrorNoInternet errorNoInternet) {
        activity = errorNoInternet;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
