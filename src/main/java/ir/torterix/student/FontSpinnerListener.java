package ir.torterix.student;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

/**
 * Switches the preview text to one of eight fonts as spinner positions 0 to 7 are chosen.
 */
class FontSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ActivityTime activity;
    final Typeface font0;
    final Typeface font1;
    final Typeface font2;
    final Typeface font3;
    final Typeface font4;
    final Typeface font5;
    final Typeface font6;
    final Typeface font7;

    FontSpinnerListener(ActivityTime _activity, Typeface _font0, Typeface _font1, Typeface _font2, Typeface _font3, Typeface _font4, Typeface _font5, Typeface _font6, Typeface _font7) {
        activity = _activity;
        font0 = _font0;
        font1 = _font1;
        font2 = _font2;
        font3 = _font3;
        font4 = _font4;
        font5 = _font5;
        font6 = _font6;
        font7 = _font7;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
        // Position N uses fontN, so the constructor's font order must match the spinner's item
        // order.
        if (position == 0) {
            activity.previewText.setTypeface(font0);
        } else if (position == 1) {
            activity.previewText.setTypeface(font1);
        } else if (position == 2) {
            activity.previewText.setTypeface(font2);
        } else if (position == 3) {
            activity.previewText.setTypeface(font3);
        } else if (position == 4) {
            activity.previewText.setTypeface(font4);
        } else if (position == 5) {
            activity.previewText.setTypeface(font5);
        } else if (position == 6) {
            activity.previewText.setTypeface(font6);
        } else if (position == 7) {
            // A position above 7 leaves the current font unchanged.
            activity.previewText.setTypeface(font7);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
