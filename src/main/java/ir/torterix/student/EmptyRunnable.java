package ir.torterix.student;

/**
 * Empty task that SocketEventListener posts to the UI thread.
 */
class EmptyRunnable implements Runnable {
    /**
     * owner is not read; run does nothing.
     */
    final SocketEventListener owner;

    EmptyRunnable(SocketEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    }
}
