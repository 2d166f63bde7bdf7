/*
 * Collects a test's total, correct and wrong answer counts, turns them into a percentage with a
 * penalty for wrong answers, then saves it under a title. The calc button runs calculatePercent,
 * which fills the percent field and swaps the first step's layout for the second. The save button
 * runs saveDarsad, which writes that stored percent to DarsadDatabase along with the raw total and
 * wrong text.
 */
package ir.torterix.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class NewDarsadActivity extends AppCompatActivity {

    EditText total, wrong, correct, name;
    LinearLayout step1, step2;
    /**
     * Holds the last computed percentage; it stays 0 until a calculation succeeds.
     */
    int percent;
    DarsadDatabase dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_darsad);
        total = findViewById(R.id.kol);
        wrong = findViewById(R.id.ghalat);
        correct = findViewById(R.id.dorost);
        name = findViewById(R.id.name);
        step1 = findViewById(R.id.firstStepDarsad);
        step2 = findViewById(R.id.secondStepDarsad);
        percent = 0;
        dbHelper = new DarsadDatabase(this);
        setupViews();
        Button calc = findViewById(R.id.calc);
        Button save = findViewById(R.id.insert);

        calc.setOnClickListener(view -> calculatePercent());
        save.setOnClickListener(view -> saveDarsad());
    }

    private void calculatePercent() {
        // The wrong-answer count may be left empty, but the total and correct counts may not.
        if (total.getText().toString().length() <= 0 || correct.getText().toString().length() <= 0) {
            Toast.makeText(this, "لطفا تعداد سوالات درست و کل سوالات را وارد کنید.", Toast.LENGTH_SHORT).show();
        } else {
            String errorMessage = "مشکلی در اطلاعات دریافتی به وجود آمد.";
            try {
                float miss;
                if (wrong.getText().toString().length() > 0) {
                    miss = Float.parseFloat(wrong.getText().toString());
                } else {
                    miss = 0;
                }
                float tot = Float.parseFloat(total.getText().toString());
                float cor = Float.parseFloat(correct.getText().toString());
                // Each wrong answer cancels a third of a correct one: (3*correct -
                // wrong)/3*100/total. For example, total 20, correct 10 and wrong 3 give 27, then
                // 9, then 900, then 45%.
                cor = cor * 3;
                cor = cor - miss;
                cor = cor / 3;
                cor = cor * 100;
                // A total of zero would make float division yield infinity or NaN rather than
                // throw, so it is sent to the catch.
                if (tot == 0) throw new ArithmeticException();
                cor = cor / tot;
                // The cast drops the fraction, and too many wrong answers can make the result
                // negative: correct 0, wrong 3 and total 10 give -10.
                percent = (int) cor;
                step1.setVisibility(View.GONE);
                ((TextView) findViewById(R.id.percent_show)).setText("درصد شما: " + percent + "%");
                step2.setVisibility(View.VISIBLE);
                // Returns so the error toast below is reached only when parsing failed or the
                // total is zero.
                return;
            } catch (Exception e) {
                // invalid numbers fall through to the error toast below
            }

            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void saveDarsad() {
        if (name.getText().toString().length() > 0) {
            String totalCount = total.getText().toString();
            String wrongCount = wrong.getText().toString();
            String title = name.getText().toString();
            // The percent saved is the last calculated one, while total and wrong are stored as
            // the text typed in the fields.
            boolean saved = dbHelper.insert(title, "" + percent, totalCount, wrongCount);
            Toast.makeText(this, ((saved) ? "با موفقیت ثبت شد" : "خطایی رخ داد!"), Toast.LENGTH_SHORT).show();
            // The screen closes whether or not the insert succeeded; the toast reports which.
            finish();
        } else {
            Toast.makeText(this, "برای ذخیره درصد وارد کردن عنوان الزامی است.", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupViews(){
        ((TextView)findViewById(R.id.titlefaq)).setText("درصد گیر!");
        findViewById(R.id.backtobefore).setOnClickListener(v -> finish());
        findViewById(R.id.supportcall).setOnClickListener(v -> startActivity(new Intent(TorterixApp.appContext, ContactActivity.class)));
    }
}
