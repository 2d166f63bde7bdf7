package ir.torterix.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

/** Counsellor page, rating, buying a plan, payment list. */
@RunWith(RobolectricTestRunner.class)
public class CounsellorJobsTest extends JobsBase {

    /** Opens ActivityWait for the counsellor as a card does, and the ActivityShow it hands over to. */
    static ActivityShow page(String user) {
        // Without the flag, er98 is false.
        return page(user, false);
    }

    static ActivityShow page(String user, boolean er98) {
        profile(user, GRADE, TOKEN, NUMBER);
        // ActivityWait fetches the counsellor and starts ActivityShow with the answer in its
        // extras.
        ActivityWait w = open(ActivityWait.class, new Intent().putExtra("id", COUNSELLOR_URL).putExtra("er98", er98));
        ActivityShow s = open(ActivityShow.class, started(ActivityShow.class));
        // The wait screen finishes once it has handed over, so back does not return to it.
        assertTrue(w.isFinishing());
        return s;
    }

    @Test
    public void pageShowsProfilePlansAndCommentsAndItsButtonsWork() throws Exception {
        // With a payment recorded for paid1, the page treats him as paid: the plans button is gone
        // and chat is offered.
        StubServer.recordPayment("paid1", "A101");
        ActivityShow s = page("paid1");
        assertEquals(View.GONE, s.gotoPlansButton.getVisibility());
        // Figures are compared with the JSON the page was started with, not with fixed values.
        JSONObject d = new JSONArray(s.getIntent().getStringExtra("data")).getJSONObject(0);
        assertEquals(d.getString("name"), s.consultantNameText.getText().toString());
        assertEquals(d.getString("price1"), s.firstPlanPrice.getText().toString());
        assertEquals(d.getString("pricem"), s.fourthPlanPrice.getText().toString());
        int rates = new JSONArray(s.getIntent().getStringExtra("comments")).length();
        assertTrue(rates > 0);
        assertEquals(rates, s.commentsLayout.getChildCount());
        assertTrue(((CommentView) s.commentsLayout.getChildAt(0)).ratingBar.getRating() > 0);
        tap(s.shareButton);
        Intent share = latest();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("tutorhub.example/profile/" + d.getString("url")));
        tap(s.addButton);
        browsed("https://tutorhub.example/blog/landing/robot.html");
        tap(s.firstPlanPayButton);
        Intent pay = started(BeforePay.class);
        assertEquals(d.getString("price1"), pay.getStringExtra("price1"));
        // The pay URL is built from the plan code, the stored number and the user name.
        assertEquals("https://tutorhub.example/pay/?code=" + d.getString("plan1") + "&mobile=" + NUMBER + "&username=paid1",
                pay.getStringExtra("url1"));
        tap(s.chatButton);
        assertEquals("پشتیبانی", started(ActivityBeforeChat.class).getStringExtra("moshaverid"));
    }

    @Test
    public void unpaidSeesPlansNotChatAndAFailedRequestCloses() {
        ActivityShow s = page("unpaid1", true); // the 98 mode keeps the 30- and 60-minute plans only
        assertEquals(View.GONE, s.chatButton.getVisibility());
        assertTrue(s.firstPlanPayButton.isShown() && s.secondPlanPayButton.isShown() && !s.thirdPlanPayButton.isShown());
        tap(s.gotoPlansButton);
        BeforePay b = open(BeforePay.class, started(BeforePay.class));
        assertTrue(b.plan1PayButton.isShown() && b.plan2PayButton.isShown() && !b.plan4PayButton.isShown());
        // From here requests to this host fail.
        StubServer.fail("capp.tutorhub.example", null);
        ActivityWait w = open(ActivityWait.class, new Intent().putExtra("id", COUNSELLOR_URL));
        // A failed fetch toasts and closes the wait screen without opening the page.
        toasted("خطا : دسترسی به اینترنت امکان پذیر نمی باشد.");
        assertTrue(w.isFinishing());
    }

    static RateComment rate() {
        profile(USER, GRADE, TOKEN, NUMBER);
        return open(RateComment.class, new Intent().putExtra("namemoshaver", COUNSELLOR)
                .putExtra("nameo", COUNSELLOR_URL).putExtra("token", TOKEN).putExtra("name", USER));
    }

    @Test
    public void ratingIsSentThankedClosedAndShownLater() {
        RateComment r = rate();
        ((RatingBar) r.findViewById(R.id.newrate)).setRating(4);
        assertEquals("خوب بود", r.starDescriptionText.getText().toString());
        r.newCommentEdit.setText("rated by the job test");
        tap(r.findViewById(R.id.addcomment));
        JustWait w = open(JustWait.class, started(JustWait.class));
        toasted("نظر با موفقیت ثبت شد!");
        // After a successful send both the form and its wait screen close.
        assertTrue(r.isFinishing() && w.isFinishing());
        // A page opened afterwards shows the new comment.
        assertTrue(shows(page(USER), "rated by the job test"));
    }

    @Test
    public void emptyCommentIsRefusedAndAFailedSendClosesTheWait() {
        RateComment r = rate();
        // Clears the started intents, so the null latest() below proves the empty comment started
        // nothing.
        forgetStarted();
        tap(r.findViewById(R.id.addcomment));
        toasted("لطفا نظر خود را نیز بنویسید");
        assertEquals(null, latest());
        assertFalse(r.isFinishing());
        r.newCommentEdit.setText("not sent");
        StubServer.fail("api.counsel.example", null);
        tap(r.findViewById(R.id.addcomment));
        JustWait w = open(JustWait.class, started(JustWait.class));
        toasted("مشکلی پیش آمد");
        assertTrue(w.isFinishing());
        // After a failed send the form stays open for another try.
        assertFalse(r.isFinishing());
    }

    static BeforePay beforePay() {
        ActivityShow s = page(USER);
        tap(s.firstPlanPayButton);
        return open(BeforePay.class, started(BeforePay.class));
    }

    @Test
    public void planOfferAndPayOpenThePayPage() throws Exception {
        BeforePay b = beforePay();
        String price = b.getIntent().getStringExtra("price1");
        tap(b.plan1PayButton);
        assertEquals(price, b.planPriceText.getText().toString());
        StubServer.setOffer("JOB20", 20);
        tap(b.offerToggle);
        b.offerInput.setText("JOB20");
        int p = Integer.parseInt(price);
        // 20 percent off, multiplied before dividing: p = 150000 gives 150000 − 30000 = 120000. 20
        // * p overflows int above about 107 million.
        String discounted = String.valueOf(p - 20 * p / 100);
        for (int twice = 0; twice < 2; twice++) { // the second time the price runs down to the same discount
            tap(b.submitOfferButton);
            // The server answers on another thread; the loop below then runs the looper until the
            // price shows.
            Thread.sleep(1000); // the answer arrives
            until(() -> { idleFor(3); return b.planPriceText.getText().toString().equals(discounted); });
        }
        // Gateway position 1 adds gate=Sep; the default adds gate=Asan.
        b.gatewaySpinner.setSelection(1);
        tap(b.findViewById(R.id.lineargopay));
        assertEquals(b.getIntent().getStringExtra("url1") + "&off=JOB20&gate=Sep", browsed(b.getIntent().getStringExtra("url1")));
    }

    @Test
    public void wrongOfferCodeSaysSoAndPaysFullPrice() throws Exception {
        BeforePay b = beforePay();
        tap(b.plan2PayButton);
        String price = b.planPriceText.getText().toString();
        assertEquals(b.getIntent().getStringExtra("price2"), price);
        tap(b.offerToggle);
        b.offerInput.setText("NOPE");
        tap(b.submitOfferButton);
        toasted("کد تخفیف صحیح نیست.");
        idleFor(3);
        // A rejected code leaves the price alone and adds no off parameter to the URL.
        assertEquals(price, b.planPriceText.getText().toString());
        tap(b.findViewById(R.id.lineargopay));
        assertEquals(b.getIntent().getStringExtra("url2") + "&gate=Asan", browsed(b.getIntent().getStringExtra("url2")));
    }

    @Test
    public void paymentListShowsTheUsersPayments() {
        profile("payer1", GRADE, TOKEN, NUMBER);
        StubServer.recordPayment("payer1", "M101");
        ActivityMoshaverList l = open(ActivityMoshaverList.class, new Intent());
        until(() -> shows(l, "M101"));
        assertTrue(shows(l, COUNSELLOR));
        assertFalse(l.error404Layout.isShown());
    }

    @Test
    public void noPaymentsShowTheEmptyViewAndAFailureSaysSo() {
        // A user with no recorded payments gets the empty view.
        profile("nobody-paid", GRADE, TOKEN, "09129999999");
        ActivityMoshaverList l = open(ActivityMoshaverList.class, new Intent());
        until(() -> l.error404Layout.isShown());
        StubServer.fail("capp.studyapp.example", null);
        // A list opened while the host fails says so in a toast.
        open(ActivityMoshaverList.class, new Intent());
        toasted("مشکلی در دریافت لیست تراکنش ها پیش آمد.");
    }

}
