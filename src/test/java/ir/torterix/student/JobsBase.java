package ir.torterix.student;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import stubs.StubServer;

/** Shared steps of the job tests: the servers, the stored profile, waiting for answers, what was started. */
abstract class JobsBase {
    // From the stand-in's seed (stubs/server/seed.json): a grade, its counsellors, and one of them.
    static final String GRADE = "کنکور تجربی", COUNSELLOR = "سارا احمدی", COUNSELLOR_URL = "m101";
    /**
     * The number of counsellors in GRADE, compared with the rows of the home screen and the full
     * list.
     */
    static final int GRADE_COUNSELLORS = 2;
    static final String USER = "student1", TOKEN = "token1", NUMBER = "09121111111";

    @Before
    public void serversUp() {
        // Runs before each subclass's @Before.
        StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // Robolectric does not create the manifest's providers
        // No profile carries over from an earlier test.
        prefs().edit().clear().commit();
    }

    @After
    public void serversMended() {
        // A failure set by one test is undone even when that test fails, so it cannot break the
        // next.
        StubServer.unfail();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Stores a signed-in profile the way Signup / ActivityGetId store it. */
    static void profile(String name, String grade, String token, String number) {
        prefs().edit().putString("name", name).putString("grade", grade).putString("token", token)
                .putString("number", number).commit();
    }

    /** Runs the main looper, its clock moving on, until the condition holds (e.g. a Volley answer has arrived), at most 30 s. */
    static void until(BooleanSupplier done) {
        // Wall-clock limit of 30 s, apart from the looper's clock.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // the clock runs, as on a phone (snackbars, animations)
            try {
                // The real sleep gives other threads, such as network answers, time to run between
                // idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void tap(View v) {
        // A hidden view fails the test rather than being tapped.
        assertTrue("not shown: " + v, v.isShown());
        v.performClick();
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static void forgetStarted() {
        // Drains every started intent.
        while (shadowOf(app()).getNextStartedActivity() != null) { }
    }

    static Intent latest() {
        // Peeks without removing; started and browsed remove the intent they match.
        return shadowOf(app()).peekNextStartedActivity();
    }

    /** Waits until the latest started intent opens class c, and hands it back. */
    static Intent started(Class<?> c) {
        // Only the head of the queue is checked, so an earlier unrelated intent holds it until the
        // time runs out; hence forgetStarted before taps.
        until(() -> latest() != null && latest().getComponent() != null
                && latest().getComponent().getClassName().equals(c.getName()));
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits until the latest started intent views a URL that starts with url, and hands that URL back. */
    static String browsed(String url) {
        until(() -> latest() != null && Intent.ACTION_VIEW.equals(latest().getAction())
                && String.valueOf(latest().getData()).startsWith(url));
        return shadowOf(app()).getNextStartedActivity().getDataString();
    }

    static void toasted(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Every view under root with this id. */
    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // The root itself counts, and matches come in depth-first order.
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** Whether a shown text view of the activity's window (a Snackbar too) has this text. */
    static boolean shows(Activity a, String text) {
        return findText(a.getWindow().getDecorView(), text) != null;
    }

    static TextView findText(View v, String text) {
        // Matches on contains, only for shown views, and returns the first depth-first.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }
}
