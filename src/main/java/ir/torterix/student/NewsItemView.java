package ir.torterix.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One blog post row (latest posts, a category, the Er98 page). Like PostView, the views are
 * static: each new row points them at its own views, and the caller fills them right after.
 */
public class NewsItemView extends LinearLayout {

    public static TextView titleView;
    public static TextView excerptView;
    public static ImageView pictureView;
    public static TextView readMoreButton;
    public static ImageView shareButton;
    /**
     * postId belongs to each row; the static views point only at the row built last.
     */
    public int postId;

    public NewsItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.news_item, this, true);
        // Each new row overwrites these statics, so the caller must fill them before building
        // another NewsItemView.
        titleView = findViewById(R.id.newstitle);
        excerptView = findViewById(R.id.newsexcerpt);
        pictureView = findViewById(R.id.newspicture);
        readMoreButton = findViewById(R.id.newsreadmore);
        shareButton = findViewById(R.id.newsshare);
    }
}
