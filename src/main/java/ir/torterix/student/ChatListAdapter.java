/*
 * Binds each ChatListItem to a chat_list_kls row showing the chat id, the name and the unread
 * count, and hands row taps to OpenChatClickListener together with this adapter and the row's
 * holder. The list given to the constructor is kept by reference, so changes made to it appear
 * once the adapter is notified.
 */
package ir.torterix.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists chat contacts: the other party's id and name and the unread count.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

    /**
     * The constructor replaces this empty list with its argument.
     */
    public ArrayList<ChatListItem> items = new ArrayList<>();
    Context context;

    public ChatListAdapter(ArrayList<ChatListItem> items, Context context) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ChatListAdapter.ChatViewHolder holder, int position) {
        ChatListItem item = items.get(position);
        holder.chatContactsText.setText(item.chatId);
        holder.moshaverNameText.setText(item.name);
        // At zero the count badge is INVISIBLE, so it still takes up space and rows stay aligned.
        String count = String.valueOf(item.unreadCount);
        holder.countText.setText(count);
        if (item.unreadCount != 0) {
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind because holders are reused for different
        // positions.
        holder.chatLayout.setOnClickListener(new OpenChatClickListener(this, holder));
    }

    @Override
    public ChatListAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_kls, parent, false);
        return new ChatViewHolder(itemView);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout chatLayout;
        TextView moshaverNameText, chatContactsText, countText;

        public ChatViewHolder(View view) {
            super(view);
            chatContactsText = (TextView) view.findViewById(R.id.txtChatContacts);
            moshaverNameText = (TextView) view.findViewById(R.id.textofmoshaver);
            countText = (TextView) view.findViewById(R.id.txtCount);
            chatLayout = (LinearLayout) view.findViewById(R.id.linearChat);
        }
    }
}
