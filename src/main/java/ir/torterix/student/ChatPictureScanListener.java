/*
 * Media-scanner callback: once the saved chat picture is indexed, it makes the picture view open
 * it on tap through the content URI the scanner returned.
 */
package ir.torterix.student;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ChatPictureScanListener implements MediaScannerConnection.OnScanCompletedListener {

    final ChatAdapter owner;

    final ChatAdapter.ChatViewHolder holder;

    ChatPictureScanListener(ChatAdapter owner, ChatAdapter.ChatViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The URI is the one given by the scanner, not the file path.
        holder.pictureView.setOnClickListener(new OpenChatPictureListener(this, uri));

    }
}
