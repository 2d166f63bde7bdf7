/*
 * Shows a chat as RecyclerView rows inflated from my_chats. Entries whose sender is "me" sit on
 * the right in one bubble style, and all others sit on the left. Each bind of a picture entry also
 * writes the decoded image as a JPEG under a Studyroom folder on external storage and passes it to
 * the media scanner. ChatPictureScanListener then lets a tap on the picture open the saved file.
 * The items field holds the caller's list itself, so the caller's later changes show after a
 * notify call.
 */
package ir.torterix.student;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Binds chat entries: a non-empty text is shown as the message, or else a non-empty picture is
 * decoded from Base64 as an image.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty list.
     */
    public ArrayList<ChatMessage> items = new ArrayList<>();

    public ChatAdapter(Context context, ArrayList<ChatMessage> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Formats the time as day-month and hours:minutes, for example "05-03 14:07". At this
     * one-minute resolution, pictures from the same sender bound within the same minute share one
     * file name.
     */
    private String timestamp() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM HH:mm");
        return sdf.format(calendar.getTime());
    }

    /**
     * Canonical paths resolve ".." and links; the added separator stops a sibling such as
     * "Studyroom2" from matching. An IOException counts as outside, so the picture is then not
     * saved.
     */
    private boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        ChatMessage item = items.get(position);
        // An entry with both text and picture empty gets no message or image setup.
        if (!item.text.equals("")) {
            // A holder last bound to a picture gets its text row back.
            holder.messageText.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.GONE);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.tickImage.setVisibility(View.VISIBLE);
            if (item.sender.equals("me")) {
                holder.messageText.setText(item.text);
                // Text sent by "me" also keeps the delivery tick and the time.
                holder.unread = false;
                holder.timeText.setText(item.time);
                holder.bubble.setBackgroundResource(R.drawable.mychat);
                // Own messages go right, others left.
                holder.messageRow.setGravity(Gravity.RIGHT);
            } else {
                holder.messageText.setText(item.text);
                holder.bubble.setBackgroundResource(R.drawable.otherchat);
                // INVISIBLE hides the tick for others' messages but keeps its space, so text rows
                // keep the same width.
                holder.tickImage.setVisibility(View.INVISIBLE);
                holder.timeText.setText(item.time);

                holder.messageRow.setGravity(Gravity.LEFT);
            }
        } else if (!item.picture.equals("")) {
            // Base64.decode throws IllegalArgumentException on malformed input.
            byte[] imageBytes = Base64.decode(item.picture, Base64.DEFAULT);
            Bitmap decoded = BitmapFactory.decodeByteArray(imageBytes, 0,
                    imageBytes.length);
            // Null on bytes that are not an image: there is nothing to show or save.
            if (decoded == null) return;
            if (item.sender.equals("me")) {
                decoded.toString();
                holder.bubble.setBackgroundResource(R.drawable.mychat);
                // Picture rows hide both time and tick for either sender.
                holder.tickImage.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);
                holder.messageRow.setGravity(Gravity.RIGHT);
            } else {
                decoded.toString();
                holder.bubble.setBackgroundResource(R.drawable.otherchat);
                holder.tickImage.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.GONE);

                holder.messageRow.setGravity(Gravity.LEFT);
            }
            holder.pictureView.setImageBitmap(decoded);
            // mkdirs' result is not checked; a failed create makes the later write throw, and that
            // exception is printed.
            File folder = new File(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/Studyroom");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Because item.sender is part of the name, isInsideFolder checks where the path really
            // resolves. An example name is Studyroom_05-03 14:07me.jpg.
            File file = new File(Environment.getExternalStorageDirectory(),
                    "/Studyroom/Studyroom_" + timestamp() + item.sender + ".jpg");
            if (isInsideFolder(folder, file)) {
                // An older file of the same name is deleted before the new write.
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The image is saved as a JPEG at quality 100.
                    decoded.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The scan callback later attaches the tap-to-open listener to this holder's
                // picture.
                MediaScannerConnection.scanFile(TorterixApp.appContext, new String[]{file.toString()}, null, new ChatPictureScanListener(this, holder));
            }
        }
        // This replaces any earlier row listener on every bind, including rows left as they were.
        holder.messageRow.setOnClickListener(new NoOpClickListener(this));
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_chats, parent, false);
        return new ChatViewHolder(view);
    }

    public class ChatViewHolder extends RecyclerView.ViewHolder {
        TextView messageText, timeText;
        LinearLayout messageRow, bubble;
        ImageView tickImage, pictureView;
        boolean unread;

        public ChatViewHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.myChatss);
            timeText = (TextView) view.findViewById(R.id.timeofchat);
            tickImage = (ImageView) view.findViewById(R.id.tickofchat);
            messageRow = (LinearLayout) view.findViewById(R.id.linearChatsa);
            bubble = (LinearLayout) view.findViewById(R.id.myoryoulin);
            pictureView = (ImageView) view.findViewById(R.id.imgPicture);
        }
    }
}
