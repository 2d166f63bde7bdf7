/*
 * Sells study-plan packages by showing four prices from the launching intent and opening a web
 * payment page for the one picked. Tapping a plan's pay button reveals the payment panel and
 * stores that plan's price in planPrice and its link in paymentUrl. An optional discount code is
 * posted through OfferRequest; a numeric reply animates the shown price down and sets
 * offerApplied. The pay tap then builds the final URL from paymentUrl, the code if one was
 * accepted, and a gateway code taken from the spinner. A code can only be submitted while the
 * price text does not read "-".
 */
package ir.torterix.student;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class BeforePay extends AppCompatActivity {
    TextView payNowText, offerToggle, plan1mText, plan2mText, plan3mText, planMmpText, plan3PayButton, plan2PayButton, plan1PayButton, plan4PayButton, planPriceText, planNameText, submitOfferButton;
    ImageView backButton, supportCallIcon;
    LinearLayout offerSection, paymentPanel, supportPanel;
    Spinner gatewaySpinner;
    EditText offerInput;
    /**
     * Each plan tap replaces this with that plan's link; the pay tap appends "&off=..." and
     * "&gate=..." to whatever is held here.
     */
    String paymentUrl = "https://studyroom.example";
    /**
     * Becomes true only inside animatePrice, that is after the server accepted a code; from then
     * on the pay URL carries the offer box's current text.
     */
    boolean offerApplied = false;
    /**
     * The chosen plan's full price, which an offer is taken from.
     */
    String planPrice;
    /**
     * The percentage parsed from the offer reply.
     */
    int discountPercent = 0;


    /**
     * Counts the shown price from startValue to endValue over 2.5 seconds. For example, a price of
     * 120000 with 15% gives 120000 - (15*120000)/100 = 102000. Integer division truncates, so 33%
     * of 1001 takes off 330 and ends at 671.
     */
    private void animatePrice(int startValue, int endValue) {
        offerApplied = true;
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(2500);
        // Each frame writes the bare int, so the final text has no separators or currency.
        animator.addUpdateListener(animation -> planPriceText.setText(animation.getAnimatedValue().toString()));
        animator.start();
    }

    /**
     * These labels must equal the strings compared in the pay handler; any other label leaves the
     * gateway code at "Asan".
     */
    private void setupGatewaySpinner() {
        String[] gateways = new String[]{"آسان پرداخت (آپ)", "بانک سامان", "سداد", "بانک پاسارگاد"};
        GatewaySpinnerAdapter adapter = new GatewaySpinnerAdapter(this, this, R.layout.spinnert, gateways);
        gatewaySpinner.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_before_pay);

        // getExtras() must be non-null here; a missing "er98" reads as false. When it is true, the
        // title changes and the week and month rows are hidden.
        boolean is98 = getIntent().getExtras().getBoolean("er98");
        TextView sectionTitle = (TextView) findViewById(R.id.plansname);
        if (is98) {
            sectionTitle.setText("بسته های انتخاب رشته 98");
            LinearLayout linear = findViewById(R.id.weeklinear);
            LinearLayout linear2 = findViewById(R.id.monthlinear);
            linear.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
        }


        gatewaySpinner = (Spinner) findViewById(R.id.gateway);
        offerInput = (EditText) findViewById(R.id.editoffer);
        submitOfferButton = (TextView) findViewById(R.id.submitoff);
        offerSection = (LinearLayout) findViewById(R.id.offsection);
        offerToggle = (TextView) findViewById(R.id.offshow);
        payNowText = (TextView) findViewById(R.id.paynow);
        plan2mText = (TextView) findViewById(R.id.plan2m);
        supportCallIcon = (ImageView) findViewById(R.id.supportcall);
        supportCallIcon.setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
        backButton = (ImageView) findViewById(R.id.backtobefore);
        backButton.setOnClickListener(v -> finish());
        plan3mText = (TextView) findViewById(R.id.plan3m);
        paymentPanel = (LinearLayout) findViewById(R.id.payment);
        planNameText = (TextView) findViewById(R.id.planname);
        planPriceText = (TextView) findViewById(R.id.planprice);
        plan1mText = (TextView) findViewById(R.id.plan1m);
        plan3PayButton = (TextView) findViewById(R.id.plan3pay);
        plan2PayButton = (TextView) findViewById(R.id.plan2pay);
        plan1PayButton = (TextView) findViewById(R.id.plan1pay);
        planMmpText = (TextView) findViewById(R.id.planmmp);
        plan4PayButton = (TextView) findViewById(R.id.plan4pay);
        supportPanel = (LinearLayout) findViewById(R.id.supportme);
        Bundle extras = getIntent().getExtras();
        String url1 = extras.getString("url1");
        String url2 = extras.getString("url2");
        String url3 = extras.getString("url3");
        String url4 = extras.getString("url4");
        String price1 = extras.getString("price1");
        String price2 = extras.getString("price2");
        String price3 = extras.getString("price3");
        String price4 = extras.getString("price4");
        plan1mText.setText(price1);
        plan2mText.setText(price2);
        plan3mText.setText(price3);
        planMmpText.setText(price4);
        // The handlers pair buttons with extras as plan3→price3/url3, plan2→price2/url2,
        // plan1→price1/url1 and plan4→price4/url4. The assignment inside setText keeps planPrice,
        // the full undiscounted price, for the offer step.
        plan3PayButton.setOnClickListener(v -> {
            paymentPanel.setVisibility(View.VISIBLE);
            planNameText.setText("بسته برنامه ریزی یکماه");
            planPriceText.setText(planPrice = price3);
            paymentUrl = url3;
        });
        plan2PayButton.setOnClickListener(v -> {
            paymentPanel.setVisibility(View.VISIBLE);
            planNameText.setText("بسته برنامه 60 دقیقه ای");
            planPriceText.setText(planPrice = price2);
            paymentUrl = url2;
        });
        plan1PayButton.setOnClickListener(v -> {
            paymentPanel.setVisibility(View.VISIBLE);
            planNameText.setText("بسته برنامه 30 دقیقه ای");
            planPriceText.setText(planPrice = price1);
            paymentUrl = url1;
        });
        plan4PayButton.setOnClickListener(v -> {
            paymentPanel.setVisibility(View.VISIBLE);
            planNameText.setText("بسته برنامه ریزی یک هفته");
            planPriceText.setText(planPrice = price4);
            paymentUrl = url4;
        });
        // Maps the spinner label to a gateway code. The label for Asan and any unmatched label
        // give "Asan", سداد gives "Sad", بانک سامان gives "Sep" and بانک پاسارگاد gives "Pec". For
        // example, a chosen plan with an accepted code ABC and بانک سامان opens paymentUrl +
        // "&off=ABC&gate=Sep".
        findViewById(R.id.lineargopay).setOnClickListener(v -> {
            String gateway = "Asan";
            if (!gatewaySpinner.getSelectedItem().toString().equals("آسان پرداخت (آپ)")) {
                if (gatewaySpinner.getSelectedItem().toString().equals("سداد")) {
                    gateway = "Sad";
                } else if (gatewaySpinner.getSelectedItem().toString().equals("بانک سامان")) {
                    gateway = "Sep";
                } else if (gatewaySpinner.getSelectedItem().toString().equals("بانک پاسارگاد")) {
                    gateway = "Pec";
                }
            }
            String offer = "";
            if (offerApplied) {
                offer = "&off=" + offerInput.getText().toString();
            }
            // ACTION_VIEW hands the URL to whichever app handles it, normally a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl + offer + "&gate=" + gateway)));
        });
        supportPanel.setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
        offerToggle.setOnClickListener(v -> {
            offerSection.setVisibility(View.VISIBLE);
            offerToggle.setVisibility(View.GONE);
        });
        submitOfferButton.setOnClickListener(v -> {
            // Rejects a code while the price reads "-", so a plan has to be chosen first.
            if (!planPriceText.getText().toString().equals("-")) {
                Request<String> request; // Volley
                // A new queue is created on each tap.
                RequestQueue rque = Volley.newRequestQueue(TorterixApp.appContext);
                request = new OfferRequest(
                        this,
                        Request.Method.POST, "https://studyroom.example/pay/offer.php",
                        response -> {
                            // The literal reply "error" means the code was rejected. Any other
                            // reply must be an integer, or parseInt throws.
                            if (response.equals("error")) {
                                Toast.makeText(this, "کد تخفیف صحیح نیست.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            discountPercent = Integer.parseInt(response);
                            // The discount is taken from planPrice rather than the shown text. A
                            // second accepted code therefore starts again from the full price
                            // instead of stacking: 20% of 100000 shows 80000 both times.
                            int currentPrice = planPriceText.getText().toString().equals("-") ? 0 : Integer.parseInt(planPrice);
                            animatePrice(currentPrice, currentPrice - ((discountPercent * currentPrice) / 100));
                        },
                        error -> Toast.makeText(TorterixApp.appContext, "خطا : قابلیت کد تخفیف وجود ندارد.", Toast.LENGTH_LONG).show());
                // The policy uses a zero initial timeout, one retry and a backoff multiplier of
                // 1.0.
                request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
                rque.add(request);
            } else {
                Toast.makeText(this, "ابتدا بسته را انتخاب کنید.", Toast.LENGTH_SHORT).show();
            }
        });
        setupGatewaySpinner();
    }
}
