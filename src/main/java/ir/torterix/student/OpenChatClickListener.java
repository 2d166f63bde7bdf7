/*
 * Handles a click on a chat list row by opening MainActivity for a result, passing the row's
 * contact text as the "id" extra.
 */
package ir.torterix.student;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OpenChatClickListener implements View.OnClickListener {

    final ChatListAdapter adapter;
    final ChatListAdapter.ChatViewHolder holder;

    OpenChatClickListener(ChatListAdapter adapter, ChatListAdapter.ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {


        Intent chattedIntent = new Intent(TorterixApp.appContext, MainActivity.class);
        // The text is read at click time, so a reused holder passes the row it currently shows.
        chattedIntent.putExtra("id", holder.chatContactsText.getText().toString());

        ((Activity)adapter.context).startActivityForResult(chattedIntent, 65);

    }
}
