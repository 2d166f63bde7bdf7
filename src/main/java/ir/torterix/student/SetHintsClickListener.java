package ir.torterix.student;

import android.view.View;

/**
 * Copies the five entered times into the hints of all seven rows of activity fields.
 */
class SetHintsClickListener implements View.OnClickListener {
    final ProgrammingActivity activity;

    SetHintsClickListener(ProgrammingActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        // Hides the time entry step and shows the next one before the hints are filled.
        activity.nextButton.setVisibility(View.GONE);
        activity.timesLayout.setVisibility(View.GONE);
        activity.startTimeLayout.setVisibility(View.VISIBLE);
        // The times are read once here, so later edits to a time field do not update these hints
        // until the next click.
        String t1 = activity.time1Field.getText().toString();
        String t2 = activity.time2Field.getText().toString();
        String t3 = activity.time3Field.getText().toString();
        String t4 = activity.time4Field.getText().toString();
        String t5 = activity.time5Field.getText().toString();
        // Field N in every row gets time N, so each row's five fields must stay in the same order
        // as time1Field to time5Field.
        activity.shareField1.setHint("فعالیت / درس در " + t1);
        activity.shareField2.setHint("فعالیت / درس در " + t2);
        activity.shareField3.setHint("فعالیت / درس در " + t3);
        activity.shareField4.setHint("فعالیت / درس در " + t4);
        activity.shareField5.setHint("فعالیت / درس در " + t5);
        activity.yShare1.setHint("فعالیت / درس در " + t1);
        activity.yShare2.setHint("فعالیت / درس در " + t2);
        activity.yShare3.setHint("فعالیت / درس در " + t3);
        activity.yShare4.setHint("فعالیت / درس در " + t4);
        activity.yShare5.setHint("فعالیت / درس در " + t5);
        activity.dShare1.setHint("فعالیت / درس در " + t1);
        activity.dShare2.setHint("فعالیت / درس در " + t2);
        activity.dShare3.setHint("فعالیت / درس در " + t3);
        activity.dShare4.setHint("فعالیت / درس در " + t4);
        activity.dShare5.setHint("فعالیت / درس در " + t5);
        activity.shShare1.setHint("فعالیت / درس در " + t1);
        activity.shShare2.setHint("فعالیت / درس در " + t2);
        activity.shShare3.setHint("فعالیت / درس در " + t3);
        activity.shShare4.setHint("فعالیت / درس در " + t4);
        activity.shShare5.setHint("فعالیت / درس در " + t5);
        activity.cShare1.setHint("فعالیت / درس در " + t1);
        activity.cShare2.setHint("فعالیت / درس در " + t2);
        activity.cShare3.setHint("فعالیت / درس در " + t3);
        activity.cShare4.setHint("فعالیت / درس در " + t4);
        activity.cShare5.setHint("فعالیت / درس در " + t5);
        activity.pShare1.setHint("فعالیت / درس در " + t1);
        activity.pShare2.setHint("فعالیت / درس در " + t2);
        activity.pShare3.setHint("فعالیت / درس در " + t3);
        activity.pShare4.setHint("فعالیت / درس در " + t4);
        activity.pShare5.setHint("فعالیت / درس در " + t5);
        activity.jField1.setHint("فعالیت / درس در " + t1);
        activity.jField2.setHint("فعالیت / درس در " + t2);
        activity.jField3.setHint("فعالیت / درس در " + t3);
        activity.jField4.setHint("فعالیت / درس در " + t4);
        activity.jField5.setHint("فعالیت / درس در " + t5);

    }
}
