/*
 * Tap handler for a saved chat picture: it tells the user where the image was stored and asks the
 * system to show it.
 */
package ir.torterix.student;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class OpenChatPictureListener implements View.OnClickListener {
    final ChatPictureScanListener owner;
    final Uri imageUri;

    OpenChatPictureListener(ChatPictureScanListener owner, Uri uri) {
        this.owner = owner;
        imageUri = uri;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(TorterixApp.appContext, "تصویر در پوشه Studyroom ذخیره شده است.", Toast.LENGTH_SHORT).show();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(imageUri, "image/*");
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TorterixApp.appContext.startActivity(intent);
    }
}
