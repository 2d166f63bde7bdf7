/*
 * Lists moshavers in cards. onCreate reads the er98 flag from the launching intent, wires the back
 * and support buttons, and POSTs to the full-list address through GradeRequest, passing the stored
 * grade. The response is parsed as a JSON array, and parseMoshaverList turns each element into a
 * card in moshaverContainer. Tapping a card opens ActivityWait with that element's url and the
 * er98 flag. A failed request shows a toast and adds no cards.
 */
package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListMoshaver extends AppCompatActivity {
    LinearLayout moshaverContainer;
    LinearLayout.LayoutParams cardLayoutParams;
    ImageView backButton, supportCallButton;
    /**
     * Assigned in onCreate from the default shared preferences. Because it is static, the last
     * assigned reference is shared by all instances.
     */
    public static SharedPreferences prefs;
    /**
     * Copied from the intent in onCreate and read only when a card is tapped, so every card
     * forwards the value this screen was opened with.
     */
    boolean er98=false;


    /**
     * Adds one card to moshaverContainer. action is kept as the card's url and, on a tap, becomes
     * the id extra of ActivityWait alongside er98.
     */
    public void addMoshaverCard(int id, String title, String description, String imageSrc, final String action) {
        MoshaverListItemView moshaverListItemView = new MoshaverListItemView(TorterixApp.appContext);

        moshaverListItemView.url = action;
        moshaverListItemView.cardView.setOnClickListener(view -> {
            Intent intent = new Intent(TorterixApp.appContext, ActivityWait.class);
            intent.putExtra("id", action);
            intent.putExtra("er98",er98);
            // The start goes through TorterixApp.appContext, so the new-task flag is needed as for
            // any start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            TorterixApp.appContext.startActivity(intent);
        });
        moshaverListItemView.titleView.setText(title);
        moshaverListItemView.descriptionView.setText(description);

        Picasso.get().load(imageSrc).placeholder(R.drawable.deacircle).error(R.drawable.deacircle).into(moshaverListItemView.imageView);

        cardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moshaverContainer.addView(moshaverListItemView);
    }


    /**
     * Each element needs the keys id, url, title, description and image. A missing key or wrong
     * type throws JSONException, which ends the loop and keeps the cards already added. An image
     * value of a.jpg becomes the fixed pic base address followed by a.jpg.
     */
    public void parseMoshaverList(JSONArray moshavers) {
        try {
            for (int i = 0; i < moshavers.length(); i++) {

                JSONObject c = moshavers.getJSONObject(i);
                int id = c.getInt("id");
                String actionUrl = c.getString("url");
                String title = c.getString("title");
                String description = c.getString("description");
                String imagePosition = c.getString("image");
                String imageUrl = "https://studyapp.example/pic/" + imagePosition;
                addMoshaverCard(id, title, description, imageUrl, actionUrl);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_moshaver);

        // getExtras() returns null when the intent has no extras, and this line would then throw.
        // Both callers supply "er98".
        er98 = getIntent().getExtras().getBoolean("er98",false);

        moshaverContainer = findViewById(R.id.linearMoshaver);
        backButton = findViewById(R.id.backtobefore);
        supportCallButton = findViewById(R.id.supportcall);

        backButton.setOnClickListener(view -> finish());
        supportCallButton.setOnClickListener(view -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));

        prefs = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);

        // The grade defaults to the empty string and is handed to GradeRequest.
        String grade = prefs.getString("grade", "");

        // A new request queue is created each time this screen is created.
        RequestQueue queue = Volley.newRequestQueue(TorterixApp.appContext);
        String url = "https://capp.studyapp.example/moshaver/fulllist.php";
        GradeRequest stringRequest = new GradeRequest(this, Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a top-level JSON array. An object or any other text throws
                    // JSONException here, which is only printed, so no cards appear.
                    JSONArray token_request = new JSONArray(response);
                    parseMoshaverList(token_request);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TorterixApp.appContext, "مشکل دسترسی به اینترنت", Toast.LENGTH_SHORT).show();
            }
        }, grade);
        queue.add(stringRequest);

    }
}
