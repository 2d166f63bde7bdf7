/*
 * Collects timetable options (grade, parts per day, font and font size) and opens
 * ProgrammingActivity with them. The grade defaults to the saved "grade" preference; ticking the
 * checkbox reveals a grade spinner whose choice is used instead. Font and size changes go to
 * FontSpinnerListener and CharLimitListener, which are built with this activity and with typefaces
 * loaded once from assets. The next button reads the spinner selections at tap time, so nothing is
 * cached between a selection and the tap.
 */
package ir.torterix.student;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityTime extends AppCompatActivity {
    Spinner partSpinner, fontSpinner, gradeSpinner, fontSizeSpinner;
    TextView maxLengthText, fieldText, previewText;
    /**
     * Filled from preferences in onCreate and forwarded when the checkbox is left unticked.
     */
    String grade;
    Button nextButton;
    ImageView backButton, supportButton;
    CheckBox notCheckBox;
    LinearLayout newFieldLayout;
    public static SharedPreferences preferences;
    /**
     * Mirrors the checkbox through its listener and starts false, matching an unticked box.
     */
    Boolean newFieldChecked = false, defaultChecked = false;

    /**
     * Only defers to the superclass; results from started activities are not handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);

        supportButton = (ImageView) findViewById(R.id.supportcall);
        backButton = (ImageView) findViewById(R.id.backtobefore);
        backButton.setOnClickListener(v -> finish());
        supportButton.setOnClickListener(v -> {
            // Opens a fixed external link with ACTION_VIEW, leaving the choice of app to the
            // system.
            Intent goTelegram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/tutorhub"));
            startActivity(goTelegram);
        });
        partSpinner = (Spinner) findViewById(R.id.spinnerpart);
        fieldText = (TextView) findViewById(R.id.myfield);
        notCheckBox = (CheckBox) findViewById(R.id.checknot);
        maxLengthText = (TextView) findViewById(R.id.maxlenth);
        fontSpinner = (Spinner) findViewById(R.id.spinerfont);
        fontSizeSpinner = (Spinner) findViewById(R.id.spinersize);
        newFieldLayout = (LinearLayout) findViewById(R.id.newfield);
        gradeSpinner = (Spinner) findViewById(R.id.spinnernew);
        nextButton = (Button) findViewById(R.id.gonext);
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);

        // The array order fixes the spinner positions, and an untouched spinner shows the first
        // entry.
        final String grades[] = new String[]
                {"کنکور تجربی", "کنکور ریاضی", "کنکور انسانی", "کنکور زبان",
                        "کنکور هنر", "یازدهم تجربی", "یازدهم ریاضی", "یازدهم انسانی",
                        "دهم تجربی", "دهم ریاضی", "دهم انسانی", "نهم (متوسطه اول)",
                        "هشتم (متوسطه اول)", "هفتم (متوسطه اول)"};

        TimetableGradeAdapter gradeAdapter = new TimetableGradeAdapter(this, this, R.layout.spinnert, grades);
        gradeSpinner.setAdapter(gradeAdapter);
        // A single option, so the part spinner offers no real choice.
        final String parts[] = new String[]
                {"هر روز 5 قسمت"};

        TimetablePartAdapter partAdapter = new TimetablePartAdapter(this, this, R.layout.spinnert, parts);
        partSpinner.setAdapter(partAdapter);

        // b is the new checked state; the flag and the visibility of newFieldLayout are always
        // changed together, so they cannot disagree.
        notCheckBox.setOnCheckedChangeListener((compoundView, b) -> {
            if (b) {
                newFieldChecked = true;
                newFieldLayout.setVisibility(View.VISIBLE);
            } else {
                newFieldChecked = false;
                newFieldLayout.setVisibility(View.GONE);
            }
        });
        Typeface irsans = Typeface.createFromAsset(getAssets(), "font/iransans.ttf");
        notCheckBox.setTypeface(irsans);
        // Empty string when no grade was saved, and that empty value is what gets sent if the box
        // stays unticked.
        grade = preferences.getString("grade", "");
        fieldText.setText(grade);
        previewText = (TextView) findViewById(R.id.prevtext);
        nextButton.setOnClickListener(v -> {
            String gradeExtra = "";
            String fontSizeExtra = "";
            Intent goProgrmming;
            // With the default font and size only the grade is passed on
            if (fontSizeSpinner.getSelectedItem().toString() == "25 (پیشفرض)" && fontSpinner.getSelectedItem().toString() == "وزیر") {
                // With the box ticked the spinner's grade wins over the saved one; otherwise the
                // saved preference is forwarded.
                if (newFieldChecked.equals(true)) {
                    gradeExtra = gradeSpinner.getSelectedItem().toString();
                } else {
                    gradeExtra = grade;
                }
                goProgrmming = new Intent(TorterixApp.appContext, ProgrammingActivity.class);

                goProgrmming.putExtra("grade", gradeExtra);
            } else {
                if (newFieldChecked.equals(true)) {
                    gradeExtra = gradeSpinner.getSelectedItem().toString();
                } else {
                    gradeExtra = grade;
                }
                goProgrmming = new Intent(TorterixApp.appContext, ProgrammingActivity.class);

                goProgrmming.putExtra("grade", gradeExtra);
                // getSelectedItemId returns a long; it goes as an int, which the receiver reads.
                goProgrmming.putExtra("font", (int) fontSpinner.getSelectedItemId());
                // The size travels as the spinner's display text, such as "22", and is not
                // converted to a number here.
                fontSizeExtra = fontSizeSpinner.getSelectedItem().toString();
                goProgrmming.putExtra("fontsize", fontSizeExtra);
            }

            // Both branches build the intent, so goProgrmming is always set by this point.
            startActivity(goProgrmming);
        });

        final String fonts[] = new String[]
                {"وزیر", "بی یکان", "لاله زار", "ساده", "میزان", "بهیج نازنین", "بی نازنین ایران", "براندو"};
        TimetableFontAdapter fontAdapter = new TimetableFontAdapter(this, this, R.layout.spinnert, fonts);
        fontSpinner.setAdapter(fontAdapter);

        // The typefaces are created once here and shared with the listener, rather than reloaded
        // from assets on each selection.
        final Typeface vazir = Typeface.createFromAsset(getAssets(), "font/vazir.ttf");
        final Typeface yekan = Typeface.createFromAsset(getAssets(), "font/yekan.ttf");
        final Typeface lalezar = Typeface.createFromAsset(getAssets(), "font/lalezar.ttf");
        final Typeface mizan = Typeface.createFromAsset(getAssets(), "font/mizan.otf");
        final Typeface sadeh = Typeface.createFromAsset(getAssets(), "font/sadeh.ttf");
        final Typeface brando = Typeface.createFromAsset(getAssets(), "font/brando.otf");
        final Typeface nazanin = Typeface.createFromAsset(getAssets(), "font/nazanin.ttf");
        final Typeface ir_nazanin = Typeface.createFromAsset(getAssets(), "font/irnazanin.ttf");
        // The arguments go in the order vazir, yekan, lalezar, sadeh, mizan, nazanin, ir_nazanin,
        // brando, which differs from the load order above; the constructor takes them by position.
        fontSpinner.setOnItemSelectedListener(new FontSpinnerListener(this, vazir, yekan, lalezar, sadeh, mizan, nazanin, ir_nazanin, brando));

        // Size changes are reported to CharLimitListener, which gets this activity to act on.
        fontSizeSpinner.setOnItemSelectedListener(new CharLimitListener(this));

        // The first entry is the default, so a spinner left untouched reports it.
        final String sizes[] = new String[]
                {"25 (پیشفرض)", "22", "20", "18", "26", "28", "30"};

        // The adapter is set after the listener, so the spinner's initial selection of position 0
        // also reaches CharLimitListener once it is laid out.
        FontSizeSpinnerAdapter fontSizeSpinnerAdapter = new FontSizeSpinnerAdapter(this, this, R.layout.spinnert, sizes);
        fontSizeSpinner.setAdapter(fontSizeSpinnerAdapter);
    }
}
