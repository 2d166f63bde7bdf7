package ir.torterix.student;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Opens the contact screen from the screen that owns it.
 */
class OpenContactClickListener implements View.OnClickListener {
    final Activity activity;

    OpenContactClickListener(Activity rateComment) {
        activity = rateComment;
    }

    @Override
    public void onClick(View v) {
        // Started from the given activity, so no NEW_TASK flag is needed, even though the intent
        // uses the application context.
        Intent intent = new Intent(TorterixApp.appContext, ContactActivity.class);
        activity.startActivity(intent);
    }
}
