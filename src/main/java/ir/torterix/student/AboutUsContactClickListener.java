package ir.torterix.student;

import android.content.Intent;
import android.view.View;

/**
 * Contact page opener
 * event handler class
 * handle click event on the about us page that opens the contact page.
 */
class AboutUsContactClickListener implements View.OnClickListener {
    /**
     * Context for starting the contact page.
     */
    final ActivityAboutUs activity;

    /**
     * Holds the activity, so this listener must not outlive it.
     */
    AboutUsContactClickListener(ActivityAboutUs activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The intent is built with the app context but launched through the activity, so no
        // NEW_TASK flag is needed.
        Intent newActivity=new Intent(TorterixApp.appContext,ContactActivity.class);
        // Starting from the activity keeps the contact page in the current task.
        activity.startActivity(newActivity);
    }
}
