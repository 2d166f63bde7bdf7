package ir.torterix.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** Start-up routing, intro, SMS sign-up, code check, new profile, push token. */
@RunWith(RobolectricTestRunner.class)
public class SignupJobsTest extends JobsBase {

    /**
     * With a full stored profile, the splash passes slides, moshaverlist and comments on as JSON
     * array strings.
     */
    @Test
    public void storedProfileOpensHomeWithWhatHomePhpSent() throws Exception {
        profile(USER, GRADE, TOKEN, NUMBER);
        SplashScreen splash = open(SplashScreen.class, new Intent());
        Intent home = started(ActivityHome.class);
        assertTrue(new JSONArray(home.getStringExtra("slides")).length() > 0);
        assertEquals(GRADE_COUNSELLORS, new JSONArray(home.getStringExtra("moshaverlist")).length());
        // Parsing is the check: comments need not be non-empty, but a string that is not an array
        // throws and fails the test.
        new JSONArray(home.getStringExtra("comments"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void nameWithoutGradeOpensLogin() { // no name at all: SplashScreenTest
        // A stored name with an empty grade is enough to route to LoginActivity instead of home.
        profile(USER, "", TOKEN, NUMBER);
        open(SplashScreen.class, new Intent());
        started(LoginActivity.class);
    }

    @Test
    public void failedOrBadHomeAnswerOpensErrorNoInternet() {
        profile(USER, GRADE, TOKEN, NUMBER);
        // First a failed answer, then a reply whose slides value is a quoted string, not an array;
        // both must end on ErrorNoInternet.
        StubServer.fail("app.example", null);
        open(SplashScreen.class, new Intent());
        started(ErrorNoInternet.class);
        StubServer.fail("app.example", "{\"slides\": \"[]\"}");
        open(SplashScreen.class, new Intent());
        started(ErrorNoInternet.class);
    }

    @Test
    public void introPagesThenNextOrSkipOpensSignup() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ViewPager pager = login.findViewById(R.id.view_pager);
        // Four dots, one per intro page.
        assertEquals(4, ((ViewGroup) login.findViewById(R.id.layoutDots)).getChildCount());
        assertEquals("میخوام بیشتر بدونم", login.nextButton.getText().toString()); // as page 0 has it when come back to
        // Next moves one page at a time, through pages 1 to 3.
        for (int page = 1; page < 4; page++) {
            tap(login.findViewById(R.id.btn_next));
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page skip is hidden, so next is the only way on.
        assertFalse(login.findViewById(R.id.btn_skip).isShown());
        tap(login.findViewById(R.id.btn_next));
        started(Signup.class);
        assertTrue(login.isFinishing());
        // A fresh intro shows that skip from page 0 also starts Signup and closes the intro.
        LoginActivity again = open(LoginActivity.class, new Intent());
        tap(again.findViewById(R.id.btn_skip));
        started(Signup.class);
        assertTrue(again.isFinishing());
    }

    /** Types the number on Signup and sends it; waits until the code field is shown. */
    static Signup sentCode(String number) {
        Signup s = open(Signup.class, new Intent());
        s.smsNumberEdit.setText(number);
        tap(s.sendButton);
        // The code field only appears after the server answers, so the helper waits instead of
        // asserting at once.
        until(() -> Signup.codeEditText.isShown());
        return s;
    }

    @Test
    public void elevenDigitsSendTheSmsAndTheCountdownAllowsAResend() {
        String number = "09357770001";
        Signup s = sentCode(number);
        // StubServer keeps the last code sent to each number; the test reads it as the user would
        // read the SMS.
        String first = StubServer.smsCode(number);
        assertNotNull(first);
        assertTrue(s.submitButton.isShown());
        assertTrue(s.countdownText.getText().toString().contains("ثانیه"));
        // After 60 idle seconds the countdown turns into a resend link.
        idleFor(60);
        assertTrue(s.countdownText.getText().toString().startsWith("ارسال مجدد"));
        tap(s.countdownText);
        toasted("لطفا صبر کنید ...");
        // A resend makes the server issue a new code, so waiting for it to differ proves a second
        // SMS went out.
        until(() -> !first.equals(StubServer.smsCode(number)));
    }

    @Test
    public void badNumberRefusalAndFailureOnlyTellTheUser() {
        Signup s = open(Signup.class, new Intent());
        // Ten digits, one short of the eleven that do send.
        s.smsNumberEdit.setText("0912000000");
        tap(s.sendButton);
        toasted("شماره صحیح نیست!");
        assertTrue(s.sendButton.isEnabled());
        // A server refusal and a failed request each only toast; the number field stays and the
        // code field never shows.
        StubServer.refuse("09357770002");
        s.smsNumberEdit.setText("09357770002");
        tap(s.sendButton);
        toasted("خطا : در هر دقیقه یکبار می توانید پیام جدید دریافت کنید.");
        // Each case uses its own number, so the refusal set for 09357770002 does not carry over.
        StubServer.fail("app-server.example", null);
        s.smsNumberEdit.setText("09357770012");
        tap(s.sendButton);
        toasted("خطا : دسترسی به اینترنت امکان پذیر نمی باشد.");
        assertFalse(Signup.codeEditText.isShown());
        assertTrue(s.smsNumberEdit.isShown());
        assertTrue(s.sendButton.isEnabled());
    }

    /** Sends the SMS for a number and types the code the user got. */
    static Signup codeTyped(String number) {
        Signup s = sentCode(number);
        Signup.codeEditText.setText(StubServer.smsCode(number));
        // Clears the recorded starts, so a later started() check sees only what submit opens.
        forgetStarted();
        return s;
    }

    @Test
    public void rightCodeOfNewNumberOpensGetIdWithTheToken() {
        Signup s = codeTyped("09357770003");
        tap(s.submitButton);
        started(ActivityGetId.class);
        // A new number gets its token and number stored before the profile is filled in.
        assertNotNull(prefs().getString("token", null));
        assertEquals("09357770003", prefs().getString("number", null));
    }

    @Test
    public void rightCodeOfRegisteredNumberRegistersWithPushTokenAndGoesHome() {
        signedUp("09357770007", "student7", 0);
        // The number is registered first, then prefs are cleared so Signup runs as on a device
        // with nothing stored.
        prefs().edit().clear().commit();
        Signup s = codeTyped("09357770007");
        tap(s.submitButton);
        started(SplashScreen.class);
        assertEquals("student7", prefs().getString("name", null));
        assertEquals(GRADE, prefs().getString("grade", null));
        assertTrue(s.isFinishing());
        // The stored fcm_token is sent with the login and saved on the server as firebase_token.
        assertEquals(prefs().getString("fcm_token", null), StubServer.userField("09357770007", "firebase_token"));
    }

    @Test
    public void wrongCodeSaysSoAndAnUnreadableReplyChangesNothing() {
        Signup s = sentCode("09357770004");
        Signup.codeEditText.setText("0000000");
        forgetStarted();
        tap(s.submitButton);
        toasted("کد وارد شده صحیح نیست!");
        assertEquals(null, latest());
        assertFalse(s.isFinishing());
        // An unparseable reply disables submit while waiting and then re-enables it, with no
        // screen started.
        StubServer.fail("code.example", "not json");
        tap(s.submitButton);
        assertFalse(s.submitButton.isEnabled());
        until(() -> s.submitButton.isEnabled());
        assertEquals(null, latest());
        assertFalse(s.isFinishing());
    }

    @Test
    public void pushTokenIsStoredAsFcmToken() {
        open(Signup.class, new Intent());
        // The push token arrives asynchronously after Signup opens.
        until(() -> prefs().getString("fcm_token", null) != null);
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), prefs().getString("fcm_token", null));
    }

    /** Signs a new number up to ActivityGetId and opens it as the program does. */
    static ActivityGetId getId(String number) {
        Signup s = codeTyped(number);
        tap(s.submitButton);
        // Opens ActivityGetId with the very intent Signup sent, so its extras are the ones the app
        // passes.
        return open(ActivityGetId.class, started(ActivityGetId.class));
    }

    /** Signs a new number up through Signup and ActivityGetId with this username and grade. */
    static ActivityGetId signedUp(String number, String username, int grade) {
        ActivityGetId g = getId(number);
        g.idEditText.setText(username);
        g.firstNameEditText.setText("Sara");
        g.lastNameEditText.setText("Ahmadi");
        // grade is a spinner position, not a grade name.
        g.gradeSpinner.setSelection(grade);
        tap(g.submitButton);
        started(SplashScreen.class);
        return g;
    }

    @Test
    public void newProfileIsRegisteredStoredAndOpensSplash() {
        ActivityGetId g = signedUp("09357770005", "student5", 1);
        assertEquals("student5", prefs().getString("name", null));
        // The grade stored locally and on the server is the spinner's item text at that position.
        assertEquals(g.gradeSpinner.getItemAtPosition(1), prefs().getString("grade", null));
        assertEquals(g.gradeSpinner.getItemAtPosition(1), StubServer.userField("09357770005", "grade"));
        // Both ActivityGetId and the Signup held in the static currentActivity must close once the
        // profile is saved.
        assertTrue(g.isFinishing() && Signup.currentActivity.isFinishing());
    }

    @Test
    public void emptyFieldsAndTakenUsernameShowTheirMessageThenAFreeOneGetsThrough() {
        ActivityGetId g = getId("09357770006");
        tap(g.termsText);
        // Tapping the terms text must open the terms page in a browser.
        assertEquals("https://study-portal-ir.example/terms", browsed("https://study-portal-ir.example/terms"));
        tap(g.submitButton);
        until(() -> shows(g, "لطفا ابتدا یک نام کاربری انتخاب کنید!"));
        g.idEditText.setText("sara"); // the seed's user (read only: other tests use its token)
        tap(g.submitButton);
        until(() -> shows(g, "لطفا ابتدا یک نام یک نام انتخاب کنید."));
        g.firstNameEditText.setText("Reza");
        tap(g.submitButton);
        // Whether a username is taken is only known from the server, so the test waits for the
        // button to come back with the message.
        until(() -> g.submitButton.isShown() && shows(g, "این نام کاربری قبلا انتخاب شده است"));
        assertTrue(g.submitButton.isEnabled());
        assertFalse(g.isFinishing());
        assertEquals(null, prefs().getString("name", null));
        assertTrue(g.idEditText.isFocusableInTouchMode() && g.gradeSpinner.isClickable()); // another username can be typed
        g.idEditText.setText("reza6");
        tap(g.submitButton);
        started(SplashScreen.class);
        assertEquals("reza6", prefs().getString("name", null));
    }
}
