/*
 * Shows a paged list of posts for one category. The category name and list address arrive as
 * intent extras, and loadPosts fetches one page of JSON, builds a NewsItemView for each post and
 * appends it to newsLayout. The first request asks for the address with no page number, and each
 * later tap on moreButton asks for page currentPage. currentPage and totalPages are shared between
 * the click listener and the response handler, which advances the page after an ok answer and
 * refreshes the total from every parsed answer. loadingBar doubles as the in-flight flag that
 * blocks a second tap.
 */
package ir.torterix.student;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCatActivity extends AppCompatActivity {

    LinearLayout.LayoutParams layoutParams;
    LinearLayout newsLayout;
    TextView titleText;
    TextView newsCategoryView;
    TextView parentCategoryView;
    TextView selectionCategoryView;
    TextView studentCategoryView;
    ImageView openSiteButton;
    NewsItemView newsItem;
    TextView moreButton;
    ImageView backButton;
    int postOffset = 0;
    /**
     * Next page to request on a tap. The first, unnumbered request counts as page 1, so a
     * successful first answer moves this to 2.
     */
    int currentPage =1;
    /**
     * Upper bound for currentPage. The value 20 holds only until the first parsed answer replaces
     * it with the server's pages value.
     */
    int totalPages = 20;
    ProgressBar loadingBar ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_cat);

        titleText = findViewById(R.id.azkelasendbekhanid);
        loadingBar = findViewById(R.id.loadingmore);
        newsLayout = findViewById(R.id.newslinear);
        moreButton = findViewById(R.id.textbuttonmore);
        backButton = findViewById(R.id.backtobefore);
        openSiteButton = findViewById(R.id.opensite);
        newsCategoryView = findViewById(R.id.catnews);
        parentCategoryView = findViewById(R.id.catparent);
        selectionCategoryView = findViewById(R.id.catselection);
        studentCategoryView = findViewById(R.id.catstudent);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String cat = intent.getStringExtra("name");
        titleText.setText(cat);

        // The initial request carries no page parameter and does not show loadingBar.
        loadPosts(url+"&ModPagespeed=off");

        backButton.setOnClickListener(view -> {
            finish();
        });

        moreButton.setOnClickListener(view -> {
            // The bar shows while a page is on its way; a second tap then would load it twice.
            if (loadingBar.getVisibility() == View.VISIBLE) return;

            // Passes while currentPage is at most totalPages. With pages=3, the first load sets
            // currentPage to 2, taps fetch pages 2 and 3 (moving it to 4), and the next tap fails
            // 4 < 4 and hides the button.
            if (currentPage < totalPages+1){

                String morePostsUrl = url + "&page="+currentPage + "&ModPagespeed=off";
                loadingBar.setVisibility(View.VISIBLE);
                loadPosts(morePostsUrl);

            }else {

                // Past the last page the button is hidden, so no further taps reach this listener.
                moreButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }

        });

    }

    public void loadPosts(String postsUrl){

        // A new Volley queue is made on each call. Volley delivers both callbacks on the main
        // thread, so the views are changed directly inside them.
        RequestQueue rq = Volley.newRequestQueue(TorterixApp.appContext);
        StringRequest jsonRequest = new StringRequest(Request.Method.GET, postsUrl, response -> {

            JSONObject object;
            try {
                object = new JSONObject(response);
                String status = object.getString("status");
                // This is read before the status check, so a non-ok answer still updates the page
                // limit. A missing pages key throws and lands in the catch below.
                totalPages = object.getInt("pages");
                if (status.equals("ok")){
                    // Only an "ok" page counts as loaded; after any other answer "more" asks for
                    // the same page again.
                    currentPage ++;

                    // The posts value is read as a string and parsed again. getString on an array
                    // value yields its JSON text.
                    String postString = object.getString("posts");
                    JSONArray postsList = new JSONArray(postString);
                    loadingBar.setVisibility(View.GONE);

                    for (int i = 0 ; i<postsList.length();i++){

                        JSONObject post = postsList.getJSONObject(i);
                        // A fresh view is made per post. newsItem is overwritten on each pass, so
                        // the listeners below capture the local postId, title, postUrl and
                        // fullImage rather than the field.
                        newsItem = new NewsItemView(TorterixApp.appContext);
                        String postId = String.valueOf(post.getInt("id"));
                        newsItem.postId = post.getInt("id");
                        String title = post.getString("title");
                        String postUrl = post.getString("url");
                        newsItem.titleView.setText(post.getString("title"));
                        // A missing thumbnail size throws JSONException, which stops the loop, but
                        // posts already appended stay in the list.
                        JSONObject jsThumbnails = post.getJSONObject("thumbnail_images");
                        JSONObject jsThumbnailMedium = jsThumbnails.getJSONObject("tie-medium");
                        JSONObject jsThumbnailFull = jsThumbnails.getJSONObject("full");
                        String fullImage = jsThumbnailFull.getString("url");
                        String mediumImage = jsThumbnailMedium.getString("url");
                        // The medium image goes into the list row, while the full image URL is
                        // passed on to PostDetail.
                        RequestCreator creator = Picasso.get().load(mediumImage);
                        creator.placeholder(R.drawable.deaslide);
                        creator.error(R.drawable.deaslide);
                        creator.into(newsItem.pictureView);
                        // The excerpt arrives as HTML and is rendered as styled text.
                        newsItem.excerptView.setText(Html.fromHtml(post.getString("excerpt")));
                        newsItem.readMoreButton.setOnClickListener(view -> {
                            Intent intent2 = new Intent(TorterixApp.appContext,PostDetail.class);
                            // The launch carries FLAG_ACTIVITY_NEW_TASK, the flag Android requires
                            // when an activity is started from outside an Activity context.
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // PostDetail reads id as a string extra, so the numeric id is sent in
                            // its string form.
                            intent2.putExtra("id",postId);
                            intent2.putExtra("title",title);
                            intent2.putExtra("picture",fullImage);
                            startActivity(intent2);

                        });

                        newsItem.shareButton.setOnClickListener(view -> {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            String shareText = title+"\n\n"+postUrl;
                            share.putExtra(Intent.EXTRA_SUBJECT, "نمونه | مشاورت رو انتخاب کن");
                            share.putExtra(Intent.EXTRA_TEXT, shareText );
                            startActivity(Intent.createChooser(share, "اشتراک گذاری پست"));

                        });

                        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        newsLayout.addView(newsItem);
                        // The button appears only once a post has been added, so an empty posts
                        // array leaves its visibility as it was.
                        moreButton.setVisibility(View.VISIBLE);

                    }

                }else {
                    // A non-ok status hides the bar and puts a fixed message on moreButton in
                    // place of its label.
                    loadingBar.setVisibility(View.GONE);
                   moreButton.setText("موقتا در دسترس نیست!");
                }


            } catch (JSONException e) {
                // Malformed JSON or a missing field ends here. Hiding the bar lets the button
                // accept taps again.
                e.printStackTrace();
                loadingBar.setVisibility(View.GONE);
                moreButton.setText("مشکی پیش آمد!");
            }

        }, error -> {
            // A network or HTTP failure is handled the same way as a parse failure.
            loadingBar.setVisibility(View.GONE);
            moreButton.setText("مشکی پیش آمد!");
        });

        rq.add(jsonRequest);

    }



}
