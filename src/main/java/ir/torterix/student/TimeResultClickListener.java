package ir.torterix.student;

import android.content.Intent;
import android.view.View;

/**
 * Opens the timetable result screen with everything entered on the programming screen.
 */
class TimeResultClickListener implements View.OnClickListener {
    final ProgrammingActivity activity;
    final int fontName;
    final String fontSize;
    final String grade;
    final String studentName;

    TimeResultClickListener(ProgrammingActivity _activity, int _fontName, String _fontSize, String _grade, String _name) {
        activity = _activity;
        fontName = _fontName;
        fontSize = _fontSize;
        grade = _grade;
        studentName = _name;
    }

    @Override
    public void onClick(View v) {
        // Built on the application context and started from the activity, so no new-task flag is
        // needed.
        Intent intent = new Intent(TorterixApp.appContext, TimeResulltActivity.class);
        // The key "fontname" carries an int and "fontsize" a String; the receiving screen must
        // read them with matching types.
        intent.putExtra("fontname", fontName);
        intent.putExtra("fontsize", fontSize);
        // Times go under t1 to t5, and each row's fields under its own prefix plus 1 to 5.
        intent.putExtra("t1", activity.time1Field.getText().toString());
        intent.putExtra("t2", activity.time2Field.getText().toString());
        intent.putExtra("t3", activity.time3Field.getText().toString());
        intent.putExtra("t4", activity.time4Field.getText().toString());
        intent.putExtra("t5", activity.time5Field.getText().toString());
        intent.putExtra("sh1", activity.shareField1.getText().toString());
        intent.putExtra("sh2", activity.shareField2.getText().toString());
        intent.putExtra("sh3", activity.shareField3.getText().toString());
        intent.putExtra("sh4", activity.shareField4.getText().toString());
        intent.putExtra("sh5", activity.shareField5.getText().toString());
        intent.putExtra("ysh1", activity.yShare1.getText().toString());
        intent.putExtra("ysh2", activity.yShare2.getText().toString());
        intent.putExtra("ysh3", activity.yShare3.getText().toString());
        intent.putExtra("ysh4", activity.yShare4.getText().toString());
        intent.putExtra("ysh5", activity.yShare5.getText().toString());
        intent.putExtra("dsh1", activity.dShare1.getText().toString());
        intent.putExtra("dsh2", activity.dShare2.getText().toString());
        intent.putExtra("dsh3", activity.dShare3.getText().toString());
        intent.putExtra("dsh4", activity.dShare4.getText().toString());
        intent.putExtra("dsh5", activity.dShare5.getText().toString());
        intent.putExtra("shsh1", activity.shShare1.getText().toString());
        intent.putExtra("shsh2", activity.shShare2.getText().toString());
        intent.putExtra("shsh3", activity.shShare3.getText().toString());
        intent.putExtra("shsh4", activity.shShare4.getText().toString());
        intent.putExtra("shsh5", activity.shShare5.getText().toString());
        // The cShare fields are sent under the "chsh" prefix, not "csh".
        intent.putExtra("chsh1", activity.cShare1.getText().toString());
        intent.putExtra("chsh2", activity.cShare2.getText().toString());
        intent.putExtra("chsh3", activity.cShare3.getText().toString());
        intent.putExtra("chsh4", activity.cShare4.getText().toString());
        intent.putExtra("chsh5", activity.cShare5.getText().toString());
        intent.putExtra("psh1", activity.pShare1.getText().toString());
        intent.putExtra("psh2", activity.pShare2.getText().toString());
        intent.putExtra("psh3", activity.pShare3.getText().toString());
        intent.putExtra("psh4", activity.pShare4.getText().toString());
        intent.putExtra("psh5", activity.pShare5.getText().toString());
        intent.putExtra("j1", activity.jField1.getText().toString());
        intent.putExtra("j2", activity.jField2.getText().toString());
        intent.putExtra("j3", activity.jField3.getText().toString());
        intent.putExtra("j4", activity.jField4.getText().toString());
        intent.putExtra("j5", activity.jField5.getText().toString());
        // Grade and name come from the constructor, not from the screen, so they reflect the
        // values at creation time.
        intent.putExtra("grade", grade);
        intent.putExtra("name", studentName);
        activity.startActivity(intent);
    }
}
