/*
 * Shows a grade-specific screen of adviser cards and paged blog posts. onCreate reads the saved
 * grade from the default shared preferences, builds the adviser cards from a JSON list passed in
 * the launching intent, picks a post category URL for that grade and requests the first page.
 * loadPosts fetches a page with Volley, updates totalPages and currentPage from the reply, and
 * appends one NewsItemView per post. The footer text then asks for the next page. currentPage,
 * totalPages and the loading bar's visibility are the shared state that keeps the footer from
 * requesting past the last page or requesting twice at once.
 */
package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEr98 extends AppCompatActivity {

    /**
     * Static, so every onCreate of this class reassigns the same field to the application
     * context's default preferences.
     */
    public static SharedPreferences preferences;
    /**
     * Replaced by the "pages" value of every reply; 20 only matters until the first reply arrives.
     */
    int totalPages = 20;
    int offset = 0;
    /**
     * Number of the next page to request. It starts at 1 and goes up by one for each "ok" reply,
     * so it is 2 after the first page.
     */
    int currentPage = 1;
    /**
     * Raw JSON array text from the "moshaverlist" intent extra, parsed by loadMoshavers.
     */
    String moshaverListJson;
    /**
     * Base post URL for the user's grade, set in onCreate; the footer handler appends a page
     * number to it.
     */
    String categoryUrl;

    NewsItemView postItem;
    MoshaverCardView moshaverItem;

    ProgressBar loadingBar;
    TextView loadMoreText;

    LinearLayout newsContainer;
    LinearLayout moshaverContainer;

    LinearLayout.LayoutParams postLayoutParams;
    LinearLayout.LayoutParams cardLayoutParams;

    /**
     * Builds one adviser card and appends it to moshaverContainer. The text and image go through
     * static views on MoshaverCardView, so each call fills whichever card those statics point to at
     * that moment.
     */
    public void addMoshaverCard(final int id, final String title, final String description, final String picture, final String linkContent) {
        // The card is built on the application context, so its click handler must add
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a
        // non-activity context.
        moshaverItem = new MoshaverCardView(TorterixApp.appContext);
        moshaverItem.id = id;
        moshaverItem.url = linkContent;
        moshaverItem.cardView.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, ActivityWait.class);
            // The card's link string, not its numeric id, is sent under the "id" extra, together
            // with an "er98" flag of true.
            intent.putExtra("id", linkContent);
            intent.putExtra("er98", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TorterixApp.appContext.startActivity(intent);
        });
        MoshaverCardView.titleView.setText(title);
        MoshaverCardView.descriptionView.setText(description);
        // The same drawable serves as the placeholder and the error image, so the image slot shows
        // it both before the picture arrives and if loading fails.
        RequestCreator pic = Picasso.get().load(picture);
        pic.placeholder(R.drawable.deacircle);
        pic.error(R.drawable.deacircle);
        pic.into(MoshaverCardView.imageView);
        cardLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moshaverContainer.addView(moshaverItem);
    }

    /**
     * Requests one page of posts and appends a card for each. Only an "ok" response counts as a
     * consumed page. A parse or network error hides the loading bar and says so in the footer.
     */
    public void loadPosts(String link) {
        // Volley delivers the reply on the main thread, which is why the handler can touch views
        // directly.
        Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, link, response -> {
                    try {
                        JSONObject posts = new JSONObject(response);
                        String status = posts.getString("status");
                        // Read before the status check, so even a non-ok reply resets totalPages.
                        // A reply without "status" or "pages" throws and lands in the catch below.
                        int pages = posts.getInt("pages");
                        totalPages = pages;
                        if (status.equals("ok")) {
                            // Counted only after an "ok" status. A failed page leaves currentPage
                            // unchanged, so the next footer tap asks for the same page again.
                            currentPage++;
                            JSONArray postsArray = new JSONArray(posts.getString("posts"));
                            loadingBar.setVisibility(View.GONE);
                            for (int i = 0; i < postsArray.length(); i++) {
                                JSONObject info = postsArray.getJSONObject(i);
                                postItem = new NewsItemView(TorterixApp.appContext);
                                String id = String.valueOf(info.getInt("id"));
                                postItem.postId = info.getInt("id");
                                String title = info.getString("title");
                                String postLink = info.getString("url");
                                NewsItemView.titleView.setText(info.getString("title"));
                                // Each post must carry thumbnail_images with both "tie-medium" and
                                // "full" entries. A missing one throws and ends the loop, and the
                                // rows added before it stay.
                                JSONObject picture = info.getJSONObject("thumbnail_images");
                                JSONObject medium = picture.getJSONObject("tie-medium");
                                // The full-size image URL goes to the detail screen, while the
                                // medium one below is shown in the row.
                                final String orginal = picture.getJSONObject("full").getString("url");
                                String url = medium.getString("url");
                                RequestCreator pic = Picasso.get().load(url);
                                pic.placeholder(R.drawable.deaslide);
                                pic.error(R.drawable.deaslide);
                                // As with the adviser cards, the row is filled through static
                                // views on NewsItemView, so text, image and buttons land on
                                // whichever row those statics reference at this moment.
                                pic.into(NewsItemView.pictureView);
                                NewsItemView.excerptView.setText(Html.fromHtml(info.getString("excerpt")));
                                NewsItemView.readMoreButton.setOnClickListener(view -> {
                                    Intent intent = new Intent(TorterixApp.appContext, PostDetail.class);
                                    intent.putExtra("id", id);
                                    intent.putExtra("title", title);
                                    intent.putExtra("picture", orginal);
                                    startActivity(intent);
                                });
                                // Html.fromHtml turns the HTML excerpt into styled text, and
                                // reading it back gives the excerpt without tags.
                                final String excerpt = NewsItemView.excerptView.getText().toString();
                                NewsItemView.shareButton.setOnClickListener(view -> {
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    // The row's own excerpt, taken when the row was filled.
                                    String shareBody = title + "\n" + excerpt + "\n" + postLink;
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "آموزیار | مشاورت رو انتخاب کن");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری پست"));
                                });
                                postLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                newsContainer.addView(postItem);
                                // Set inside the loop, so the footer becomes visible only when a
                                // page holds at least one post.
                                loadMoreText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loadingBar.setVisibility(View.GONE);
                            loadMoreText.setText("موقتا در دسترس نیست!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        loadingBar.setVisibility(View.GONE);
                        loadMoreText.setText("مشکی پیش آمد!");
                    }
                }, error ->
        {
            // On a network or HTTP failure currentPage stays the same, so another tap on the
            // footer retries the same page.
            loadingBar.setVisibility(View.GONE);
            loadMoreText.setText("مشکی پیش آمد!");
        }));
    }

    /**
     * Adds one adviser card per entry of moshaverListJson, in array order. Each entry needs id,
     * url, title, description and image, and the image name is appended to a fixed picture base
     * URL. A JSONException on any entry ends the loop, leaving the cards added before it.
     */
    public void loadMoshavers() {
        try {
            JSONArray moshavers = new JSONArray(moshaverListJson);
            for (int i = 0; i < moshavers.length(); i++) {
                JSONObject item = moshavers.getJSONObject(i);
                final int id = item.getInt("id");
                final String category = item.getString("url");
                final String title = item.getString("title");
                final String description = item.getString("description");
                final String picture = "https://study-portal.example/pic/" + item.getString("image");
                addMoshaverCard(id, title, description, picture, category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er98);
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        TextView moreMoshaverText = findViewById(R.id.moremoshavers);
        moshaverContainer = findViewById(R.id.linearMoshaver);
        TextView title = findViewById(R.id.titlefaq);
        ImageView goSupport = (ImageView) findViewById(R.id.supportcall);
        ImageView backToBefore = (ImageView) findViewById(R.id.backtobefore);
        goSupport.setOnClickListener(view -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
        backToBefore.setOnClickListener(view -> finish());
        // ActivityGetId writes this key after a successful registration; both the grade label and
        // the category choice below depend on it.
        String grade = preferences.getString("grade", null);
        loadingBar = findViewById(R.id.loadingmore);
        newsContainer = findViewById(R.id.newslinear);
        loadMoreText = findViewById(R.id.textbuttonmore);
        moshaverListJson = getIntent().getStringExtra("moshaverlist");
        TextView label = (TextView) findViewById(R.id.gradeer98);
        label.setText(String.format("مشاورین انتخاب رشته %s", grade));
        title.setText(R.string.er98s);
        // The adviser cards come from data already in the intent, so they are built before any
        // post request is made.
        loadMoshavers();
        moreMoshaverText.setOnClickListener(v -> {
            Intent intent = new Intent(TorterixApp.appContext, ActivityListMoshaver.class);
            intent.putExtra("er98", true);
            startActivity(intent);
        });

        // Three grade names each pick a different category id in the post URL.
        if (grade.equals("کنکور تجربی")) {
            categoryUrl = "https://study-portal.example/blog/api/get_category_posts/?id=1031&ModPagespeed=off";
        } else if (grade.equals("کنکور ریاضی")) {
            categoryUrl = "https://study-portal.example/blog/api/get_category_posts/?id=1030&ModPagespeed=off";
        } else if (grade.equals("کنکور انسانی")) {
            categoryUrl = "https://study-portal.example/blog/api/get_category_posts/?id=1032&ModPagespeed=off";
        } else {
            // Any other grade gets two toasts and finish(). finish() does not return from
            // onCreate, so the fallback URL below is still set and the first page is still
            // requested.
            Toast.makeText(this, "مقطع شما انتخاب شامل رشته کنکور نیست!", Toast.LENGTH_SHORT).show();
            Toast.makeText(this, "می توانید از طریق منوی کاربری سمت راست مقطع خود را تغییر دهید.", Toast.LENGTH_SHORT).show();
            finish();
            categoryUrl = "https://study-portal.example/blog/api/get_category_posts/?id=1029&ModPagespeed=off";
        }
        // request the next page until all pages reported by the server are loaded
        loadMoreText.setOnClickListener(view -> {
            // The bar shows while a page is on its way; a second tap then would load it twice.
            if (loadingBar.getVisibility() == View.VISIBLE) return;
            // Same as currentPage <= totalPages. With pages = 3, the first reply sets currentPage
            // to 2, and taps then load pages 2 and 3. On the next tap currentPage is 4, so the
            // footer and the bar are hidden instead.
            if (currentPage < totalPages + 1) {
                String newUrl = categoryUrl + "&page=" + currentPage + "&ModPagespeed=off";
                // The bar checked by the guard above is shown here. loadPosts hides it again after
                // success, a bad status, a parse error or a network error.
                loadingBar.setVisibility(View.VISIBLE);
                loadPosts(newUrl);
            } else {
                loadMoreText.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }
        });
        // The first request has no page parameter. Its "ok" reply moves currentPage to 2, so the
        // footer continues from the second page.
        loadPosts(categoryUrl);
    }
}
