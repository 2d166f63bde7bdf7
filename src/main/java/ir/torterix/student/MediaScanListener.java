package ir.torterix.student;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

/**
 * After scanning the saved photo, lets the user open it from the program image.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * The activity whose programImage becomes clickable once the scan completes.
     */
    final TimeResulltActivity activity;

    MediaScanListener(TimeResulltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {

        Toast.makeText(TorterixApp.appContext,"تصویر در پوشه Torterix ذخیره شده است.",Toast.LENGTH_SHORT).show();

        // Runs on the scanner's callback thread, not necessarily the UI thread; until the scan
        // completes, tapping the image does nothing.
        activity.programImage.setOnClickListener(new OpenImageClickListener(this, uri));
    }
}
