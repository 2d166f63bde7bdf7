package ir.talriza.ad;

/**
 * What an app hears from an ad: an error, loaded, shown, an action (click) and closed.
 */
public interface AdadAdListener {
    void onError(int code, String message);

    void onLoaded();

    void onShowed();

    /**
     * Called on a click or another action, with that action's code.
     */
    void onActionOccurred(int actionCode);

    void onClosed();
}
