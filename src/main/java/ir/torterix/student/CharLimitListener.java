/*
 * Shows the per-hour letter limit on ActivityTime for the chosen spinner item: each position from
 * 0 to 6 writes a fixed label into the activity's maxLengthText view.
 */
package ir.torterix.student;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CharLimitListener implements AdapterView.OnItemSelectedListener {

    /**
     * Activity whose maxLengthText view this listener writes to.
     */
    final ActivityTime activity ;

    CharLimitListener(ActivityTime activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
                               long arg3) {

        // The limits do not rise with position: pos 3 shows 20, pos 6 shows 8. Any position above
        // 6 leaves the label as it was.
        if (pos == 0) {
            activity.maxLengthText.setText("حداکثر تعداد حروف هر ساعت : 15");
        } else if (pos == 1) {
            activity.maxLengthText.setText("حداکثر تعداد حروف هر ساعت : 17");
        } else if (pos == 2) {
            activity.maxLengthText.setText("حداکثر تعداد حروف هر ساعت : 18");
        } else if (pos == 3) {
            activity.maxLengthText.setText("حداکثر تعداد حروف هر ساعت : 20");
        } else if (pos == 4) {
            activity.maxLengthText.setText("حداکثر تعداد حروف هر ساعت : 14");
        } else if (pos == 5) {
            activity.maxLengthText.setText("حداکثر تعداد حروف هر ساعت : 12");
        } else if (pos == 6) {
            activity.maxLengthText.setText("حداکثر تعداد حروف هر ساعت : 8");
        }
    }

    /**
     * Clearing the selection keeps the last label shown.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
