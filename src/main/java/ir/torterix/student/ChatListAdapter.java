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
 * Lists chat contacts. Each NewsItem field is reused for its own display role.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatViewHolder> {

    public ArrayList<NewsItem> items = new ArrayList<>();
    Context context;

    public ChatListAdapter(ArrayList<NewsItem> items, Context contexto) {
        this.context = contexto;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ChatListAdapter.ChatViewHolder holder, int position) {
        NewsItem item = items.get(position);
        holder.chatContactsText.setText(item.title);
        // The item's url field is shown as the consultant name line.
        holder.moshaverNameText.setText(item.url);
        // The item id is shown as the count badge. At zero it is INVISIBLE, so it still takes up
        // space and rows stay aligned.
        String uid = String.valueOf(item.id);
        holder.countText.setText(uid);
        if (item.id != 0) {
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind, replacing the previous one on a recycled view.
        holder.chatLayout.setOnClickListener(new OpenChatClickListener(this, holder));
    }

    @Override
    public ChatListAdapter.ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chat_list_kls, parent, false);
        return new ChatViewHolder(itemView);
    }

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
