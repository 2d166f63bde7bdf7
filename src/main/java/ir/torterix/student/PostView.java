/*
 * Custom LinearLayout for one recent post: it inflates the posts_recent layout into itself, binds
 * the title, image and container views, and sets the title font from assets.
 */
package ir.torterix.student;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PostView extends LinearLayout  {


	/**
	 * Static, so every PostView shares one title and image reference, and each new instance
	 * replaces them.
	 */
	public static TextView titleView;
	public static ImageView imageView;
	public int position ;
	LinearLayout container;
	
	
	public PostView(Context context) {
		super(context);

		initViews(context);
		
		
	}

	public void initViews(Context context) {
		LayoutInflater li=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Passing this with attachToRoot true makes the layout's views children of this view, so
	    // findViewById finds them.
	    li.inflate(R.layout.posts_recent, this ,true);
	    
		titleView = (TextView) findViewById(R.id.titlepost);
		container=(LinearLayout) findViewById(R.id.kolohom);
		imageView=(ImageView) findViewById(R.id.imageofpost);
		
		Typeface font;
		font = Typeface.createFromAsset(getContext().getAssets(), "font/lalezar.ttf");
		titleView.setTypeface(font);
		
		 


	}

}
