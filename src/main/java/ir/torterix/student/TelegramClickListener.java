package ir.torterix.student;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the counsellors' Telegram bot, as the home screen's Telegram counsellor link does.
 */
class TelegramClickListener implements View.OnClickListener {
    final ActivityBeforeChat activity;

    TelegramClickListener(ActivityBeforeChat activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://t.me/studyapp_bot"));
        // Started from the activity, so no NEW_TASK flag. If no app handles the link,
        // ActivityNotFoundException is thrown.
        activity.startActivity(i);
    }
}
