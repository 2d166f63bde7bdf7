package ir.torterix.student;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.socket.emitter.Emitter;

/**
 * The user's conversations ([{id, name, count}]), shown on the UI thread; each answer replaces the
 * rows shown before.
 */
class ConversationListListener implements Emitter.Listener {
    final ActivityChatlist activity;

    ConversationListListener(ActivityChatlist activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // The list arrives as the first argument. Any other type throws ClassCastException here,
        // before the UI thread is reached.
        JSONArray chats = (JSONArray) args[0];
        activity.runOnUiThread(() -> {
            // Clearing first makes each answer replace the list. An empty array shows the error
            // layout instead.
            activity.chatItems.clear();
            activity.statusText.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(chats.length() == 0 ? View.VISIBLE : View.GONE);
            // A malformed entry stops the loop: rows before it stay and rows after it are dropped.
            try {
                for (int i = 0; i < chats.length(); i++) {
                    JSONObject chat = chats.getJSONObject(i);
                    activity.addChatItem(chat.getString("id"), chat.getString("name"), chat.getInt("count"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }
}
