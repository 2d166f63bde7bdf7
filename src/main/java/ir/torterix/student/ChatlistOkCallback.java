package ir.torterix.student;

import io.socket.emitter.Emitter;

/**
 * The chat server accepted the nickname: listen for the conversation list and ask for it.
 */
class ChatlistOkCallback implements Emitter.Listener {
    final ActivityChatlist activity;

    ChatlistOkCallback(ActivityChatlist activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        activity.socket.on("getalllast", activity.mainCallback);
        activity.socket.emit("getalllast");
    }
}
