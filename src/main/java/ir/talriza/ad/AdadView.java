/*
 * Base FrameLayout for inline ads; it holds the container identity, tokens and listener, and
 * starts out transparent and then hidden.
 */
package ir.talriza.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.UUID;

public abstract class AdadView extends FrameLayout implements AdComponent {
	protected AdadAdListener adListener;
	/**
	 * A random UUID per instance, so two views with the same container token still get distinct
	 * ids.
	 */
	protected final String adContainerId = UUID.randomUUID().toString();
	protected String jobTag = "j_t_b_a";
	public AdContainerType adContainerType = AdContainerType.BANNER;
	public String adContainerToken = null;
	protected String appToken;
	protected boolean testMode = false;	
	protected boolean ready = false;
	protected boolean visible = false;
	
	public AdadView(final Context context) {
	  this(context, null);
	}
	
	public AdadView(final Context context, final AttributeSet attrs) {
	  this(context, attrs, 0);
	}
	
	public AdadView(final Context context, final AttributeSet attrs, final int defStyle) {
	  super(context, attrs, defStyle);
	  setBackgroundColor(Color.TRANSPARENT);
	  
	  // post defers the task to the UI thread's message queue, so the view turns GONE only after
	  // construction returns, not during it.
	  post(new HideViewTask(this));
	}
	
	/**
	 * Only removes child views; the listener and tokens stay set.
	 */
	public void destroy() {
		this.removeAllViews();
	}
	
	public String getAdContainerId() {
		return adContainerId;
	}
	
	public String getAdContainerToken() {
		return adContainerToken;
	}
	
	public void setAdListener(AdadAdListener adListener) {
		this.adListener = adListener;
	}
}
