/*
 * A search screen for moshavers. onCreate binds the search box, the button, the result container
 * and the not-found views, then passes this activity to a SearchTextWatcher and a
 * SearchButtonClickListener. showResults takes a JSON array of results and adds one card per
 * element to resultsLayout through addResultCard, reading the same fields and building image
 * addresses the same way as the full moshaver list.
 */
package ir.torterix.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySearch extends AppCompatActivity {

    EditText searchEditText;
    ImageView searchButton;
    LinearLayout resultsLayout;

    LinearLayout.LayoutParams cardLayoutParams;
    TextView searchTitle;
    ProgressBar progressBar;
    ImageView notFoundImage;
    TextView notFoundText;

    /**
     * Tapping a result opens that counsellor through ActivityWait, as the full list does. The id
     * parameter is unused.
     */
    public void addResultCard(int id, String title, String description, String imageSrc, final String action) {


        MoshaverListItemView moshaverListItemView = new MoshaverListItemView(TorterixApp.appContext);
        moshaverListItemView.url = action;
        moshaverListItemView.cardView.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, ActivityWait.class);
            // Unlike the full list, this adds no er98 extra, so ActivityWait gets none on this
            // path.
            intent.putExtra("id", action);
            // The start goes through TorterixApp.appContext, so it needs the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TorterixApp.appContext.startActivity(intent);
        });

        moshaverListItemView.titleView.setText(title);
        moshaverListItemView.descriptionView.setText(description);

        Picasso.get().load(imageSrc).placeholder(R.drawable.deacircle).error(R.drawable.deacircle).into(moshaverListItemView.imageView);

        cardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resultsLayout.addView(moshaverListItemView);
    }


    /**
     * An empty array shows the not-found text and image and adds nothing. This method never hides
     * those views and never removes cards already in resultsLayout, so new results are appended
     * after any earlier ones.
     */
    public void showResults(JSONArray moshavers) {

        if (moshavers.length() == 0) {
            notFoundText.setVisibility(View.VISIBLE);
            notFoundImage.setVisibility(View.VISIBLE);
        }
        try {
            // Each element needs the keys id, url, title, description and image. A missing key
            // throws JSONException, which ends the loop and keeps the cards already added.
            for (int i = 0; i < moshavers.length(); i++) {
                JSONObject moshaver = moshavers.getJSONObject(i);
                int id = moshaver.getInt("id");
                String actionUrl = moshaver.getString("url");
                String title = moshaver.getString("title");
                String description = moshaver.getString("description");
                String imagePosition = moshaver.getString("image");
                // An image value of a.jpg becomes the fixed pic base address followed by a.jpg.
                String imageUrl = "https://studyapp.example/pic/" + imagePosition;

                addResultCard(id, title, description, imageUrl, actionUrl);


            }
        } catch (JSONException e) {
           e.printStackTrace();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchEditText = findViewById(R.id.editsearch);
        searchButton = findViewById(R.id.buttonsearch);
        resultsLayout = findViewById(R.id.linearSearch);
        searchTitle = findViewById(R.id.searcht);
        progressBar = findViewById(R.id.progresssearch);
        notFoundImage = findViewById(R.id.notfoundi);
        notFoundText = findViewById(R.id.notfound);

        // Both listeners get this activity. The watcher is called on every change to the search
        // text, and the click listener on each tap of the search button.
        searchEditText.addTextChangedListener(new SearchTextWatcher(ActivitySearch.this));

        searchButton.setOnClickListener(new SearchButtonClickListener(ActivitySearch.this));
    }
}
