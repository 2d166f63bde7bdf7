package ir.torterix.student;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter of the grade spinner on the registration and change-grade screens; draws every item in
 * the IRANSans font.
 */
class GradeSpinnerAdapter extends ArrayAdapter<String> {

    final Activity activity;

    /**
     * ArrayAdapter draws items with textViewResourceId; activity only supplies the assets for the
     * font.
     */
    GradeSpinnerAdapter(Activity activity, Context context, int textViewResourceId, String[] items) {
        super(context,textViewResourceId,items);
        this.activity = activity;
    }

    /**
     * Only getView is overridden, so the open dropdown keeps the default font. The cast needs a
     * TextView root.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // A new Typeface is loaded from assets each time a row is drawn, including when
        // convertView is reused.
        Typeface type1 = Typeface.createFromAsset(this.activity.getAssets(),"font/iransans.ttf");
        ((TextView) view).setTypeface(type1);
        return view;

    }

}
