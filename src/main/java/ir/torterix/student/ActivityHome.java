/*
 * Builds the home screen from JSON strings passed in the launching intent and from the name, token
 * and grade kept in the default shared preferences. onCreate binds the views and click listeners,
 * most of which open another activity or a web page, then checks the intent data. When the
 * moshaver list and slide JSON are both present, it builds the moshaver cards and the image slider
 * from them and sends two Volley requests, one for recent blog posts and one for the latest chat,
 * whose callbacks fill their views later on the main thread. When either string is missing or
 * empty, it starts SplashScreen instead.
 */
package ir.torterix.student;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHome extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Filled from intent extras in onCreate. Because these are static, the latest values can be
     * read through the class by any code, not only by this instance, and each new ActivityHome
     * overwrites them.
     */
    public static String moshaverListJson = "";
    public static String commentsJson = "";
    public static String slidesJson = "";

    /**
     * Assigned in onCreate from the default shared preferences. Because it is static, the last
     * assigned reference is shared by all instances.
     */
    public static SharedPreferences preferences;

    LinearLayout.LayoutParams postLayoutParams;
    LinearLayout.LayoutParams cardLayoutParams;
    DrawerLayout drawerLayout;
    /**
     * Read once in onCreate. A missing name or token becomes an empty string, and a missing grade
     * becomes the text error, which gradeText then shows as is.
     */
    public String userName, token, grade;
    LinearLayout sliderLayout, recentPostsLayout;
    HorizontalScrollView horizontalScroll;
    ImageView menuButton, searchIcon;
    public TextView nameText;
    TextView moreNewsText, faqText, telegramText, gradeText, changeGradeText, termsText,
            contactText, aboutUsText, moreMoshaverText, progressText,updateText;
    LinearLayout moshaverLayout, lastMoshaverLayout, readNewsLayout, programmingLayout, lastChatLayout, homeLayout, telegramMoshaverLayout;
    TextView lastMoshaverName, lastMoshaverMessage, acMoshaveringText;
    ImageView lastMoshaverImage;
    MoshaverCardView moshaverCard;
    ProgressBar postsProgress;
    PostView postCard;

    /**
     * Parses slidesJson as a JSON array for SliderAdapter. A string that is not a valid array
     * throws JSONException before the adapter is attached, and onCreate only prints that
     * exception, so the slider is left without an adapter.
     */
    private void setupSlider() throws JSONException {
        SliderView sliderView = findViewById(R.id.imageSlider);
        SliderAdapter adapter = new SliderAdapter(TorterixApp.appContext,new JSONArray(slidesJson));

        sliderView.setSliderAdapter(adapter);

        // The interval is in seconds, so the slider moves on every 6 seconds.
        sliderView.setScrollTimeInSec(6);
        sliderView.setIndicatorSelectedColor(Color.YELLOW);
        sliderView.setIndicatorMargin(5);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);

    }


    /**
     * Adds one tappable card to moshaverLayout. The id is stored on the card, while the url is
     * what a tap sends on, as the id extra of ActivityWait.
     */
    public void addMoshaverCard(int id, String title, String description, String image, final String url) {
        moshaverCard = new MoshaverCardView(TorterixApp.appContext);
        moshaverCard.id = id;
        moshaverCard.url = url;
        moshaverCard.cardView.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, ActivityWait.class);
            intent.putExtra("id", url);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so the flag keeps this start through TorterixApp.appContext
            // working whatever kind of context that is.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TorterixApp.appContext.startActivity(intent);
        });
        MoshaverCardView.titleView.setText(title);
        MoshaverCardView.descriptionView.setText(description);

        // Picasso loads the image asynchronously. The deacircle drawable shows while the image
        // loads and stays if the load fails, for example on a bad url.
        Picasso.get().load(image).placeholder(R.drawable.deacircle).error(R.drawable.deacircle).into(MoshaverCardView.imageView);

        cardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moshaverLayout.addView(moshaverCard);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        // getStringExtra returns null when an extra is absent; the check below treats that as empty.
        slidesJson=getIntent().getStringExtra("slides");
        moshaverListJson=getIntent().getStringExtra("moshaverlist");
        commentsJson=getIntent().getStringExtra("comments");

        TextView lastPayButton, moreMoshaversButton;

        moshaverLayout = findViewById(R.id.linearMoshaver);
        recentPostsLayout = findViewById(R.id.linearreccentposts);
        postsProgress = findViewById(R.id.progressposts);
        progressText=findViewById(R.id.progressText);

        lastPayButton = findViewById(R.id.lastpay);
        moreMoshaversButton = findViewById(R.id.moremoshavers);


        lastChatLayout=findViewById(R.id.lastchat);

        homeLayout = findViewById(R.id.linearhome);
        faqText = findViewById(R.id.faq);
        telegramText = findViewById(R.id.telegram);
        telegramMoshaverLayout = findViewById(R.id.telegrammoshaver);
        programmingLayout = findViewById(R.id.programming);
        readNewsLayout = findViewById(R.id.readnews);


        gradeText = findViewById(R.id.gradeshow);
        changeGradeText = findViewById(R.id.changegrade);
        searchIcon = findViewById(R.id.search);
        termsText = findViewById(R.id.terms);
        contactText = findViewById(R.id.goContact);
        sliderLayout = findViewById(R.id.linearSlide);
        lastMoshaverLayout = findViewById(R.id.lastmoshaver);
        acMoshaveringText = findViewById(R.id.acmoshavering);
        menuButton = findViewById(R.id.hambergurMenu);
        nameText = findViewById(R.id.nameee);

        lastMoshaverName=findViewById(R.id.lastmoshavername);
        lastMoshaverMessage=findViewById(R.id.lastmoshavermessage);
        lastMoshaverImage=findViewById(R.id.lastmoshaverimage);

        moreNewsText=findViewById(R.id.morenewshere);
        updateText=findViewById(R.id.update);
        moreMoshaverText=findViewById(R.id.moremymoshaver);

        horizontalScroll=findViewById(R.id.horizontalScrollView);
        aboutUsText=findViewById(R.id.aboutus);

        drawerLayout = findViewById(R.id.drawer_layout);

        // This must run before the three reads below, and the same reference is stored in the
        // static field for other users of the class.
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);

        userName = preferences.getString("name", "");
        token = preferences.getString("token", "");
        grade = preferences.getString("grade", "error");
        gradeText.setText(grade);

        programmingLayout.setOnClickListener(view -> startActivity(new Intent(TorterixApp.appContext, ActivityTime.class)));
        readNewsLayout.setOnClickListener(view -> startActivity(new Intent(TorterixApp.appContext, LastNewsActivity.class)));
        // The drawer opens from the right edge, so onNavigationItemSelected closes it with the
        // same gravity.
        menuButton.setOnClickListener(view -> drawerLayout.openDrawer(Gravity.RIGHT,true));

        moreNewsText.setOnClickListener(view -> startActivity(new Intent(TorterixApp.appContext, LastNewsActivity.class)));
        faqText.setOnClickListener(view -> startActivity(new Intent(TorterixApp.appContext, ActivityFaq.class)));
        // Opens the terms page in a Custom Tab with its title shown and the toolbar tinted with
        // colorAccent.
        termsText.setOnClickListener(view -> {
            try {
                CustomTabsIntent.Builder builder=new CustomTabsIntent.Builder();

                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(TorterixApp.appContext, R.color.colorAccent));
                CustomTabsIntent customTabsIntent=builder.build();
                // The tab is launched through TorterixApp.appContext rather than this Activity, so
                // it needs the new-task flag for the same reason as the card taps.
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(TorterixApp.appContext,Uri.parse("https://studyapp.example/blog/terms"));
            } catch (ActivityNotFoundException e) {
                // no custom tabs support, fall back to a plain browser
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studyapp.example/blog/terms"));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TorterixApp.appContext.startActivity(browserIntent);
            }


        });
        moreMoshaversButton.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, ActivityListMoshaver.class);
            // ActivityListMoshaver reads er98 from its extras and forwards it to ActivityWait with
            // each tapped card. This entry point always passes false.
            intent.putExtra("er98",false);
            startActivity(intent);
        });
        telegramText.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://t.me/studyapp"));
            startActivity(i);
        });
        telegramMoshaverLayout.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://t.me/studyapp_bot"));
            startActivity(i);
        });
        // Four views open ActivityChatlist: this one, moreMoshaverText, lastChatLayout and
        // acMoshaveringText.
        lastMoshaverLayout.setOnClickListener(v -> startActivity(new Intent(ActivityHome.this, ActivityChatlist.class)));
        searchIcon.setOnClickListener(view -> {
            startActivity(new Intent(TorterixApp.appContext, ActivitySearch.class));
        });
        changeGradeText.setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ChangeGradeActivity.class)));
        moreMoshaverText.setOnClickListener(v -> startActivity(new Intent(ActivityHome.this, ActivityChatlist.class)));
        lastChatLayout.setOnClickListener(v -> startActivity(new Intent(ActivityHome.this, ActivityChatlist.class)));
        contactText.setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
        acMoshaveringText.setOnClickListener(v -> startActivity(new Intent(ActivityHome.this, ActivityChatlist.class)));
        // lastPayButton leads to ActivityMoshaverList, which requests the payment list.
        lastPayButton.setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ActivityMoshaverList.class)));
        updateText.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studyapp.example/"))));
        aboutUsText.setOnClickListener(view -> startActivity(new Intent(TorterixApp.appContext, ActivityAboutUs.class)));

        nameText.setText(userName);

        // Both the moshaver list and the slide JSON must be non-empty. Otherwise the splash screen
        // is started, and this activity is not finished, so it stays beneath it on the back stack.
        if (!android.text.TextUtils.isEmpty(moshaverListJson) && !android.text.TextUtils.isEmpty(slidesJson)) {
            // loadMoshavers and setupSlider work synchronously on the intent JSON, while loadPosts
            // and loadLastChat only queue requests. Volley delivers their results on the main
            // thread, so no callback can run before onCreate returns.
            loadMoshavers();
            loadPosts();
            loadLastChat();

            try {
                setupSlider();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            } else{

            Intent intent=new Intent(TorterixApp.appContext,SplashScreen.class);
            startActivity(intent);
        }

    }

    /**
     * Handles a tap on a navigation drawer item by closing the right-hand drawer. Returning false
     * tells NavigationView not to show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        drawerLayout.closeDrawer(Gravity.RIGHT,true);
        return false;
    }

    /**
     * Adds one card per element of moshaverListJson, in array order. Each element needs the keys
     * id, url, title, description and image. A missing key or wrong type throws JSONException,
     * which ends the loop; cards added before that point stay in place.
     */
    public void loadMoshavers() {

        try {
            JSONArray moshaverCards = new JSONArray(moshaverListJson);
            for (int i = 0; i < moshaverCards.length(); i++) {
                JSONObject c = moshaverCards.getJSONObject(i);
                int id = c.getInt("id");
                String actionUrl = c.getString("url");

                String title = c.getString("title");
                String description = c.getString("description");

                String imagePosition = c.getString("image");
                // The image value is appended to the fixed pic base address, so an image value of
                // a.jpg becomes that base followed by a.jpg.
                String imageUrl = "https://studyapp.example/pic/" + imagePosition;

                addMoshaverCard(id, title, description, imageUrl, actionUrl);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Asks the server for the latest chat, sending a JSON object holding userName and token. On
     * success it shows the username and last text of the first returned entry in the last-chat
     * box.
     */
    public void loadLastChat(){

        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("username", userName);
            paramsObj.put("token", token);

            RequestQueue queue = Volley.newRequestQueue(TorterixApp.appContext);
            String url = "https://snew.studyapp.example/getlast";

            String requestBody = paramsObj.toString();
            LastChatRequest stringRequest = new LastChatRequest(this, Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject detail = new JSONObject(response);
                        String status = detail.getString("status");
                        // Any status other than ok leaves the last-chat views untouched.
                        if (status.equals("ok")) {

                            // Only the first entry of detail is used. An empty array throws
                            // JSONException at getJSONObject(0), which is caught below, so the box
                            // keeps its earlier visibility.
                            JSONObject lastMessage = detail.getJSONArray("detail").getJSONObject(0);
                            String name = lastMessage.getString("username");
                            String message = lastMessage.getString("last");
                            lastMoshaverName.setText(name);
                            lastMoshaverMessage.setText(message);
                            // The box becomes visible only after both texts are set.
                            lastChatLayout.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP error only shows a short toast; the last-chat views are
                    // not changed.
                    Toast.makeText(TorterixApp.appContext, "مشکل در دریافت آخرین پیام مشاور", Toast.LENGTH_SHORT).show();
                }
            });
            queue.add(stringRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches recent blog posts and adds a card for each of the first five to recentPostsLayout.
     * On status ok, the progress bar and its text are hidden before any card is built. On any
     * other status, the bar is hidden and the text is replaced with a message. A failed request
     * only changes the text and leaves the bar as it was.
     */
    public void loadPosts() {



        RequestQueue queue = Volley.newRequestQueue(TorterixApp.appContext);
        String url = "https://studyapp.example/blog/api/get_posts/?ModPagespeed=off";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject detail = new JSONObject(response);
                    String status = detail.getString("status");

                    if (status.equals("ok")) {

                        // Android's getString coerces the value to text, so posts parses whether
                        // the server sends an array or a string holding one.
                        String posts = detail.getString("posts");

                        JSONArray data = new JSONArray(posts);
                        progressText.setVisibility(View.GONE);
                        postsProgress.setVisibility(View.GONE);
                        // The count is fixed at 5, not data.length(). With three posts, index 3
                        // throws JSONException after three cards are added, and the catch below
                        // ends the loop. Posts past the fifth are never shown.
                        for (int i = 0; i < 5; i++) {
                            JSONObject c = data.getJSONObject(i);

                            postCard = new PostView(TorterixApp.appContext);
                            String id = String.valueOf(c.getInt("id"));
                            // The numeric id is kept on the card as position and is also passed,
                            // as a string, to PostDetail in the id extra.
                            postCard.position = c.getInt("id");

                            String title = c.getString("title");
                            PostView.titleView.setText(c.getString("title"));

                            JSONObject imagesobj = c.getJSONObject("thumbnail_images");
                            String full = imagesobj.getJSONObject("full").getString("url");
                            // Both sizes must exist under thumbnail_images. The medium url is
                            // loaded into the card, and the full url goes to PostDetail as
                            // picture.
                            String medium = imagesobj.getJSONObject("medium").getString("url");

                            Picasso.get().load(medium).placeholder(R.drawable.deaslide).error(R.drawable.deaslide).into(PostView.imageView);
                            postCard.container.setOnClickListener(view -> {
                                Intent intent = new Intent(TorterixApp.appContext, PostDetail.class);
                                // id, title and full are locals of this iteration, so each card's
                                // listener opens its own post.
                                intent.putExtra("id", id);
                                intent.putExtra("title", title);
                                intent.putExtra("picture", full);
                                startActivity(intent);
                            });
                            postLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            recentPostsLayout.addView(postCard);
                        }
                    } else {
                        postsProgress.setVisibility(View.GONE);
                        progressText.setText("موقتا در دسترس نیست!");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs whether or not parsing succeeded. Posting defers the scroll to a later turn
                // of the main thread, after the cards are added, so FOCUS_RIGHT reaches the right
                // end of the grown row.
                horizontalScroll.post(() -> horizontalScroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressText.setText("مشکی پیش آمد!");
            }
        });

        queue.add(stringRequest);
    }

}
