package ir.torterix.student;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

/**
 * After scanning the saved photo, lets the user open it from the program image.
 */
class TimetableScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * The activity whose programImage becomes clickable once the scan completes.
     */
    final TimeResulltActivity activity;

    /**
     * The activity is kept so the scan callback can reach its programImage and run on its UI
     * thread.
     */
    TimetableScanListener(TimeResulltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanCompleted(String s, Uri uri) {
        // Called on the scanner's callback thread, so the toast and the view change are handed to
        // the UI thread; until the scan completes, tapping the image does nothing.
        activity.runOnUiThread(() -> {
            Toast.makeText(TorterixApp.appContext,"تصویر در پوشه Torterix ذخیره شده است.",Toast.LENGTH_SHORT).show();

            // Inside the lambda "this" is the scan listener, not the activity. A later scan
            // replaces the earlier click listener.
            activity.programImage.setOnClickListener(new OpenTimetableImageListener(this, uri));
        });
    }
}
