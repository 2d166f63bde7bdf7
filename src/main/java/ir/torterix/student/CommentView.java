/*
 * A row view for one comment: it inflates last_comments into itself, keeps the rating bar, name
 * and comment views in package-visible fields for callers to fill, and gives both text views the
 * yekan font.
 */
package ir.torterix.student;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class CommentView extends LinearLayout {

    RatingBar ratingBar;
    TextView nameView;
    TextView commentTextView;

    public CommentView(Context context) {
        super(context);
        init(context);

    }

    public void init(Context context){

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true makes the layout's views children of this
        // LinearLayout, which is what the findViewById calls below search.
        inflater.inflate(R.layout.last_comments,this,true);
        Typeface yekan = Typeface.createFromAsset(getContext().getAssets(),"font/yekan.ttf");
        ratingBar = (RatingBar) findViewById(R.id.ratingcomment);
        commentTextView = (TextView) findViewById(R.id.nazar);
        nameView = (TextView) findViewById(R.id.studentnamecomment);
        nameView.setTypeface(yekan);
        commentTextView.setTypeface(yekan);

    }
}
