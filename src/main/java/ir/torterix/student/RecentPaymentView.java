package ir.torterix.student;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Inflates the recent payment row and applies its fonts.
 */
public class RecentPaymentView extends LinearLayout {
    /**
     * These fields are static, so they refer to the views of the most recently built instance.
     */
    public static TextView titleView;
    public static TextView dateView;
    public static TextView commentView;
    LinearLayout kolohomLayout;
    public static TextView kootahView;
    public static TextView edameView;
    public RecentPaymentView(Context context) {
        super(context);
        initViews(context);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the layout to this view, so the findViewById calls below search
        // inside it.
        inflater.inflate(R.layout.payment_recent, this, true);
        titleView = (TextView) findViewById(R.id.titlepay);
        dateView=(TextView)findViewById(R.id.datepay);
        commentView= (TextView) findViewById(R.id.comment);
        kolohomLayout=(LinearLayout)findViewById(R.id.kolohom);
        kootahView = (TextView)findViewById(R.id.kootah);
        edameView=(TextView)findViewById(R.id.edame);
        // Both typefaces load the same iransans asset, so every text view ends up in the same
        // font.
        Typeface vazir = Typeface.createFromAsset(getContext().getAssets(), "font/iransans.ttf");
        Typeface iransans = Typeface.createFromAsset(getContext().getAssets(), "font/iransans.ttf");
        edameView.setTypeface(vazir);
        commentView.setTypeface(vazir);
        titleView.setTypeface(iransans);
        kootahView.setTypeface(iransans);
        dateView.setTypeface(iransans);


    }
}
