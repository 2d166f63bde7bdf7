package ir.talriza.banner;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView the JS client runs in.
 */
public class BannerWebView extends WebView {
    /**
     * Has only the context constructor, so it is made in code and not from layout XML.
     */
    public BannerWebView(Context context) {
        super(context);
    }
}
