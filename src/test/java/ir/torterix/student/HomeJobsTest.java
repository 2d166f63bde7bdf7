package ir.torterix.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** Home screen, counsellor list, search. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobsBase {

    /** Opens ActivityHome the way SplashScreen does for the stored profile. */
    static ActivityHome home() {
        profile(USER, GRADE, TOKEN, NUMBER);
        open(SplashScreen.class, new Intent());
        ActivityHome h = open(ActivityHome.class, started(ActivityHome.class));
        // Exactly five recent posts are taken as the home data having loaded.
        until(() -> h.recentPostsLayout.getChildCount() == 5);
        return h;
    }

    @Test
    public void homeShowsCardsPostsAndLastChatAndOpensThem() throws Exception {
        // Stored before home opens, so the last-chat card has a message.
        StubServer.chat(COUNSELLOR_URL, USER, "see you on Monday");
        ActivityHome h = home();
        until(() -> h.lastChatLayout.isShown());
        assertEquals(COUNSELLOR_URL, h.lastMoshaverName.getText().toString());
        assertEquals("see you on Monday", h.lastMoshaverMessage.getText().toString());
        // Clears intents started while home opened, so started() below matches the tap's.
        forgetStarted();
        tap(h.lastChatLayout);
        started(ActivityChatlist.class);
        // One card per counsellor of the stored grade.
        assertEquals(GRADE_COUNSELLORS, h.moshaverLayout.getChildCount());
        assertTrue(shows(h, COUNSELLOR));
        assertEquals(USER, h.nameText.getText().toString());
        tap(((MoshaverCardView) h.moshaverLayout.getChildAt(0)).cardView);
        Intent wait = started(ActivityWait.class);
        // The first card opens the wait screen with that counsellor's url from the list JSON.
        assertEquals(new JSONArray(ActivityHome.moshaverListJson).getJSONObject(0).getString("url"), wait.getStringExtra("id"));
        tap(((PostView) h.recentPostsLayout.getChildAt(0)).container);
        Intent post = started(PostDetail.class);
        assertTrue(post.getStringExtra("picture").startsWith("https://"));
        assertFalse(post.getStringExtra("title").isEmpty());
    }

    @Test
    public void slidesOpenEr98OrTheBrowser() throws Exception {
        ActivityHome h = home();
        JSONArray slides = new JSONArray(ActivityHome.slidesJson);
        List<View> pages = all(h.findViewById(R.id.imageSlider), R.id.iv_auto_image_slider);
        // At least two slides, so both kinds can occur.
        assertTrue(pages.size() >= 2);
        boolean er = false, browser = false;
        for (View page : pages) {
            forgetStarted();
            page.performClick();
            Intent i = latest();
            // A slide with a component opens ActivityEr98 with the counsellor list; the others are
            // browser links.
            if (i.getComponent() != null) {
                assertEquals(ActivityEr98.class.getName(), i.getComponent().getClassName());
                assertEquals(ActivityHome.moshaverListJson, i.getStringExtra("moshaverlist"));
                er = true;
            } else {
                // JSONArray.toString writes "/" as "\/", so the URL is escaped the same way before
                // the contains check.
                assertTrue(slides.toString().contains(i.getDataString().replace("/", "\\/")));
                browser = true;
            }
        }
        assertTrue(er && browser);
    }

    @Test
    public void headerAndDrawerLinks() {
        ActivityHome h = home();
        tap(h.menuButton);
        Canvas frame = new Canvas(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888));
        until(() -> { // Robolectric draws no frames: draw them so that the drawer slides open
            h.getWindow().getDecorView().draw(frame);
            idleFor(1);
            return h.drawerLayout.isDrawerOpen(Gravity.RIGHT);
        });
        // A class means that activity starts; a String means an ACTION_VIEW of that URL.
        Object[][] links = {
                {R.id.faq, ActivityFaq.class}, {R.id.aboutus, ActivityAboutUs.class}, {R.id.goContact, ContactActivity.class},
                {R.id.changegrade, ChangeGradeActivity.class}, {R.id.programming, ActivityTime.class},
                {R.id.readnews, LastNewsActivity.class}, {R.id.morenewshere, LastNewsActivity.class},
                {R.id.search, ActivitySearch.class}, {R.id.moremoshavers, ActivityListMoshaver.class},
                {R.id.lastpay, ActivityMoshaverList.class}, {R.id.acmoshavering, ActivityChatlist.class},
                {R.id.telegram, "https://t.me/studyapp"}, {R.id.telegrammoshaver, "https://t.me/studyapp_bot"},
                {R.id.terms, "https://studyapp.example/blog/terms"}, {R.id.update, "https://studyapp.example/"}};
        for (Object[] link : links) {
            // Clears what the previous link started, so it cannot be matched again.
            forgetStarted();
            tap(h.findViewById((Integer) link[0]));
            if (link[1] instanceof Class) started((Class<?>) link[1]);
            else assertEquals(link[1], browsed((String) link[1]));
        }
    }

    @Test
    public void homeWithoutExtrasGoesBackToSplash() {
        // Without extras home goes back to the splash screen.
        open(ActivityHome.class, new Intent());
        started(SplashScreen.class);
    }

    /** Opens the full list the way the home screen's "more" link does. */
    static ActivityListMoshaver fullList() {
        ActivityHome h = home();
        forgetStarted();
        tap(h.findViewById(R.id.moremoshavers));
        return open(ActivityListMoshaver.class, started(ActivityListMoshaver.class));
    }

    @Test
    public void fullListShowsTheGradesCounsellorsAndOpensOne() {
        ActivityListMoshaver l = fullList();
        until(() -> l.moshaverContainer.getChildCount() == GRADE_COUNSELLORS);
        assertTrue(shows(l, COUNSELLOR));
        MoshaverListItemView row = (MoshaverListItemView) l.moshaverContainer.getChildAt(0);
        tap(row.cardView);
        Intent wait = started(ActivityWait.class);
        assertEquals(row.url, wait.getStringExtra("id"));
        // The default is true, so this fails unless the list sets er98 to false.
        assertFalse(wait.getBooleanExtra("er98", true));
    }

    @Test
    public void fullListFailureSaysSo() {
        StubServer.fail("capp.studyapp.example", null);
        ActivityListMoshaver l = open(ActivityListMoshaver.class, new Intent().putExtra("er98", false));
        toasted("مشکل دسترسی به اینترنت");
        // A failed load adds no rows.
        assertEquals(0, l.moshaverContainer.getChildCount());
    }

    @Test
    public void typingThreeLettersShowsMatchesAndOneOpensItsPage() throws Exception {
        profile(USER, GRADE, TOKEN, NUMBER);
        ActivitySearch s = open(ActivitySearch.class, new Intent());
        // Two letters start no search, so the progress bar stays gone.
        s.searchEditText.setText(COUNSELLOR.substring(0, 2));
        idleFor(1);
        assertEquals(View.GONE, s.progressBar.getVisibility());
        s.searchEditText.append(COUNSELLOR.substring(2, 3));
        until(() -> s.resultsLayout.getChildCount() > 0 && !s.progressBar.isShown());
        assertTrue(shows(s, COUNSELLOR));
        assertFalse(s.notFoundText.isShown());
        MoshaverListItemView row = (MoshaverListItemView) s.resultsLayout.getChildAt(0);
        tap(row.cardView);
        open(ActivityWait.class, started(ActivityWait.class));
        ActivityShow page = open(ActivityShow.class, started(ActivityShow.class));
        assertEquals(row.titleView.getText().toString(), page.consultantNameText.getText().toString());

        synchronized (StubServer.class) { // the server's answers wait on this lock, a failing host's do not
            s.searchEditText.append(COUNSELLOR.substring(3, 4)); // a match, whose answer waits
            Thread.sleep(500);
            // While the lock is held, the four-letter search stays blocked and the "zz" search,
            // answered by the failing host with "[]", finishes first.
            StubServer.fail("api.counsel.example", "[]");
            s.searchEditText.append("zz"); // no match, answered at once
            until(() -> s.notFoundText.isShown());
            StubServer.unfail();
        }
        // Leaving the block lets the older answer through; wait for it to arrive.
        Thread.sleep(1000);
        idleFor(1);
        assertTrue(s.notFoundText.isShown()); // the older search's late answer is dropped
        assertEquals(0, s.resultsLayout.getChildCount());
    }

    @Test
    public void buttonNoneFoundAndFailure() {
        ActivitySearch s = open(ActivitySearch.class, new Intent());
        s.searchEditText.setText(COUNSELLOR.substring(0, 2));
        // The button searches even with two letters.
        tap(s.searchButton);
        until(() -> s.resultsLayout.getChildCount() > 0);
        assertTrue(shows(s, COUNSELLOR));
        // Changing the text searches again without the button.
        s.searchEditText.setText("zzzz");
        until(() -> s.notFoundText.isShown() && s.notFoundImage.isShown());
        assertEquals(0, s.resultsLayout.getChildCount());
        StubServer.fail("api.counsel.example", null);
        tap(s.searchButton);
        toasted("مشکل دسترسی به اینترنت");
    }
}
