package ir.talriza.banner;

import android.content.Context;

/**
 * Makes a BannerWebView with JavaScript on, for the JS client.
 */
public class BannerWebViewFactory {
    private final Context context;

    public BannerWebViewFactory(Context context) {
        this.context = context;
    }

    public BannerWebView create() {
        BannerWebView webView = new BannerWebView(context);
        // The JS client needs JavaScript, so every view from create has it on.
        webView.getSettings().setJavaScriptEnabled(true);
        return webView;
    }
}
