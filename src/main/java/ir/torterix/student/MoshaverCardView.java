package ir.torterix.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One counsellor card (home screen and the Er98 page). Like PostView, the text and image views
 * are static: each new card points them at its own views, and the caller fills them right after.
 */
public class MoshaverCardView extends LinearLayout {

    public static TextView titleView;
    public static TextView descriptionView;
    public static ImageView imageView;
    /**
     * id and url belong to each card, unlike the static views shared by all cards.
     */
    public int id;
    public String url;
    LinearLayout cardView;

    public MoshaverCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.moshaver_card, this, true);
        // cardView is an instance field, so it stays tied to this card after the next card is
        // built.
        cardView = findViewById(R.id.moshavercard);
        titleView = findViewById(R.id.moshavertitle);
        descriptionView = findViewById(R.id.moshaverdescription);
        imageView = findViewById(R.id.moshaverimage);
    }
}
