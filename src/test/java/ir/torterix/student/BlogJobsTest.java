package ir.torterix.student;

import static ir.torterix.student.ToolsJobsTest.next;
import static ir.torterix.student.ToolsJobsTest.nextFromApp;
import static ir.torterix.student.ToolsJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.StubServer;

/** Latest posts, a category, a post, share, the Er98 page. */
@RunWith(RobolectricTestRunner.class)
public class BlogJobsTest extends JobsBase {
    @Before
    public void setUp() {
        // commit, not apply, so the activity built next already reads the name and grade.
        PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext).edit()
                .putString("name", ChatJobsTest.USER).putString("grade", "کنکور تجربی").commit();
    }

    static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps "more" twice per remaining page, the second while the page is on its way; the tap after the last page hides it. Returns the titles shown. */
    static Set<String> pageToTheEnd(LinearLayout list, View more, IntSupplier pages) throws InterruptedException {
        // The first page must be in before paging starts.
        JobsBase.until(() -> list.getChildCount() > 0);
        // The page count is read on each pass, since it is known only after an answer arrives.
        for (int p = 2; p <= pages.getAsInt(); p++) {
            int before = list.getChildCount();
            more.performClick();
            // A second tap while the page is loading must not fetch it twice; duplicates would
            // show up as repeated titles below.
            more.performClick();
            JobsBase.until(() -> list.getChildCount() > before);
        }
        more.performClick();
        assertEquals(View.GONE, more.getVisibility());
        Thread.sleep(500); // an answer still on its way would add its rows again
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(rowText(list.getChildAt(i), R.id.newstitle));
        // A repeated title makes the set smaller than the row count.
        assertEquals(list.getChildCount(), titles.size());
        return titles;
    }

    /**
     * Unwraps the chooser and returns the text being shared.
     */
    static String shared(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void latestPostsPageUntilTheLastAndRowsShareAndOpenTheirPost() throws Exception {
        LastNewsActivity a = Robolectric.buildActivity(LastNewsActivity.class).setup().get();
        // More than one row, so the first row's share and open are not the only ones present.
        JobsBase.until(() -> a.newsLayout.getChildCount() > 1);
        assertTrue(a.pageCount >= 2);
        View first = a.newsLayout.getChildAt(0);
        String title = rowText(first, R.id.newstitle);
        String excerpt = rowText(first, R.id.newsexcerpt);
        assertTrue(!title.isEmpty() && !excerpt.isEmpty());
        assertNotNull(((android.widget.ImageView) first.findViewById(R.id.newspicture)).getDrawable());

        first.findViewById(R.id.newsshare).performClick();
        String body = shared(next(a));
        // Share text is title, excerpt and post address, one per line.
        assertTrue(body, body.startsWith(title + "\n" + excerpt + "\nhttps://"));
        first.findViewById(R.id.newsreadmore).performClick();
        Intent post = next(a);
        assertEquals(PostDetail.class.getName(), post.getComponent().getClassName());
        assertEquals(title, post.getStringExtra("title"));

        pageToTheEnd(a.newsLayout, a.moreButton, () -> a.pageCount);
    }

    @Test
    public void latestPostsSayWhenTheRequestFails() {
        // Two kinds of failure: no body, then a body that is not JSON. Both must end with the
        // error text on "more" and no rows.
        StubServer.fail("school-site.example", null);
        try {
            LastNewsActivity a = Robolectric.buildActivity(LastNewsActivity.class).setup().get();
            JobsBase.until(() -> "مشکی پیش آمد!".equals(a.moreButton.getText().toString()));
            assertEquals(0, a.newsLayout.getChildCount());
            StubServer.fail("school-site.example", "not json");
            LastNewsActivity b = Robolectric.buildActivity(LastNewsActivity.class).setup().get();
            JobsBase.until(() -> "مشکی پیش آمد!".equals(b.moreButton.getText().toString()));
            assertEquals(View.GONE, b.loadingBar.getVisibility());
        } finally {
            // In finally, so later tests reach a working server.
            StubServer.unfail();
        }
    }

    @Test
    public void categoryButtonOpensItsPostsPaged() throws Exception {
        LastNewsActivity a = Robolectric.buildActivity(LastNewsActivity.class).setup().get();
        a.catStudent.performClick();
        Intent i = next(a);
        assertEquals(NewsCatActivity.class.getName(), i.getComponent().getClassName());
        NewsCatActivity c = Robolectric.buildActivity(NewsCatActivity.class, i).setup().get();
        assertEquals("ویژه دانش آموزان", text(c, R.id.azkelasendbekhanid));
        JobsBase.until(() -> c.newsLayout.getChildCount() > 0);
        assertTrue(c.totalPages >= 2);
        // The failing "more" tap must not advance the page.
        StubServer.fail("school-site.example", null);
        c.moreButton.performClick();
        JobsBase.until(() -> "مشکی پیش آمد!".equals(c.moreButton.getText().toString()) && c.loadingBar.getVisibility() == View.GONE);
        StubServer.unfail(); // "more" asks for the same page again
        pageToTheEnd(c.newsLayout, c.moreButton, () -> c.totalPages);
    }

    @Test
    public void postShowsItsContentOpensInTheBrowserAndShares() {
        LastNewsActivity list = Robolectric.buildActivity(LastNewsActivity.class).setup().get();
        JobsBase.until(() -> list.newsLayout.getChildCount() > 0);
        list.newsLayout.getChildAt(0).findViewById(R.id.newsreadmore).performClick();
        Intent open = next(list);
        PostDetail p = Robolectric.buildActivity(PostDetail.class, open).setup().get();
        assertEquals(open.getStringExtra("title"), p.titleView.getText().toString());
        JobsBase.until(() -> p.pictureView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) p.pictureView.getDrawable()).getBitmap().getWidth() == 8); // the host's 8x8 picture
        JobsBase.until(() -> p.readMoreButton.getVisibility() == View.VISIBLE);
        String html = shadowOf(p.contentWebView).getLastLoadDataWithBaseURL().data;
        // The post's content goes inside the page body shown in the WebView.
        assertTrue(html.contains("<body>" + p.postContent + "</body>"));
        assertTrue(p.postUrl.startsWith("https://"));

        for (View b : new View[] {p.readMoreButton, p.openInBrowserButton}) {
            b.performClick();
            // Both buttons start the browser from the application context, so NEW_TASK is
            // required.
            Intent browser = nextFromApp();
            assertEquals(p.postUrl, browser.getDataString());
            assertTrue((browser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        p.openSiteButton.performClick();
        assertEquals(p.postUrl, next(p).getDataString());
        p.shareButton.performClick();
        // Share text is title, a blank line, then the post address.
        assertEquals(p.titleView.getText() + "\n\n" + p.postUrl, shared(next(p)));
    }

    @Test
    public void postSaysWhenTheRequestFails() {
        StubServer.fail("demo.example", null);
        try {
            // Just the extras PostDetail reads; the picture host fails too.
            Intent i = new Intent().putExtra("id", "1").putExtra("title", "t").putExtra("picture", "https://demo.example/pic/a.png");
            PostDetail p = Robolectric.buildActivity(PostDetail.class, i).setup().get();
            JobsBase.until(() -> "مشکل در ارتباط با اینترنت".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, p.readMoreButton.getVisibility());
            p.openInBrowserButton.performClick(); // no address to open yet
            assertEquals(null, latest());
        } finally {
            StubServer.unfail();
        }
    }

    @Test
    public void er98ShowsTheCardsItWasHandedAndTheGradesPosts() throws Exception {
        String cards = "[{\"id\":7,\"url\":\"m7\",\"title\":\"مشاور هفت\",\"description\":\"د\",\"image\":\"a.png\"},"
                + "{\"id\":8,\"url\":\"m8\",\"title\":\"مشاور هشت\",\"description\":\"د\",\"image\":\"b.png\"}]";
        // The cards come as a JSON string extra; two cards give two views.
        ActivityEr98 e = Robolectric.buildActivity(ActivityEr98.class, new Intent().putExtra("moshaverlist", cards)).setup().get();
        assertEquals(2, e.moshaverContainer.getChildCount());
        ((MoshaverCardView) e.moshaverContainer.getChildAt(0)).cardView.performClick();
        Intent wait = nextFromApp();
        assertEquals(ActivityWait.class.getName(), wait.getComponent().getClassName());
        // The card's url, not its numeric id, goes as the "id" extra: "m7", not 7.
        assertEquals("m7", wait.getStringExtra("id"));
        assertTrue(wait.getBooleanExtra("er98", false));

        // Paging runs before the share check, so many rows exist when the first row shares.
        pageToTheEnd(e.newsContainer, e.loadMoreText, () -> e.totalPages);
        View first = e.newsContainer.getChildAt(0);
        first.findViewById(R.id.newsshare).performClick();
        String body = shared(next(e));
        assertTrue(body, body.contains("\n" + rowText(first, R.id.newsexcerpt) + "\n")); // its own excerpt, not the last row's
        e.findViewById(R.id.moremoshavers).performClick();
        assertEquals(ActivityListMoshaver.class.getName(), next(e).getComponent().getClassName());
    }
}
