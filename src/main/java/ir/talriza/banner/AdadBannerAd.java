/*
 * Runs a self-refreshing banner ad inside a FrameLayout. load() claims the container token, builds
 * a BannerPresenterImpl, a WebView that exposes this object to page script as adad_sdk, and a
 * local broadcast receiver, then asks the presenter for the JS client. When the JS client page
 * finishes, JsClientWebViewClient either replays a known model or requests one, and
 * onFetchBannerAd sizes the view, injects the content through a javascript: URL and schedules the
 * next fetch. The page reports back through the @JavascriptInterface callbacks, which show or hide
 * views with posted tasks and pass view, click and close events to the presenter and adListener.
 * Attaching to a window calls load() and detaching calls destroy().
 */
package ir.talriza.banner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import ads.core.CacheManager;
import ads.core.CachePreferences;
import ads.core.CacheStore;
import ads.core.CacheUtils;
import ads.core.DefaultFileStorage;
import ads.core.IntentUtils;
import com.ads.core.Prefs;
import ads.core.TokenRegistry;
import ads.core.callback.JobScheduler;
import app.parcel.Group;
import f.a.a.c.mapping.GroupMapper;
import f.a.a.c.mapping.ItemMapper;
import f.a.a.c.mapping.TagMapper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.Logger;

import ir.talriza.ad.AdAction;
import ir.talriza.ad.AdContainerType;
import ir.talriza.ad.AdadAdListener;
import ir.talriza.ad.AdadView;
import ir.talriza.ad.entity.RequestEntity;
import ir.talriza.banner.model.BannerAdModel;
import ir.talriza.banner.model.mapper.BannerAdModelMapper;
import ir.talriza.banner.model.mapper.BannerModelMapper;
import ir.torterix.student.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Receives both the presenter's fetch results (BannerEventListener) and the page's bridge calls
 * (JsClientListener), so network and page events meet in one object and share its fields.
 */
public class AdadBannerAd extends AdadView implements BannerEventListener, JsClientListener {
    /**
     * Window of 60000 ms: a show() within it after hide() reveals the same banner again instead of
     * fetching a new ad.
     */
    private static final long showHideInterval = 1 * 60 * 1000; // 1 minutes
    /**
     * Disk-backed cache that page script reads and writes through readFromCache and setToCache.
     */
    private final CacheStore cacheManager;
    /**
     * Created in load() and null before it, which is why BannerReceiver checks it before
     * delivering intents.
     */
    BannerPresenter presenter;
    /**
     * Created in load(). The hide and show tasks and LoadBannerContentTask use it directly, so
     * they assume load() has run.
     */
    BannerWebView htmlWebView;
    /**
     * Latest model from the presenter or from setBannerAdModel. JsClientWebViewClient replays it
     * when the JS client page finishes.
     */
    BannerAdModel bannerAdModel;
    /**
     * Built once by JsClientWebViewClient on the first finished page load with no model, and then
     * reused for every fetch, schedule and tracking call.
     */
    RequestEntity requestEntity;
    /**
     * Set by JsClientWebViewClient.onPageFinished. Until it is true, onFetchBannerAd does not
     * inject content.
     */
    boolean jsClientLoaded = false;
    /**
     * True after a full load() and reset by destroy(). hide(), show() and the token release in
     * destroy() act only while it is true.
     */
    private boolean loaded = false;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set by hide() and cleared by show(), so each of them acts once per hide and show cycle.
     */
    private boolean hided = false;
    /**
     * Wall-clock time in ms of the last hide() made with refresh on. show() measures elapsed time
     * against showHideInterval from here.
     */
    private long hideTime = 0;

    public AdadBannerAd(Context context) {
        this(context, null);
    }

    public AdadBannerAd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdadBannerAd(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Reads the container token from the AdadBannerAd_token XML attribute. The finally block
        // recycles the TypedArray even if reading throws.
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AdadBannerAd, 0, 0);
        try {
            adContainerToken = styledAttributes.getString(R.styleable.AdadBannerAd_token);
        } finally {
            styledAttributes.recycle();
        }

