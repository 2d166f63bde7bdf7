/*
 * Displays one consultant's profile from JSON carried in the launching intent. The "data" extra is
 * an array of consultant objects, "comments" is an array of ratings, "status" decides which of two
 * action buttons is hidden, and "er98" hides some sections and is passed on. onCreate binds the
 * views and fills the text and photo from each object. It also builds four payment URLs from the
 * plan codes plus the stored mobile number and name, and wires buttons that open BeforePay, chat,
 * sharing or a web page. addComments appends one CommentView per rating, and the raw payload stays
 * in the static jsonData until onDestroy clears it.
 */
package ir.torterix.student;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShow extends AppCompatActivity {
    ImageView profileImage, shareButton, addButton, backButton;
    /**
     * Holds only the most recently built comment row; each pass of addComments replaces it.
     */
    CommentView commentView;
    LinearLayout detailLayout, tab1Layout, commentsLayout;
    /**
     * thirdPlanPrice is bound to the "pricew" value and fourthPlanPrice to the "pricem" value, so
     * the field order does not follow the JSON key order.
     */
    TextView firstPlanPrice, secondPlanPrice, thirdPlanPrice, fourthPlanPrice;
    TextView gotoPlansButton, chatButton, planPayButton;
    TextView firstPlanPayButton, secondPlanPayButton, thirdPlanPayButton;
    NestedScrollView scrollView;
    /**
     * Static and reassigned by each onCreate, so it always points at the default preferences of
     * the application context, shared with other screens.
     */
    public static SharedPreferences preferences;
    /**
     * Static copy of the "data" extra; it outlives any single instance until onDestroy resets it
     * to empty.
     */
    public static String jsonData = "";
    TextView consultantNameText, specialtyText;
    TextView aboutText1, aboutText2, nazarText, timeText;

    /**
     * Walks the array in order, reads "named", "comment" and "rate" from each object, and appends
     * a CommentView for each to commentsLayout. A missing key or a non-integer rate throws
     * JSONException to the caller, and rows added before that point stay on screen. An empty array
     * changes nothing.
     */
    public void addComments(JSONArray jsonComments) throws JSONException {

        // The layout is only ever made visible here; with no comments its visibility from the
        // layout file is left untouched.
        if (jsonComments.length() > 0) {
            commentsLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < jsonComments.length(); i++) {
                JSONObject jsonObject = jsonComments.getJSONObject(i);
                commentView = new CommentView(TorterixApp.appContext);
                commentView.nameView.setText("توسط " + jsonObject.getString("named"));
                // Comment text is rendered as HTML, so tags in it become formatting rather than
                // literal text.
                commentView.commentTextView.setText(Html.fromHtml(jsonObject.getString("comment")));
                // The rate is read as an int and widened to a float, so a rate of 4 shows exactly
                // four stars and never a half star.
                commentView.ratingBar.setRating(jsonObject.getInt("rate"));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Rows are appended without removing earlier ones, so every call adds to what is
                // already there.
                commentsLayout.addView(commentView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        Bundle extras = getIntent().getExtras();
        // Defaults to false when the extra is absent; when true, the heading text changes and the
        // sections with ids commentslinear, weeklinear and monthlinear are hidden.
        boolean er98 = extras.getBoolean("er98", false);
        if (er98) {
            TextView bast = (TextView) findViewById(R.id.basteha);
            bast.setText("بسته های انتخاب رشته 98");
            LinearLayout m1, m2, m3;
            m1 = (LinearLayout) findViewById(R.id.commentslinear);
            m2 = (LinearLayout) findViewById(R.id.weeklinear);
            m3 = (LinearLayout) findViewById(R.id.monthlinear);
            m1.setVisibility(View.GONE);
            m2.setVisibility(View.GONE);
            m3.setVisibility(View.GONE);
        }
        jsonData = getIntent().getStringExtra("data");
        String commentsData = getIntent().getStringExtra("comments");
        // An absent status counts as 1.
        int status = getIntent().getIntExtra("status", 1);
        TextView noComment = (TextView) findViewById(R.id.nocomment);
        // The comments are parsed here only to toggle the empty-state label; if the string is not
        // valid JSON, the label keeps its layout visibility and onCreate carries on.
        try {
            JSONArray comments = new JSONArray(commentsData);
            if (comments.length() > 0) {
                noComment.setVisibility(View.GONE);
            } else {
                noComment.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both values are null when they were never stored, and they go into the payment URLs
        // below.
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        String mobile = preferences.getString("number", null);
        String username = preferences.getString("name", null);
        gotoPlansButton = (TextView) findViewById(R.id.gotoplans);
        consultantNameText = (TextView) findViewById(R.id.nameofmoshaver);
        chatButton = (TextView) findViewById(R.id.senme);
        shareButton = (ImageView) findViewById(R.id.shareitbtn);
        addButton = (ImageView) findViewById(R.id.add);
        scrollView = (NestedScrollView) findViewById(R.id.scroll22);
        profileImage = (ImageView) findViewById(R.id.pictm);
        backButton = (ImageView) findViewById(R.id.backtolist);
        detailLayout = (LinearLayout) findViewById(R.id.lineardetail);
        tab1Layout = (LinearLayout) findViewById(R.id.tab1);
        specialtyText = (TextView) findViewById(R.id.deca);
        aboutText1 = (TextView) findViewById(R.id.about1);
        aboutText2 = (TextView) findViewById(R.id.about2);
        nazarText = (TextView) findViewById(R.id.nazar);
        fourthPlanPrice = (TextView) findViewById(R.id.planmm);
        planPayButton = (TextView) findViewById(R.id.planmpay);
        timeText = (TextView) findViewById(R.id.timemoshavere);
        secondPlanPrice = (TextView) findViewById(R.id.plan2m);
        thirdPlanPrice = (TextView) findViewById(R.id.plan3m);
        firstPlanPrice = (TextView) findViewById(R.id.plan1m);
        secondPlanPayButton = (TextView) findViewById(R.id.plan2pay);
        thirdPlanPayButton = (TextView) findViewById(R.id.plan3pay);
        firstPlanPayButton = (TextView) findViewById(R.id.plan1pay);

        commentsLayout = (LinearLayout) findViewById(R.id.comments);

        // Status 1 hides the plans button and 2 hides the chat button; any other value leaves both
        // visible.
        if (status == 1) {
            gotoPlansButton.setVisibility(View.GONE);
        } else if (status == 2) {
            chatButton.setVisibility(View.GONE);
        }


        // Each object must carry all sixteen keys read below, because getString throws on a
        // missing one and control jumps to the catch, leaving only the views and listeners set so
        // far.
        try {
            JSONArray data = new JSONArray(jsonData);
            // Every object writes into the same views and replaces the same listeners, so with
            // several objects the last one is what the user sees and taps.
            for (int i = 0; i < data.length(); i++) {

                JSONObject jsonObject = data.getJSONObject(i);
                final String moshaverName = jsonObject.getString("name");
                String picName = jsonObject.getString("image");
                final String deca = jsonObject.getString("deca");
                final String dec1 = jsonObject.getString("dec1");
                String url = jsonObject.getString("url");
                final String info = jsonObject.getString("info");
                final String dec2 = jsonObject.getString("dec2");
                String time = jsonObject.getString("time");
                final String price1 = jsonObject.getString("price1");
                final String price2 = jsonObject.getString("price2");
                // The "w" and "m" keys feed the variables numbered 4 and 3, and that numbering is
                // what every extra sent below uses.
                final String price4 = jsonObject.getString("pricew");
                final String price3 = jsonObject.getString("pricem");
                String plan1 = jsonObject.getString("plan1");
                String plan2 = jsonObject.getString("plan2");
                String plan4 = jsonObject.getString("planw");
                String plan3 = jsonObject.getString("planm");

                final String picUrl = "https://tutorhub.example/pic/" + picName;
                final String profileUrl = url;
                // The plan code is appended as is, while mobile and username go through
                // Uri.encode; a name such as "first last" travels as "first%20last".
                final String url1 = "https://tutorhub.example/pay/?code=" + plan1 + "&mobile=" + Uri.encode(mobile) + "&username=" + Uri.encode(username);
                final String url2 = "https://tutorhub.example/pay/?code=" + plan2 + "&mobile=" + Uri.encode(mobile) + "&username=" + Uri.encode(username);
                final String url4 = "https://tutorhub.example/pay/?code=" + plan4 + "&mobile=" + Uri.encode(mobile) + "&username=" + Uri.encode(username);
                final String url3 = "https://tutorhub.example/pay/?code=" + plan3 + "&mobile=" + Uri.encode(mobile) + "&username=" + Uri.encode(username);
                // Picasso fetches the photo asynchronously and sets it on profileImage when it
                // arrives.
                Picasso.get().load(picUrl).into(profileImage);
                consultantNameText.setText(moshaverName);
                specialtyText.setText(deca);
                // Only "info" is rendered as HTML; the name, specialty and time are set as plain
                // text.
                aboutText1.setText(Html.fromHtml(info));
                timeText.setText(time);
                firstPlanPrice.setText(price1);
                secondPlanPrice.setText(price2);
                thirdPlanPrice.setText(price4);
                fourthPlanPrice.setText(price3);

                // Receives the same eight values as the extras below, in the order price1, price2,
                // price4, price3 and then the URLs in the same order, plus er98.
                planPayButton.setOnClickListener(new OpenPlansClickListener(price1, price2, price4, price3, url1, url2, url4, url3, er98));
                // This handler, the two pay buttons after it and gotoPlansButton all send
                // identical extras, so BeforePay cannot tell which button opened it.
                firstPlanPayButton.setOnClickListener(clickedView -> {
                    Intent intent = new Intent(TorterixApp.appContext, BeforePay.class);
                    intent.putExtra("price1", price1);
                    intent.putExtra("price2", price2);
                    intent.putExtra("price4", price4);
                    intent.putExtra("price3", price3);
                    intent.putExtra("url1", url1);
                    intent.putExtra("url2", url2);
                    intent.putExtra("url4", url4);
                    intent.putExtra("url3", url3);
                    intent.putExtra("er98", er98);
                    // An activity started from the application context rather than from this
                    // activity needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TorterixApp.appContext.startActivity(intent);
                });

                secondPlanPayButton.setOnClickListener(clickedView -> {
                    Intent intent = new Intent(TorterixApp.appContext, BeforePay.class);
                    intent.putExtra("price1", price1);
                    intent.putExtra("price2", price2);
                    intent.putExtra("price4", price4);
                    intent.putExtra("price3", price3);
                    intent.putExtra("url1", url1);
                    intent.putExtra("url2", url2);
                    intent.putExtra("url4", url4);
                    intent.putExtra("url3", url3);
                    intent.putExtra("er98", er98);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TorterixApp.appContext.startActivity(intent);
                });

                thirdPlanPayButton.setOnClickListener(clickedView -> {
                    Intent intent = new Intent(TorterixApp.appContext, BeforePay.class);
                    intent.putExtra("price1", price1);
                    intent.putExtra("price2", price2);
                    intent.putExtra("price4", price4);
                    intent.putExtra("price3", price3);
                    intent.putExtra("url1", url1);
                    intent.putExtra("url2", url2);
                    intent.putExtra("url4", url4);
                    intent.putExtra("url3", url3);
                    intent.putExtra("er98", er98);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TorterixApp.appContext.startActivity(intent);
                });

                // Chat always opens with the same fixed "moshaverid" literal, not with this
                // consultant's name.
                chatButton.setOnClickListener(clickedView -> {
                    Intent goChat = new Intent(TorterixApp.appContext, ActivityBeforeChat.class);
                    goChat.putExtra("moshaverid", "پشتیبانی");
                    goChat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goChat);
                });

                gotoPlansButton.setOnClickListener(clickedView -> {
                    Intent intent = new Intent(TorterixApp.appContext, BeforePay.class);
                    intent.putExtra("price1", price1);
                    intent.putExtra("price2", price2);
                    intent.putExtra("price4", price4);
                    intent.putExtra("price3", price3);
                    intent.putExtra("url1", url1);
                    intent.putExtra("url2", url2);
                    intent.putExtra("url4", url4);
                    intent.putExtra("url3", url3);
                    intent.putExtra("er98", er98);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TorterixApp.appContext.startActivity(intent);
                });

                // Just finishes this screen.
                backButton.setOnClickListener(view -> finish());

                // Open the landing page in a custom tab, falling back to a plain browser intent
                addButton.setOnClickListener(view -> {
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        CustomTabsIntent customTabsIntent = builder.build();
                        builder.setShowTitle(true);
                        builder.setToolbarColor(ContextCompat.getColor(TorterixApp.appContext, R.color.colorAccent));
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        customTabsIntent.launchUrl(TorterixApp.appContext, Uri.parse("https://tutorhub.example/blog/landing/robot.html"));

                    } catch (ActivityNotFoundException e) {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://tutorhub.example/blog/landing/robot.html"));
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TorterixApp.appContext.startActivity(intent1);
                    }
                });

                // Name and specialty are read from the TextViews at tap time, while the profile
                // path comes from the "url" field of the object bound in this pass.
                shareButton.setOnClickListener(v -> {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    String shareBody = "اگر میخوای از مشاوره " + consultantNameText.getText().toString() + " " + specialtyText.getText().toString() + " استفاده کنی پروفایلش رو  توی TutorHub ببین!\n\n tutorhub.example/profile/" + profileUrl;
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "TutorHub | مشاورت رو انتخاب کن");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // A chooser is shown on every tap instead of reusing a default sharing app.
                    startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری مشاور"));
                });

                // Parsed again for rendering; a parse error now skips to the catch after the
                // profile has already been bound.
                JSONArray comments = new JSONArray(commentsData);
                addComments(comments);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Resetting the static before super means a later instance starts from an empty payload
        // rather than from this one's.
        jsonData = "";
        super.onDestroy();
    }
}
