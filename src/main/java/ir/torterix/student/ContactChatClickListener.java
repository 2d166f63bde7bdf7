/*
 * Click handler that opens ActivityBeforeChat for the support contact, passing a fixed
 * "moshaverid" extra and launching it with the NEW_TASK flag.
 */
package ir.torterix.student;

import android.content.Intent;
import android.view.View;

class ContactChatClickListener implements View.OnClickListener {
    final ContactActivity activity;

    ContactChatClickListener(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(TorterixApp.appContext, ActivityBeforeChat.class);
        i.putExtra("moshaverid", "پشتیبانی");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(i);
    }
}