        // Built from the application context plus the shared preference and file storage
        // singletons.
        cacheManager = CacheManager.getInstance(
                getContext().getApplicationContext(),
                CachePreferences.getInstance(),
                DefaultFileStorage.getInstance());
    }


    private void hideAd() {
        if (htmlWebView != null &&
                (htmlWebView.getVisibility() == VISIBLE
                        || htmlWebView.getVisibility() == INVISIBLE)) {
            post(new HideWebViewTask(this));
        }

        if (getVisibility() == VISIBLE || getVisibility() == INVISIBLE) {
            post(new HideBannerTask(this));
        }
    }

    /**
     * Same posting rule as hideAd, and it only posts for views not already VISIBLE.
     */
    private void showAd() {
        if (htmlWebView != null &&
                htmlWebView.getVisibility() != VISIBLE) {
            post(new ShowWebViewTask(this));
        }
        if (getVisibility() != VISIBLE) {
            post(new ShowBannerTask(this));
        }
    }

    /**
     * Passes the model's banner content to the page's showContainerByType function. A missing
     * model, banner model or content is only logged, and nothing is posted.
     */
    private void loadBannerContent() {
        if (bannerAdModel == null ||
                bannerAdModel.getBannerModel() == null ||
                bannerAdModel.getBannerModel().getBannerContent() == null) {
            Logger.debug("ADAD_SDK_BANNER", "not bannerContent available");
            return;
        }
        final String script = String.format("javascript:showContainerByType('%s')", toJsStringContent(bannerAdModel.getBannerModel().getBannerContent()));
        // Posted so that loadUrl runs on the UI thread, whatever thread delivered the model.
        post(new LoadBannerContentTask(this, script));
    }

    private static String toJsStringContent(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    @Override
    public void destroy() {
        // Only a loaded banner claimed the token; another banner may hold it otherwise.
        if (loaded) TokenRegistry.getInstance().removeToken(adContainerToken);
        // Clearing the listener first means no host callback fires during or after teardown,
        // because every listener call checks for null.
        adListener = null;
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
        }

        if (htmlWebView != null) {
            htmlWebView.destroy();
        }

        // The flags are reset after super.destroy(), so a later load(), such as on re-attach,
        // rebuilds the presenter, WebView and receiver.
        super.destroy();
        loaded = false;
        jsClientLoaded = false;
        Logger.debug("ADAD_SDK_BANNER", "Banner ad destroyed");
    }

    /**
     * Seconds to wait before retrying after a fetch error: the model's value if it is positive,
     * otherwise 60. For example, with no model yet the wait is 60.
     */
    protected int getErrorRefreshInterval() {
        if (bannerAdModel != null && bannerAdModel.getErrorRefreshInterval() > 0) {
            return bannerAdModel.getErrorRefreshInterval();
        } else {
            return 1 * 60; // 1 minute
        }
    }

    /**
     * Seconds to wait before retrying after an empty response, with the same positive-or-60 rule
     * as the error interval.
     */
    protected int getNoContentRefreshInterval() {
        if (bannerAdModel != null && bannerAdModel.getNoContentRefreshInterval() > 0) {
            return bannerAdModel.getNoContentRefreshInterval();
        } else {
            return 1 * 60;
        }
    }

    /**
     * Page script calls these getters through the adad_sdk bridge. They report fixed platform and
     * SDK identity strings.
     */
    @Override
    @JavascriptInterface
    public String getOsType() {
        return "android";
    }

    @Override
    @JavascriptInterface
    public String getOsVersion() {
        // Returns the API level number as text, not the release name.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Seconds between regular refreshes, with the same positive-or-60 rule. The callers in this
     * class check that the model's value is positive before scheduling.
     */
    protected int getRefreshInterval() {
        if (bannerAdModel != null && bannerAdModel.getRefreshInterval() > 0) {
            return bannerAdModel.getRefreshInterval();
        } else {
            return 1 * 60;
        }
    }

    @Override
    @JavascriptInterface
    public String getSdkType() {
        return "android";
    }

    @Override
    @JavascriptInterface
    public String getSdkVersionCode() {
        return "51100";
    }

    @Override
    @JavascriptInterface
    public String getSdkVersionName() {
        return "5.1.1";
    }

    /**
     * Called when the window loses focus. It affects only a loaded banner that is not already
     * hidden. With refresh on, it records hideTime and cancels the pending fetch. It only changes
     * flags and does not touch view visibility.
     */
    public void hide() {
        if (!loaded || hided) {
            return;
        }

        Logger.debug("ADAD_SDK_BANNER", "Banner ad hide method called");
        if (bannerAdModel != null && bannerAdModel.getRefreshInterval() > 0) {
            hideTime = System.currentTimeMillis();
            Logger.debug("ADAD_SDK_BANNER", "Banner last show time is " + hideTime);
            Logger.debug("ADAD_SDK_BANNER", "Cancel fetchAd in Banner hide method");
            presenter.cancelFetch();
        }
        visible = false;
        hided = true;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isTestMode() {
        return testMode;
    }

    @Override
    @JavascriptInterface
    public boolean isUnitySdk() {
        Logger.debug("ADAD_SDK_BANNER", "Banner isUnitySdk called");
        // True only when the registry token equals the literal "unity". getToken() must not return
        // null, or this throws.
        return TokenRegistry.getInstance().getToken().equals("unity");
    }

    public boolean isVisible() {
        return visible;
    }

    public void load() {
        // Preconditions, checked in order: the registry must be initialized, then this banner must
        // claim its container token. If either fails, the method logs and returns with nothing
        // built.
        if (!TokenRegistry.getInstance().isInitialized()) {
            Logger.error("ADAD_SDK_BANNER", "Can't load banner ad, because adad sdk is not initialized");
            return;
        }

        // each ad container token can be used in only one ad container at a time
        if (!TokenRegistry.getInstance().addToken(adContainerToken)) {
            Logger.error("ADAD_SDK_BANNER", "You just can create banner with one ad container token, this ad container token is already in use: " + adContainerToken);
            return;
        }

        if (loaded) {
            return;
        }

        Logger.debug("ADAD_SDK_BANNER", "Banner ad load method called");
        // The presenter gets the container id, a per-container job tag (jobTag + adContainerId),
        // the impression endpoint and the container type.
        presenter = new BannerPresenterImpl(this, JobScheduler.getInstance(getContext().getApplicationContext()),
                new BannerAdModelMapper(new BannerModelMapper(), new GroupMapper(new TagMapper(), new ItemMapper())),
                adContainerId, jobTag + adContainerId, "https://adserver.example/AdServer/v1.0/Impression/", adContainerType);

        // Registering this object as adad_sdk is how the JS client reaches the
        // @JavascriptInterface methods. The WebView fills the banner in both dimensions.
        htmlWebView = new BannerWebViewFactory(getContext().getApplicationContext()).create();
        htmlWebView.setWebChromeClient(new BannerChromeClient(this));
        htmlWebView.addJavascriptInterface(this, "adad_sdk");
        addView(htmlWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Local broadcasts whose action equals adContainerId reach the presenter through
        // BannerReceiver.
        broadcastReceiver = new BannerReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(adContainerId);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, filter);

        // Makes a non-forced JS client request. The stored client is later loaded into the WebView
        // by onFetchJsClient.
        presenter.fetchJsClient(false);
        loaded = true;
    }

    /**
     * Maps the page's level names to Logger calls. verbose, assert and any unknown level go to
     * debug, and a null level throws from the string switch.
     */
    @Override
    @JavascriptInterface
    public void log(String tag, String level, String msg) {
        switch (level) {
            case "verbose":
                Logger.debug(tag, msg);
                break;
            case "debug":
                Logger.debug(tag, msg);
                break;
            case "info":
                Logger.info(tag, msg);
                break;
            case "warn":
                Logger.warning(tag, msg);
                break;
            case "error":
                Logger.error(tag, msg);
                break;
            case "fatal":
                Logger.fatal(tag, msg);
                break;
            case "assert":
                Logger.debug(tag, msg);
                break;
            default:
                Logger.debug(tag, msg);
                break;
        }
    }

    /**
     * Attaching triggers load(), so a banner declared in XML starts on its own.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        load();
    }

    /**
     * Detaching tears everything down. A later re-attach loads again because destroy() clears
     * loaded.
     */
    @Override
    protected void onDetachedFromWindow() {
        destroy();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFetchBannerAd(BannerAdModel bannerAdModel) {
        Logger.debug("ADAD_SDK_BANNER", "onFetchBannerAd calleed");
        // The model is stored even when the SDK is disabled for banners. In that case nothing is
        // shown or rescheduled.
        this.bannerAdModel = bannerAdModel;
        if (bannerAdModel.isDisableSdk()) {
            Logger.info("ADAD_SDK_BANNER", "Adad sdk disabled for banner ads");
            return;
        }

        final Context context = getContext();
        boolean reload = false;
        // A model JS client version above the one stored under d_a_j_c_v_c raises the stored value
        // and forces a client download. For example, stored 3 with model 4 stores 4 and fetches,
        // while model 3 does nothing.
        final int jsClientVersion = this.bannerAdModel.getJsClientVersion();
        if (jsClientVersion > Prefs.getInstance().getInt(context, "d_a_j_c_v_c", 0)) {
            Prefs.getInstance().putInt(context, "d_a_j_c_v_c", jsClientVersion);
            reload = true;
        }
        if (reload) {
            Logger.debug("ADAD_SDK_BANNER", "Force downloading jsClient for version " + this.bannerAdModel.getJsClientVersion());
            presenter.fetchJsClient(true);
        }

        // Banner width and height arrive in dp and are converted to pixels. getLayoutParams() must
        // be non-null, so the view must already be in a layout.
        int width = CacheUtils.dpToPx(getContext(), this.bannerAdModel.getBannerModel().getBannerWidth());
        int height = CacheUtils.dpToPx(getContext(), this.bannerAdModel.getBannerModel().getBannerHeight());
        getLayoutParams().width = width;
        getLayoutParams().height = height;

        // Before the JS client page finishes, no content is injected here. onPageFinished calls
        // this method again with the stored model.
        if (jsClientLoaded) {
            Logger.debug("ADAD_SDK_BANNER", "In onFetchBannerAd jsClient is already loaded in HtmlWebView and banner content will be injected to it");
            loadBannerContent();
        }

        // Only a positive refresh interval schedules the next fetch, measured in seconds.
        if (this.bannerAdModel.getRefreshInterval() > 0) {
            Logger.debug("ADAD_SDK_BANNER", "A new fetchAd task will be scheduled with interval in onFetchBannerAd");
            presenter.scheduleFetch(requestEntity, getRefreshInterval(), TimeUnit.SECONDS);
        } else {
            Logger.debug("ADAD_SDK_BANNER", "No fetchAd task will be rescheduled in onFetchBanner");
        }
    }

    @Override
    public void onFetchBannerAdError(int errorCode, String message) {
        // Only BANNER containers hide and retry. Every container type still reports the error to
        // the listener.
        if (adContainerType.equals(AdContainerType.BANNER)) {
            hideAd();
            presenter.scheduleFetch(requestEntity, getErrorRefreshInterval(), TimeUnit.SECONDS);
        }
        if (adListener != null) {
            adListener.onError(errorCode, message);
        }
    }

    @Override
    public void onFetchBannerAdNoContent() {
        // BANNER containers hide and retry after the no-content interval. The listener is not
        // told.
        if (adContainerType.equals(AdContainerType.BANNER)) {
            hideAd();
            presenter.scheduleFetch(requestEntity, getNoContentRefreshInterval(), TimeUnit.SECONDS);
        }
    }

    @Override
    public void onFetchJsClient() {
        Logger.debug("ADAD_SDK_BANNER", "onFetchJsClient event received in banner");
        final Context context = getContext();
        // Loads the JS client stored under d_a_j_c, Base64-decoded when decoding succeeds and used
        // raw otherwise.
        String jsClient = Prefs.getInstance().getString(context, "d_a_j_c", null);
        if (jsClient == null) {
            Logger.debug("ADAD_SDK", "No cached jsClient is available");
        } else {
            String decoded = CacheUtils.decodeBase64(jsClient);
            if (decoded == null) {
                Logger.debug("ADAD_SDK", "Can't decode JsClient, the raw jsClient will be returned");
            } else {
                jsClient = decoded;
            }
        }

        // When nothing usable is stored, the WebView is left untouched and no fetch is scheduled.
        if (jsClient == null || jsClient.isEmpty()) {
            Logger.debug("ADAD_SDK_BANNER", "No jsClient available to load into banner, banner will be not show nor rescheduled, it's a bug, fix it");
            return;
        }

        htmlWebView.loadData(jsClient, "text/html", "utf-8");
        // This client's onPageFinished sets jsClientLoaded and continues the ad flow.
        htmlWebView.setWebViewClient(new JsClientWebViewClient(this));
    }

    @Override
    @JavascriptInterface
    public void onJsClientAboutUsClicked(String link) {
        Logger.debug("ADAD_SDK_BANNER", "Banner onJsClientAboutUsClicked called");
        final Context context = getContext();
        // The page-supplied link is opened as the fallback URL of an otherwise empty Group target.
        final Group.Builder targetModelBuilder = new Group.Builder();
        targetModelBuilder.setFallbackUrl(link);
        IntentUtils.openAction(context, targetModelBuilder.build());
    }

    @Override
    @JavascriptInterface
    public void onJsClientAdClicked(String src) {
        Logger.debug("ADAD_SDK_BANNER", "Banner onJsClientAdClicked called");
        // Reports the click with the page's src, opens the model's target and notifies the
        // listener with the CLICK code. bannerAdModel must be set, which holds once content has
        // been injected.
        presenter.handleAction(requestEntity, bannerAdModel.getBannerModel().getBannerClickUrl(), src);
        IntentUtils.openAction(getContext(), bannerAdModel.getTargetModel());
        if (adListener != null) {
            adListener.onActionOccurred(AdAction.CLICK.getCode());
        }
    }

    @Override
    @JavascriptInterface
    public void onJsClientAdClosed() {
        Logger.debug("ADAD_SDK_BANNER", "Banner onJsClientAdClosed called");
        // Tracks the close URL and notifies the listener. The view's visibility is left as it is.
        presenter.trackClose(requestEntity, bannerAdModel.getBannerModel().getBannerCloseUrl());
        if (adListener != null) {
            adListener.onClosed();
        }
    }

    @Override
    @JavascriptInterface
    public void onJsClientAdLoaded() {
        Logger.debug("ADAD_SDK_BANNER", "Banner onJsClientAdLoaded called, ad is loaded successfully in jsClient");
        // The page's success signal. Only here does a fetched banner become visible and its view
        // URL get tracked.
        showAd();
        visible = true;
        presenter.trackView(requestEntity, bannerAdModel.getBannerModel().getBannerViewUrl());
        if (adListener != null) {
            adListener.onLoaded();
        }
    }

    @Override
    @JavascriptInterface
    public void onJsClientError() {
        Logger.debug("ADAD_SDK_BANNER", "onJsClientError called, banner content failed to load in jsClient, banner will be hided");
        // Marks the banner as not visible and hides it. No retry is scheduled here.
        visible = false;
        hideAd();
    }

    @Override
    @JavascriptInterface
    public void onJsClientRemoveAdsClicked() {
        // Remove-ads and report-ad clicks from the page are only logged.
        Logger.debug("ADAD_SDK_BANNER", "Banner onJsClientRemoveAdsClicked called");
    }

    @Override
    @JavascriptInterface
    public void onJsClientReportAdClicked() {
        Logger.debug("ADAD_SDK_BANNER", "Banner onJsClientReportAdClicked called");
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The cast requires the view's context to be an Activity, or it throws
            // ClassCastException.
            show((Activity) getContext());
        } else {
            hide();
        }
    }

    @Override
    @JavascriptInterface
    public String readFromCache(String key) {
        // Page-side cache read that pairs with setToCache.
        return cacheManager.getCachedFile(key, null);
    }

    public void setAdContainerToken(final String adContainerToken) {
        this.adContainerToken = adContainerToken;
    }

    public void setAdContainerType(final AdContainerType adContainerType) {
        this.adContainerType = adContainerType;
    }

    /**
     * A model set before the JS client page finishes is rendered by onPageFinished instead of
     * triggering a fetch.
     */
    public void setBannerAdModel(BannerAdModel bannerAdModel) {
        this.bannerAdModel = bannerAdModel;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    @Override
    @JavascriptInterface
    public void setToCache(String key, String data) {
        // Stores page data in Base64 form under key, passing 7 days as 604800000 ms.
        cacheManager.cacheBase64(key, data, TimeUnit.DAYS.toMillis(7));
    }

    /**
     * Only acts on a loaded banner hidden by hide(). With refresh on, a show within 60 s of the
     * hide makes it reappear and reschedules the fetch. Hidden at t=0 and shown at t=30 s, it
     * reappears; shown at t=90 s, it stays hidden and presenter.fetchNow is called.
     */
    public void show(Activity activity) {
        if (!loaded || !hided) {
            return;
        }

        Logger.debug("ADAD_SDK_BANNER", "Banner show method called");
        // The flags change even with refresh off, in which case no visibility change or fetch
        // follows.
        visible = true;
        hided = false;
        if (bannerAdModel != null && bannerAdModel.getRefreshInterval() > 0) {
            if (System.currentTimeMillis() - hideTime < showHideInterval) {
                Logger.debug("ADAD_SDK_BANNER", "Banner still can be visible, interval time is not reached. a new fetch ad task scheduled with interval");
                showAd();
                presenter.scheduleFetch(requestEntity, getRefreshInterval(), TimeUnit.SECONDS);
            } else {
                Logger.debug("ADAD_SDK_BANNER", "Banner show interval is reached, banner will be stay hidden and a new fetch ad task scheduled immediately");
                hideAd();
                presenter.fetchNow(requestEntity);
            }
        }
    }
}
