package ir.torterix.student;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter of the timetable screen's font spinner; draws every item in the Vazir font.
 */
class TimetableFontAdapter extends ArrayAdapter<String> {

    final ActivityTime activity;

    /**
     * activity supplies the assets. The item layout's root must be a TextView for the cast in
     * getView.
     */
    TimetableFontAdapter(ActivityTime _activity, Context context, int resource, String[] array) {
        super(context, resource, array);
        activity = _activity;
    }

    /**
     * Only getView is overridden, so the spinner's open dropdown list keeps the default font.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The typeface is loaded from assets on every getView call.
        Typeface vazir = Typeface.createFromAsset(activity.getAssets(), "font/vazir.ttf");
        ((TextView) view).setTypeface(vazir);
        return view;
    }
}
