package ir.torterix.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import ads.core.callback.JobScheduler;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;
import ir.talriza.banner.AdadBannerAd;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import stubs.AdServer;
import stubs.StubServer;

/** Percent calculator, timetable with its banner, change grade, FAQ / about, pro version, error screens. */
@RunWith(RobolectricTestRunner.class)
public class ToolsJobsTest extends JobsBase {
    SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        // Every test starts signed in with ChatJobsTest's user and token; screens read this grade
        // as the current one.
        prefs.edit().putString("name", ChatJobsTest.USER).putString("token", ChatJobsTest.TOKEN)
                .putString("grade", "دهم ریاضی").commit();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only sees starts made through this activity; starts made from the application context need
     * nextFromApp.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static Intent nextFromApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void percentIsCalculatedSavedAndListed() {
        ActivityController<ListDarsadActivity> list = Robolectric.buildActivity(ListDarsadActivity.class).setup();
        ListDarsadActivity l = list.get();
        // With no saved rows the list shows its empty layout.
        assertEquals(View.VISIBLE, l.errorLayout.getVisibility());
        l.findViewById(R.id.insert_new_darsad).performClick();
        NewDarsadActivity d = Robolectric.buildActivity(NewDarsadActivity.class, next(l)).setup().get();
        d.total.setText("20");
        d.correct.setText("12");
        d.wrong.setText("3");
        d.findViewById(R.id.calc).performClick();
        // Worked number: 12 right, 3 wrong of 20; each wrong cancels a third of a right, (12 -
        // 3/3) / 20 = 11/20 = 55%.
        assertEquals("درصد شما: 55%", text(d, R.id.percent_show));
        assertEquals(View.VISIBLE, d.step2.getVisibility());
        assertTrue(d.name.isShown()); // the title is typed beside the save button
        d.name.setText("آزمون ۱");
        d.findViewById(R.id.insert).performClick();
        assertEquals("با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());

        // The new row shows only after the list goes through stop and restart, as when coming back
        // from NewDarsadActivity.
        list.pause().stop().restart().start().resume();
        JobsBase.until(() -> l.recyclerView.getChildCount() == 1);
        assertEquals(View.GONE, l.errorLayout.getVisibility());
        View row = l.recyclerView.getChildAt(0);
        assertEquals("آزمون ۱", ((TextView) row.findViewById(R.id.darsadtitle)).getText().toString());
        assertEquals("55%", ((TextView) row.findViewById(R.id.darsadpercent)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.darsadtotal)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.darsadwrong)).getText().toString());
    }

    @Test
    public void calculatorRefusesMissingOrUnreadableInputAndUntitledSave() {
        NewDarsadActivity d = Robolectric.buildActivity(NewDarsadActivity.class).setup().get();
        // Only correct is given, so the missing total triggers the missing-input message.
        d.correct.setText("5");
        d.findViewById(R.id.calc).performClick();
        assertEquals("لطفا تعداد سوالات درست و کل سوالات را وارد کنید.", ShadowToast.getTextOfLatestToast());
        // A non-numeric total and a lone dot for wrong must both hit the parse-error toast, not
        // the missing-input one.
        for (String[] totalWrong : new String[][] {{"2x", ""}, {"20", "."}}) {
            d.total.setText(totalWrong[0]);
            d.wrong.setText(totalWrong[1]);
            // Reset so an earlier identical toast cannot pass the assertion.
            ShadowToast.reset();
            d.findViewById(R.id.calc).performClick();
            assertEquals("مشکلی در اطلاعات دریافتی به وجود آمد.", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.VISIBLE, d.step1.getVisibility());
        d.findViewById(R.id.insert).performClick();
        assertEquals("برای ذخیره درصد وارد کردن عنوان الزامی است.", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isFinishing());
        // Nothing may be written to the database when the title is empty.
        try (android.database.Cursor saved = new DarsadDatabase(d).getAll()) {
            assertEquals(0, saved.getCount());
        }
    }

    @Test
    public void timetableIsDrawnInTheChosenFontSavedScannedAndOpened() throws Exception {
        ActivityTime t = Robolectric.buildActivity(ActivityTime.class).setup().get();
        assertEquals("دهم ریاضی", t.fieldText.getText().toString());
        // These choices come back below as fontname 2, fontsize "22" and the grade کنکور ریاضی.
        t.notCheckBox.setChecked(true);
        t.gradeSpinner.setSelection(1);
        t.fontSpinner.setSelection(2);
        t.fontSizeSpinner.setSelection(1);
        t.nextButton.performClick();

        // AdServer is reset so only this test's ad requests are searched below.
        AdServer.reset();
        Field scheduler = JobScheduler.class.getDeclaredField("instance"); // a process singleton: one per test's application
        scheduler.setAccessible(true);
        scheduler.set(null, null);
        ProgrammingActivity p = Robolectric.buildActivity(ProgrammingActivity.class, next(t)).setup().get();
        LinearLayout ad = p.findViewById(R.id.newad);
        AdadBannerAd banner = (AdadBannerAd) ad.getChildAt(0);
        // The banner's WebView must be added and loaded before its page can be finished.
        JobsBase.until(() -> banner.getChildCount() == 1 && shadowOf((WebView) banner.getChildAt(0)).getLastLoadData() != null);
        WebView web = (WebView) banner.getChildAt(0);
        shadowOf(web).getWebViewClient().onPageFinished(web, null); // the JS client page has loaded
        JobsBase.until(() -> AdServer.adRequests().stream().anyMatch(r -> r.contains("YOUR_ADAD_CONTAINER_TOKEN")));
        // Five start times; the fifth, 18, becomes jField5's hint.
        String[] times = {"8", "10", "12", "16", "18"};
        EditText[] timeFields = {p.time1Field, p.time2Field, p.time3Field, p.time4Field, p.time5Field};
        for (int i = 0; i < 5; i++) timeFields[i].setText(times[i]);
        p.nextButton.performClick();
        assertEquals(View.VISIBLE, p.startTimeLayout.getVisibility());
        assertEquals("فعالیت / درس در 18", p.jField5.getHint().toString());
        // Each cell, id row prefix plus column 1 to 5, gets its own id name, so any cell can be
        // traced into the result intent, as chsh3 is below.
        for (String row : new String[] {"sh", "ysh", "dsh", "shsh", "chsh", "psh", "j"}) {
            for (int i = 1; i <= 5; i++) {
                int id = p.getResources().getIdentifier(row + i, "id", p.getPackageName());
                ((EditText) p.findViewById(id)).setText(row + i);
            }
        }
        p.createTimeButton.performClick();
        Intent toResult = next(p);
        assertEquals(2, toResult.getIntExtra("fontname", -1));
        assertEquals("22", toResult.getStringExtra("fontsize"));
        assertEquals("کنکور ریاضی", toResult.getStringExtra("grade"));
        assertEquals("chsh3", toResult.getStringExtra("chsh3"));

        TimeResulltActivity r = Robolectric.buildActivity(TimeResulltActivity.class, toResult).setup().get();
        Bitmap drawn = ((BitmapDrawable) r.programImage.getDrawable()).getBitmap();
        // The drawn timetable is a fixed 1302 by 736 bitmap.
        assertEquals(1302, drawn.getWidth());
        assertEquals(736, drawn.getHeight());
        // Exactly one file is handed to the media scanner, named with the P_ prefix.
        Set<String> scanned = ShadowMediaScannerConnection.getSavedPaths();
        assertEquals(1, scanned.size());
        File saved = new File(scanned.iterator().next());
        assertTrue(saved.getName().startsWith("P_") && saved.length() > 0);
        Uri uri = Uri.fromFile(saved);
        Thread scanner = new Thread(() -> new TimetableScanListener(r).onScanCompleted(saved.getPath(), uri)); // the media scanner answers on its own thread
        scanner.start();
        scanner.join();
        // The toast shows only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("تصویر در پوشه Torterix ذخیره شده است.", ShadowToast.getTextOfLatestToast());
        r.programImage.performClick();
        // The viewer is started from the application context, so it is looked for there, not on
        // the activity.
        Intent open = nextFromApp();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(uri, open.getData());
        assertEquals("image/*", open.getType());
    }

    @Test
    public void programmingShowsNoBannerOffline() {
        ConnectivityManager cm = (ConnectivityManager) TorterixApp.appContext.getSystemService("connectivity");
        // With no active network, no banner view is added at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        ProgrammingActivity p = Robolectric.buildActivity(ProgrammingActivity.class, new Intent().putExtra("grade", "دهم ریاضی")).setup().get();
        assertEquals(0, ((LinearLayout) p.findViewById(R.id.newad)).getChildCount());
    }

    @Test
    public void changeGradeSendsThePickedGradeAndStoresItOnOk() {
        ChangeGradeActivity c = Robolectric.buildActivity(ChangeGradeActivity.class).setup().get();
        assertEquals("دهم ریاضی", text(c, R.id.myfield));
        c.gradeSpinner.setSelection(1);
        c.submitButton.performClick();
        // The grade is stored only after the server accepts it, so the test waits for it.
        JobsBase.until(() -> "کنکور ریاضی".equals(prefs.getString("grade", "")));
        assertEquals("کنکور ریاضی", StubServer.userField(ChatJobsTest.MOBILE, "grade"));
        assertTrue(c.submitButton.isEnabled());
    }

    @Test
    public void changeGradeRefusalAndFailureShowTheirMessageAndBringTheButtonBack() {
        // A wrong token makes the server refuse; only the presence of a message is checked, and
        // the stored grade must stay.
        prefs.edit().putString("token", "wrong-token").commit();
        ChangeGradeActivity c = Robolectric.buildActivity(ChangeGradeActivity.class).setup().get();
        c.submitButton.performClick();
        assertFalse(c.submitButton.isEnabled());
        JobsBase.until(() -> c.submitButton.isEnabled());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertEquals("دهم ریاضی", prefs.getString("grade", ""));

        StubServer.fail("snew.studyroom.example", null);
        try {
            c.submitButton.performClick();
            JobsBase.until(() -> "مشکل در تغییر مقطع".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(c.submitButton.isEnabled());
        } finally {
            // unfail runs in finally so the failing host cannot reach later tests, even when an
            // assertion here throws.
            StubServer.unfail();
        }
    }

    @Test
    public void faqAndAboutShowTheirTextsCloseAndOpenSupport() {
        ActivityFaq f = Robolectric.buildActivity(ActivityFaq.class).setup().get();
        assertFalse(text(f, R.id.expandable_text).isEmpty());
        ActivityAboutUs a = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();
        assertEquals("درباره ما", text(a, R.id.titlefaq));
        // Both screens use the same ids for support and back.
        for (Activity s : new Activity[] {f, a}) {
            s.findViewById(R.id.supportcall).performClick();
            assertEquals(ContactActivity.class.getName(), next(s).getComponent().getClassName());
            s.findViewById(R.id.backtobefore).performClick();
            assertTrue(s.isFinishing());
        }
    }

    @Test
    public void proVersionOpensWithItsConnectingOverlay() {
        ProVersion p = Robolectric.buildActivity(ProVersion.class).setup().get();
        assertEquals("نسخه حرفه ای", text(p, R.id.titlefaq));
        // ProVersion starts JustWait on its own as it opens.
        Intent wait = next(p);
        assertEquals(JustWait.class.getName(), wait.getComponent().getClassName());
        JustWait w = Robolectric.buildActivity(JustWait.class, wait).setup().get();
        assertEquals("اتصال به بازار ...", text(w, R.id.textforwaiting));
    }

    @Test
    public void errorScreensCloseAndOpenTheTimetable() {
        ErrorNoInternet e = Robolectric.buildActivity(ErrorNoInternet.class).setup().get();
        assertEquals("Timetable|Close", e.timetableButton.getText() + "|" + e.closeButton.getText()); // each labelled by what it does
        e.timetableButton.performClick();
        assertEquals(ActivityTime.class.getName(), next(e).getComponent().getClassName());
        // The timetable button leaves the error screen open underneath.
        assertFalse(e.isFinishing());
        e.closeButton.performClick();
        assertTrue(e.isFinishing());
        ErrorPleaseWait24 w = Robolectric.buildActivity(ErrorPleaseWait24.class).setup().get();
        w.okButton.performClick();
        assertTrue(w.isFinishing());
    }

    @Test
    public void catListsTheAdvisersOfItsJsonDataAndLeavesOffline() {
        // jsonData is static and read when the activity is created, so it must be set before
        // building.
        ActivityCat.jsonData = "[{\"id\":1,\"title\":\"مشاور الف\",\"description\":\"رتبه ۱\",\"image\":\"a.png\"},"
                + "{\"id\":2,\"title\":\"مشاور ب\",\"description\":\"رتبه ۲\",\"image\":\"b.png\"}]";
        ActivityCat c = Robolectric.buildActivity(ActivityCat.class).setup().get();
        assertEquals(2, c.itemContainer.getChildCount());
        MoshaverListItemView first = (MoshaverListItemView) c.itemContainer.getChildAt(0);
        assertEquals("مشاور الف", first.titleView.getText().toString());
        // The image name is joined to a fixed picture base address.
        assertEquals("https://capp.studyapp.example/pic/a.png", first.url);

        ConnectivityManager cm = (ConnectivityManager) TorterixApp.appContext.getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(null);
        // With no network the list stays empty and the screen closes itself.
        ActivityCat off = Robolectric.buildActivity(ActivityCat.class).setup().get();
        assertEquals(0, off.itemContainer.getChildCount());
        assertTrue(off.isFinishing());
    }

    @Test
    public void jobServiceStartAndStopRunAsWritten() {
        MyJobService s = Robolectric.buildService(MyJobService.class).create().get();
        // Called with null since the test has no job; both must still return false.
        assertFalse(s.onStartJob(null));
        assertFalse(s.onStopJob(null));
    }
}
