package ir.torterix.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One counsellor row of the full list, the search results and ActivityCat.
 */
public class MoshaverListItemView extends LinearLayout {

    public String url;
    LinearLayout cardView;
    /**
     * Unlike MoshaverCardView, these views are instance fields, so each row keeps its own.
     */
    TextView titleView;
    TextView descriptionView;
    ImageView imageView;

    public MoshaverListItemView(Context context) {
        super(context);
        // attachToRoot is true, so the layout is placed inside this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.moshaver_list_item, this, true);
        cardView = findViewById(R.id.moshaverrow);
        titleView = findViewById(R.id.moshaverrowtitle);
        descriptionView = findViewById(R.id.moshaverrowdescription);
        imageView = findViewById(R.id.moshaverrowimage);
    }
}
