/*
 * Click handler that, once a saved timetable image has been scanned, tells the user where it is
 * stored and hands its content URI to an image viewer.
 */
package ir.torterix.student;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Manage open program image generated
 * event handler class
 * handle click event on open image.
 */
class OpenTimetableImageListener implements View.OnClickListener {
    final TimetableScanListener parent;
    final Uri uri;

    OpenTimetableImageListener(TimetableScanListener parent, Uri uri) {
        this.parent = parent;
        this.uri = uri;
    }

    @Override
    public void onClick(View view) {

        Toast.makeText(TorterixApp.appContext,"تصویر در پوشه Torterix ذخیره شده است.",Toast.LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // Needed because the viewer is started from the application context rather than from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TorterixApp.appContext.startActivity(intent);
    }
}
