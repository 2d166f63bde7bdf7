/*
 * Click handler for the ErrorNoInternet screen that opens ActivityTime without finishing the error
 * screen.
 */
package ir.torterix.student;

import android.content.Intent;
import android.view.View;

class  NoInternetTimeListener implements View.OnClickListener{
    final ErrorNoInternet activity;
    NoInternetTimeListener(ErrorNoInternet errorNoInternet) {
        activity = errorNoInternet;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the application-wide context but started through the error
        // screen's activity.
        Intent activityTime = new Intent(TorterixApp.appContext, ActivityTime.class);
        activity.startActivity(activityTime);
    }
}
