package ir.talriza.banner;

/**
 * The methods the JS client calls through the "adad_sdk" JavaScript interface.
 */
public interface JsClientListener {
    String getOsType();

    String getOsVersion();

    String getSdkType();

    String getSdkVersionCode();

    String getSdkVersionName();

    boolean isUnitySdk();

    void log(String tag, String level, String msg);

    void onJsClientAboutUsClicked(String link);

    void onJsClientAdClicked(String src);

    void onJsClientAdClosed();

    void onJsClientAdLoaded();

    /**
     * Reports a failure inside the JS client, with no code or message.
     */
    void onJsClientError();

    void onJsClientRemoveAdsClicked();

    void onJsClientReportAdClicked();

    /**
     * Pairs with setToCache: the JS client stores and reads back its own strings by key.
     */
    String readFromCache(String key);

    void setToCache(String key, String data);
}
