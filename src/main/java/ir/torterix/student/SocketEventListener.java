package ir.torterix.student;

import io.socket.emitter.Emitter;

/**
 * Socket event listener that posts an empty task to the UI thread.
 */
class SocketEventListener implements Emitter.Listener {
    /**
     * Its runOnUiThread receives the empty task.
     */
    final ActivityBeforeChat activity;

    SocketEventListener(ActivityBeforeChat activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object... args) {
        // Result is discarded; it throws NullPointerException if args is null.
        args.toString();
        // Posts an empty task, so a socket event causes no visible change.
        activity.runOnUiThread(new EmptyRunnable(this));
    }
}
