/*
 * Shows a paged list of blog posts and shortcuts into post categories. loadNews sends a GET for
 * whatever URL apiUrl holds at that moment, and PostsResponseListener and PostsErrorListener
 * receive the result together with this activity, so they can work on its fields such as
 * newsLayout, loadingBar and the page counters. The more button rewrites apiUrl with nextPage
 * before each further load. The four category labels open NewsCatActivity instead.
 */
package ir.torterix.student;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class LastNewsActivity extends AppCompatActivity {

LinearLayout newsLayout;
LinearLayout.LayoutParams layoutParams;
 ImageView openSiteButton;
    TextView moreButton;
    ImageView backButton;
    TextView catNews;
    TextView catParent;
    TextView catSelection;
    TextView catStudent;
    ProgressBar loadingBar;

    NewsItemView newsItem;

    /**
     * Page bookkeeping read by the more button: with the starting values nextPage 1 exceeds
     * pageCount 0, so a tap before pageCount is raised hides the button instead of loading.
     */
    int pageCount=0;
    int page = 0;
    int nextPage=1;
/**
 * The first request uses this URL without a page parameter; the more button replaces it, and every
 * later loadNews call reuses the latest value.
 */
String apiUrl = "https://school-site.example/blog/api/get_posts/?ModPagespeed=off";

    public void loadNews()
    {
        // Each call creates a new RequestQueue on the application context instead of reusing one.
        Volley.newRequestQueue(TorterixApp.appContext).add(new StringRequest(Request.Method.GET,apiUrl,new PostsResponseListener(this),new PostsErrorListener(this)));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_news);
        loadingBar = (ProgressBar) findViewById(R.id.loadingmore);
        newsLayout = (LinearLayout) findViewById(R.id.newslinear);
        moreButton = (TextView) findViewById(R.id.textbuttonmore);
        backButton = (ImageView) findViewById(R.id.backtobefore);
        openSiteButton = (ImageView) findViewById(R.id.opensite);
        catNews = (TextView) findViewById(R.id.catnews);
        catParent = (TextView) findViewById(R.id.catparent);
        catSelection = (TextView) findViewById(R.id.catselection);
        catStudent = (TextView) findViewById(R.id.catstudent);



        // Opens the blog's home page in whichever app handles ACTION_VIEW for web URLs.
        openSiteButton.setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://school-site.example/blog/"));
            startActivity(intent);
        });

        // Each category label starts NewsCatActivity with a url extra pointing at that category's
        // API endpoint by slug and a name extra holding its display name.
        catStudent.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, NewsCatActivity.class);
            intent.putExtra("url", "https://school-site.example/blog/api/get_category_posts/?slug=این-مطالب-رو-دانش-آموزان-بخونن");
            intent.putExtra("name", "ویژه دانش آموزان");
            startActivity(intent);

        });

        catSelection.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, NewsCatActivity.class);
            intent.putExtra("url", "https://school-site.example/blog/api/get_category_posts/?slug=انتخاب-رشته");
            intent.putExtra("name", "انتخاب رشته");
            startActivity(intent);

        });

        catParent.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, NewsCatActivity.class);
            intent.putExtra("url", "https://school-site.example/blog/api/get_category_posts/?slug=father");
            intent.putExtra("name", "ویژه اولیا");
            startActivity(intent);

        });

        catNews.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, NewsCatActivity.class);
            intent.putExtra("url", "https://school-site.example/blog/api/get_category_posts/?slug=آخرین-اخبار");
            intent.putExtra("name", "آخرین اخبار");
            startActivity(intent);

        });

        backButton.setOnClickListener(view -> {
           finish();
        });


        loadNews();

        moreButton.setOnClickListener(view -> {
            // The bar shows while a page is on its way; a second tap then would load it twice.
            if (loadingBar.getVisibility() == View.VISIBLE) return;

            // Loading continues while nextPage does not pass pageCount; after that the button
            // and progress bar are hidden.
            if (nextPage<=pageCount){
                // Example: nextPage 2 and pageCount 5 give a request for page=2; this listener
                // never changes nextPage itself.
                apiUrl = "https://school-site.example/blog/api/get_posts/?page="+nextPage+"&ModPagespeed=off";
                // Showing the bar is also what the early return above checks, so it marks a load
                // as in flight.
                loadingBar.setVisibility(View.VISIBLE);
                loadNews();

            }
            else{

                moreButton.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }

        });

    }
}
