/*
 * Adapter that BeforePay builds with the gateway labels. It reuses ArrayAdapter's view for each
 * label and only changes its typeface.
 */
package ir.torterix.student;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter of the payment gateway spinner; draws each item in the bundled IRANSans font.
 */
class GatewaySpinnerAdapter extends ArrayAdapter<String> {
    final BeforePay activity;

    GatewaySpinnerAdapter(BeforePay activity, Context context, int resource, String[] items) {
        super(context, resource, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The font is loaded from assets on every call, and the cast needs the item layout's root
        // to be a TextView. Dropdown rows come from getDropDownView, which is not overridden here.
        Typeface faceName = Typeface.createFromAsset(activity.getAssets(), "font/iransans.ttf");
        ((TextView) view).setTypeface(faceName);
        return view;
    }
}
