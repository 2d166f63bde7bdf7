package ir.torterix.student;

import io.socket.emitter.Emitter;

/**
 * The chat server accepted the nickname: listen for the conversation list and ask for it.
 */
class NicknameAcceptedListener implements Emitter.Listener {
    final ActivityChatlist activity;

    NicknameAcceptedListener(ActivityChatlist activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // The listener is registered before the emit, so the reply has a handler when it arrives.
        activity.socket.on("getalllast", activity.conversationListListener);
        activity.socket.emit("getalllast");
    }
}
