package ir.talriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ads.core.callback.JobScheduler;
import com.ads.core.Prefs;
import ir.talriza.ad.AdadAdListener;
import ir.talriza.ad.job.JobFactory;
import ir.talriza.banner.AdadBannerAd;
import ir.talriza.fullscreen.AdadFullscreenBannerAd;
import ir.talriza.fullscreen.AdadFullscreenBannerAdActivity;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdServer;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * Listener callbacks may append while the test thread reads the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final AdadAdListener listener = new AdadAdListener() {
        public void onError(int code, String message) { events.add("error " + code + " " + message); }
        public void onLoaded() { events.add("loaded"); }
        public void onShowed() { events.add("showed"); }
        public void onActionOccurred(int code) { events.add("action" + code); }
        public void onClosed() { events.add("closed"); }
    };

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        AdServer.reset();
        // JobScheduler keeps the context it was first made with: each test's application gets its own, as a process would
        Field scheduler = JobScheduler.class.getDeclaredField("instance");
        scheduler.setAccessible(true);
        scheduler.set(null, null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 40 s bound. Each pass idles the main looper so posted work runs, then sleeps 20 ms so
        // network threads can answer.
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    private static long requests(String token) {
        // Counts the recorded ad requests whose text contains the token.
        return AdServer.adRequests().stream().filter(r -> r.contains(token)).count();
    }

    private static List<String[]> actions(String token) {
        // The first element is the path, the second the request data carrying the token.
        return AdServer.actions().stream().filter(a -> a[1].contains(token)).collect(Collectors.toList());
    }

    /** Waits until the last answer is handled (the next fetch is posted on the main looper's clock, about seconds ahead), then moves the clock. */
    private static void after(int seconds) throws InterruptedException {
        // For after(30): it waits until a task is posted more than 29 000 ms past now, that is the
        // next fetch, then moves the clock 30 s. A delay shorter than seconds - 1 makes it time
        // out.
        waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + seconds * 1000L - 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerLoadsShowsTracksAndFetchesAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdadBannerAd banner = new AdadBannerAd(activity);
        banner.setAdContainerToken("bannertoken1");
        banner.setAdListener(listener);
        FrameLayout root = new FrameLayout(activity);
        // A 1x1 size so the banner is laid out inside an attached view.
        root.addView(banner, new FrameLayout.LayoutParams(1, 1));
        activity.setContentView(root);

        // the JS client is fetched, cached and loaded into the WebView
        waitFor(() -> banner.getChildCount() == 1 && shadowOf((WebView) banner.getChildAt(0)).getLastLoadData() != null);
        WebView web = (WebView) banner.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("showContainerByType"));
        // the page finishes loading: a banner ad is fetched for this token and its content injected
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:showContainerByType"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("for bannertoken1"));
        assertEquals(1, requests("bannertoken1"));

        // the script reports the ad loaded, clicked and closed
        banner.onJsClientAdLoaded();
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        banner.onJsClientAdClicked("imgsrc");
        // A click starts the ad's landing page from the activity.
        assertEquals(Uri.parse("https://talriza.ir/landing/bannertoken1"), shadowOf(activity).getNextStartedActivity().getData());
        banner.onJsClientAdClosed();
        // Listener events arrive in order; a click reports action code 0.
        assertEquals(List.of("loaded", "action0", "closed"), events);
        waitFor(() -> actions("bannertoken1").size() == 3);
        for (String[] action : actions("bannertoken1")) {
            assertTrue(action[0], action[0].matches("/AdServer/v1.0/(View|Click|Close)/.*"));
            // Only the click action carries the clicked source "imgsrc".
            assertEquals(action[0].contains("/Click/"), action[1].contains("imgsrc"));
        }

        // after the refresh interval an error answer (its code and message reach the listener), then no content, then an ad again
        AdServer.answerAds(500);
        after(30);
        waitFor(() -> events.size() == 4);
        // Status 500 reaches the listener as code 1500.
        assertEquals("error 1500 Ad server error", events.get(3));
        waitFor(() -> banner.getVisibility() == View.GONE);
        AdServer.answerAds(204);
        after(20);
        // Count 3 means the 500 and the 204 each made one request.
        waitFor(() -> requests("bannertoken1") == 3);
        AdServer.answerAds(200);
        after(25);
        waitFor(() -> requests("bannertoken1") == 4);
        // Neither the 204 nor the later ad adds an event; "loaded" comes only when the script
        // reports it.
        assertEquals(List.of("loaded", "action0", "closed", "error 1500 Ad server error"), events);
    }

    @Test
    public void fullscreenAdIsPreparedShownAndClosed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdadFullscreenBannerAd.prepare(activity, "fulltoken1", listener);
        // prepare fetches exactly one ad and becomes ready before show is called.
        waitFor(AdadFullscreenBannerAd::isReady);
        assertEquals(1, requests("fulltoken1"));

        AdadFullscreenBannerAd.show(activity);
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdadFullscreenBannerAdActivity.class.getName(), shown.getComponent().getClassName());
        // "showed" is reported as soon as the ad activity is started.
        assertEquals(List.of("loaded", "showed"), events);
        Activity adActivity = Robolectric.buildActivity(AdadFullscreenBannerAdActivity.class, shown).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) adActivity.findViewById(android.R.id.content)).getChildAt(0);
        // the banner inside fetches the JS client too (wait for it: it writes the shared preferences)
        waitFor(() -> Prefs.getInstance().getLong(adActivity, "d_a_j_c_l_u_t", -1L) != -1L);
        ((AdadBannerAd) layout.getChildAt(0)).onJsClientAdClosed();
        waitFor(() -> events.contains("closed"));
        // Closing the inner banner finishes the fullscreen activity.
        assertTrue(adActivity.isFinishing());

        AdadFullscreenBannerAd.destroy();
        // destroy drops the prepared ad, so a new prepare is needed before the next show.
        assertFalse(AdadFullscreenBannerAd.isReady());
    }

    @Test
    public void downloadFileJobRunsThroughTheSchedulerAndBroadcastsTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Bundle> results = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                results.add(intent.getExtras());
            }
        }, new IntentFilter("download-test"));
        JobScheduler scheduler = JobScheduler.getInstance(context);
        scheduler.registerJobFactory("default", new JobFactory());
        Map<String, Object> params = new HashMap<>();
        params.put("ru", "https://adserver.talriza.ir/AdServer/v1.0/Files/logo.png");
        params.put("f_n", "logo");
        params.put("f_e", "png");
        // The result is broadcast locally on the action named here, which the receiver above
        // filters for.
        params.put("j_l_i", "download-test");
        scheduler.schedule("download", "DOWNLOAD_FILE", params, 0, TimeUnit.SECONDS);

        waitFor(() -> !results.isEmpty());
        assertEquals("m_f_d", results.get(0).getString("m"));
        // The "data" extra is a path to the saved file, whose bytes are what the stub served.
        assertEquals("file logo.png", new String(Files.readAllBytes(Paths.get(results.get(0).getString("data")))));
    }
}
