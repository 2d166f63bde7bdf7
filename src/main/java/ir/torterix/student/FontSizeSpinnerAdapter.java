package ir.torterix.student;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class FontSizeSpinnerAdapter extends ArrayAdapter<String> {

    final ActivityTime activity;

    FontSizeSpinnerAdapter(final ActivityTime activity, final Context context, final int resource, final String[] objects) {
        super(context, resource, objects);
        this.activity = activity;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        ((TextView)view).setTypeface(Typeface.createFromAsset(this.activity.getAssets(), "font/vazir.ttf"));
        return view;
    }
}
