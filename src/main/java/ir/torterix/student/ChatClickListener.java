package ir.torterix.student;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Chat start handler class,
 * event handler class
 * handle click event on chat start button and opens the chat page.
 */
class ChatClickListener implements View.OnClickListener {
    /**
     * Source of the status flag and chatId.
     */
    final ActivityBeforeChat chatActivity;

    ChatClickListener(ActivityBeforeChat chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onClick(View v) {
        // "not" marks a failed pre-chat step; status must be non-null, otherwise equals throws.
        if (chatActivity.status.equals("not")) {

            Toast.makeText(TorterixApp.appContext, "مشکلی پیش آمده است.", Toast.LENGTH_SHORT).show();

        } else {
            // NEW_TASK is needed because the launch goes through the app context.
            Intent intent = new Intent(TorterixApp.appContext, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", chatActivity.moshaverId);
            TorterixApp.appContext.startActivity(intent);
        }
    }
}
