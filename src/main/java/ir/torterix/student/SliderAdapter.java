/*
 * Feeds an image slider from a JSON array in which each item holds an image file name and a target
 * URL. Each bind loads the image from a fixed base address and sets a click listener. Targets
 * containing one fixed path open ActivityEr98 with the list text held by ActivityHome, and all
 * other targets open in a Custom Tab, falling back to a plain view intent.
 */
package ir.torterix.student;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderViewHolder> {
    private Context context;
    /**
     * Both the item count and each item's contents come from this array.
     */
    private JSONArray images;

    public SliderAdapter(Context context, JSONArray images) {
        this.context = context;
        this.images = images;
    }



    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        // inflate the item Layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderViewHolder(v);
    }

    @Override
    public int getCount() {
        // One slide per array element, so an empty array gives an empty slider.
        return images.length();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, final int position) {
        JSONObject itemImage ;
        try {

            // A missing image or url key throws and skips the rest of this bind, so the slide
            // keeps whatever image and listener its holder already had.
            itemImage =  images.getJSONObject(position);
            String image = itemImage.getString("image");
            String url = itemImage.getString("url");
            RequestCreator creator = Picasso.get().load("https://demo.example/pic/"+image);
            creator.into(viewHolder.image);
            // The listener is replaced on every bind, so a reused holder opens the URL of its
            // current item.
            viewHolder.image.setOnClickListener(view -> {

                // This is a plain substring test, so any URL containing the path, on any host and
                // with any suffix, takes this branch.
                if(url.contains("demo.example/blog/er")){

                    Intent intent2 = new Intent(TorterixApp.appContext ,ActivityEr98.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // ActivityHome.moshaverListJson is read when the slide is tapped, not when it
                    // is bound.
                    intent2.putExtra("moshaverlist", ActivityHome.moshaverListJson);
                    TorterixApp.appContext.startActivity(intent2);

                }else {

                    try {

                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setShowTitle(true);
                        builder.setToolbarColor(ContextCompat.getColor(TorterixApp.appContext, R.color.colorAccent));
                        CustomTabsIntent customTabsIntent = builder.build();
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The Custom Tab goes through TorterixApp.appContext, so
                        // FLAG_ACTIVITY_NEW_TASK is added above.
                        customTabsIntent.launchUrl(TorterixApp.appContext, Uri.parse(url));

                    } catch (ActivityNotFoundException e) {
                        // When no app can show a Custom Tab, a plain view intent opens the URL
                        // instead.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TorterixApp.appContext.startActivity(i);
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Holds the inflated item view and the ImageView that receives the slide picture.
     */
    class SliderViewHolder extends SliderViewAdapter.ViewHolder {

        View view;
        ImageView image;

        public SliderViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_auto_image_slider);
            this.view = itemView;
        }
    }


}
