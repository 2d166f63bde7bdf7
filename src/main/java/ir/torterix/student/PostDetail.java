/*
 * Shows one post. The list screen passes id, title and a picture URL, which fill the header at
 * once, and a Volley request fetches the full post JSON. On an ok answer the handler stores the
 * post URL, content, date and first category in fields, wraps the content in a styled HTML page
 * for the WebView, and only then wires readMoreButton and openSiteButton and makes readMoreButton
 * and helpText visible. shareButton and openInBrowserButton are wired immediately and read postUrl
 * when tapped, so what they do depends on whether the request has finished.
 */
package ir.torterix.student;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetail extends AppCompatActivity{

    WebView contentWebView;
    TextView readMoreButton,helpText;
    TextView openInBrowserButton,loadingText;
    TextView  titleView,contentText;
    ImageView pictureView ,openSiteButton,shareButton ,backButton;
    ProgressBar loadingBar;
    String postUrl,postContent;
    String postDate,categoryTitle;
    JSONArray categories;
    int pendingRequests = 0;
    /**
     * Static field, set to this activity on each onCreate, so it holds the most recently created
     * PostDetail.
     */
    public static Context activeContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);

        openInBrowserButton = findViewById(R.id.moren);
        shareButton = findViewById(R.id.sharen);
        activeContext = this;
        pictureView = findViewById(R.id.pictureofpost);
        contentText = findViewById(R.id.contextofpost);
        readMoreButton = findViewById(R.id.readmore);
        helpText = findViewById(R.id.helpmore);
        titleView = findViewById(R.id.titleofpost);
        loadingBar = findViewById(R.id.loading1);
        loadingText = findViewById(R.id.loading2);
        contentWebView = findViewById(R.id.detailwebview);
        openSiteButton = findViewById(R.id.opensite);
        backButton = findViewById(R.id.backtobefore);

        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        String picture = intent.getStringExtra("picture");

        RequestQueue rq = Volley.newRequestQueue(TorterixApp.appContext);
        // The post id from the extras is appended to a fixed request address.
        String postDetailUrl = "https://demo.example/blog/api/get_post/?post_id="+id+"/ModPagespeed=off";
        // The header image and title come from the extras and show before the request returns. A
        // failed image load falls back to the same drawable as the placeholder.
        RequestCreator creator1 = Picasso.get().load(picture);
        creator1.placeholder(R.drawable.deaslide);
        creator1.error(R.drawable.deaslide);
        creator1.into(pictureView);
        titleView.setText(title);
        StringRequest jsonRequest1 = new StringRequest(Request.Method.GET, postDetailUrl,
                response -> {

                    JSONObject object;
                    try {
                         object = new JSONObject(response);

                         String status = object.getString("status");
                         // Any other status shows a toast and leaves the loading bar and text on
                         // screen.
                         if (status.equals("ok")){

                             JSONObject postDetail;
                             postDetail = object.getJSONObject("post");
                             postUrl = postDetail.getString("url");
                             postContent = postDetail.getString("content");
                             postDate = postDetail.getString("date");
                             categories = postDetail.getJSONArray("categories");
                             // Only the first category's title is kept. An empty categories array
                             // throws here, before the loading views are hidden.
                             JSONObject category = categories.getJSONObject(0);
                             categoryTitle = category.getString("title");


                             // These are hidden only after every field above has parsed, so any
                             // parse failure leaves the loading state showing.
                             loadingBar.setVisibility(View.GONE);
                             loadingText.setVisibility(View.GONE);

                             // right-to-left page with the bundled font around the post body
                             String stringHtml = "<html><head><style type='text/css'>@font-face {" +
                                     "font-family: MyFont;" +
                                     "src: url('file:///android_asset/font/iransans.ttf')" +
                                     "}" +
                                     "body {" +
                                     "font-family: MyFont;" +
                                     "font-size: medium;" +
                                     "text-align: justify; " +
                                     "direction: rtl;" +
                                     "}" +
                                     "img{" +
                                     "max-width: 100%;" +
                                     "}" +
                                     "*{" +
                                     "max-width: 100%;" +
                                     "}" +
                                     "</style></head><body>"
                                     +postContent
                                     +"</body></html>";

                             // A null base URL gives the page about:blank as its base. The markup
                             // is passed as UTF-8 HTML.
                             contentWebView.loadDataWithBaseURL(null,stringHtml,"text/html", "UTF-8", null);
                             // Returning true consumes every long press, so the WebView shows no
                             // text selection or context menu. setLongClickable(false) also turns
                             // long clicks off.
                             contentWebView.setOnLongClickListener(v -> true);
                             contentWebView.setLongClickable(false);
                             // Registered only after postUrl has been set, so unlike
                             // openInBrowserButton it needs no null check.
                             readMoreButton.setOnClickListener(view -> {


                                 try {

                                     CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                     builder.setShowTitle(true);
                                     // The Custom Tab toolbar takes the accent color. The tab is
                                     // launched through TorterixApp.appContext rather than this
                                     // activity, and FLAG_ACTIVITY_NEW_TASK is the flag Android
                                     // requires for a start from outside an Activity context.
                                     builder.setToolbarColor(ContextCompat.getColor(TorterixApp.appContext, R.color.colorAccent));
                                     CustomTabsIntent customTabsIntent = builder.build();
                                     customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                     customTabsIntent.launchUrl(TorterixApp.appContext, Uri.parse(postUrl));

                                 } catch (ActivityNotFoundException e) {
                                     // When no app can show a Custom Tab, a plain view intent
                                     // opens postUrl instead.
                                     Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(postUrl));
                                     i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                     TorterixApp.appContext.startActivity(i);
                                 }



                            });


                             openSiteButton.setOnClickListener(view -> {
                                 // Started from the activity itself, so no new-task flag is added
                                 // here.
                                 Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                 intent2.setData(Uri.parse(postUrl));
                                 startActivity(intent2);
                             });

                             // readMoreButton and helpText become visible only after a successful
                             // load.
                             readMoreButton.setVisibility(View.VISIBLE);
                             helpText.setVisibility(View.VISIBLE);


                         }else {
                             Toast.makeText(TorterixApp.appContext,"مشکل در ارتباط با اینترنت",Toast.LENGTH_SHORT).show();
                         }


                    } catch (JSONException e) {
                        // A parse failure is only logged, and the screen keeps its loading state.
                        e.printStackTrace();
                    }



                },
                error -> Toast.makeText(TorterixApp.appContext,"مشکل در ارتباط با اینترنت",Toast.LENGTH_SHORT).show());

        rq.add(jsonRequest1);


        backButton.setOnClickListener(view -> {

            finish();

        });

        // The share text reads postUrl when tapped, so it carries the link only after the detail
        // request has succeeded.
        shareButton.setOnClickListener(view -> {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            String shareText = title+"\n\n"+postUrl;
            share.putExtra(Intent.EXTRA_SUBJECT, "نمونه | مشاورت رو انتخاب کن");
            share.putExtra(Intent.EXTRA_TEXT, shareText );
            startActivity(Intent.createChooser(share, "اشتراک گذاری پست"));

        });


        // Before the detail request succeeds postUrl is null, and a tap does nothing.
        openInBrowserButton.setOnClickListener(view -> {
            if (postUrl == null) return;

            // Uses the same Custom Tab launch with a plain-browser fallback as readMoreButton.
            try {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setShowTitle(true);
                builder.setToolbarColor(ContextCompat.getColor(TorterixApp.appContext, R.color.colorAccent));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.launchUrl(TorterixApp.appContext, Uri.parse(postUrl));

            } catch (ActivityNotFoundException e) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(postUrl));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TorterixApp.appContext.startActivity(i);
            }


        });

    }

    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onDestroy(){

        super.onDestroy();


    }


}
