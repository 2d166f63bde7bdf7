/*
 * Sets up a form screen of thirty-five text fields in seven groups of five, plus five time fields,
 * and hands later work to click listeners. onCreate reads a font index and a font-size label from
 * the intent extras, the grade from the intent and the stored name from default shared
 * preferences, then captures them in a TimeResultClickListener on the create button. The next
 * button gets a SetHintsClickListener built on this activity. A banner ad is added to the newad
 * container only when isNetworkConnected reports a connected network. Last, the font-size label
 * picks one maximum length for all thirty-five group fields, with shorter limits for larger sizes;
 * the time fields get no limit here.
 */
package ir.torterix.student;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import ir.talriza.ad.AdadAdListener;
import ir.talriza.banner.AdadBannerAd;

public class ProgrammingActivity extends AppCompatActivity {


    Button nextButton;
    Button createTimeButton;
    /**
     * The sh1 to sh5 fields. Like every group below, its five members are looked up by id in
     * onCreate and all receive the same length filter chosen from the font-size label.
     */
    EditText shareField1;
    EditText shareField2;
    EditText shareField3;
    EditText shareField4;
    EditText shareField5;
    /**
     * Bound to ids shsh1 to shsh5, which is a different group from shareField1 to shareField5 on
     * ids sh1 to sh5.
     */
    EditText shShare1;
    EditText shShare2;
    EditText shShare3;
    EditText shShare4;
    EditText shShare5;
    /**
     * Declared from 5 down to 1 but bound to ysh1 to ysh5 in onCreate; declaration order has no
     * effect on the lookups.
     */
    EditText yShare5;
    EditText yShare4;
    EditText yShare3;
    EditText yShare2;
    EditText yShare1;
    /**
     * Bound to ids dsh1 to dsh5.
     */
    EditText dShare5;
    EditText dShare4;
    EditText dShare3;
    EditText dShare2;
    EditText dShare1;
    /**
     * Bound to ids chsh1 to chsh5. onCreate looks them up from 5 down to 1, which changes nothing
     * because each lookup stands alone.
     */
    EditText cShare1;
    EditText cShare2;
    EditText cShare3;
    EditText cShare4;
    EditText cShare5;
    /**
     * Bound to ids psh1 to psh5.
     */
    EditText pShare5;
    EditText pShare4;
    EditText pShare3;
    EditText pShare2;
    EditText pShare1;
    /**
     * Bound to ids j1 to j5. These are the last of the thirty-five fields that receive the
     * font-size length filter.
     */
    EditText jField1;
    EditText jField2;
    EditText jField3;
    EditText jField4;
    EditText jField5;
    /**
     * Default shared preferences of the application context. onCreate reads only the stored name
     * from them.
     */
    SharedPreferences preferences;



    /**
     * Returns true only when the connectivity service reports an active network and that network
     * is connected. With no active network the info is null, so the result is false. Called once,
     * to decide whether the banner ad is built.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Created with this activity when the activity object is constructed, and attached to the
     * banner only if the ad is built in onCreate.
     */
    private AdadAdListener adListener = new ProgrammingAdListener(this);

    /**
     * Static, so a single value starting as new is shared by every instance of this activity and
     * by any class that reads it.
     */
    static public String mode = "new";
    /**
     * Both layouts are bound in onCreate. The start-time layout is hidden there before any
     * listener can run.
     */
    LinearLayout timesLayout;
    LinearLayout startTimeLayout;
    ImageView supportCallIcon;
    ImageView backIcon;
    /**
     * The five time inputs. time4Field is bound to the id time44, not time4. None of these five
     * get a length filter in this class.
     */
    EditText time1Field;
    EditText time2Field;
    EditText time3Field;
    EditText time4Field;
    EditText time5Field;
    /**
     * Runs setup in a fixed order. The layout is inflated first because every findViewById needs
     * it. The ad, preferences and views come next. The listeners and length filters that use the
     * fields come only after all fields are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programming);
        Bundle extras = getIntent().getExtras();
        // "font" defaults to 0 when absent. It is passed unchanged to TimeResultClickListener.
        int fontIndex = extras.getInt("font", 0);
        // When the fontsize extra is absent, the default is the same label the first filter branch
        // compares with. A missing extra therefore gives the 15-character limit.
        String textSize = extras.getString("fontsize", "25 (\u067e\u06cc\u0634\u0641\u0631\u0636)");
        // The ad view is built and inserted into the newad container only when a network is
        // available. Offline, that container stays as the layout defines it.
        if(isNetworkConnected()){
            AdadBannerAd adView = new AdadBannerAd(this);
            adView.setAdContainerToken("YOUR_ADAD_CONTAINER_TOKEN");
            adView.setAdListener(adListener);
            LinearLayout adLayout = findViewById(R.id.newad);
            adLayout.addView(adView);
        }
        // Uses the application context from TorterixApp, the same context SplashScreen uses, so
        // both screens read the same default preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        supportCallIcon = (ImageView) findViewById(R.id.supportcall);
        backIcon = (ImageView) findViewById(R.id.backtobefore);

        // Both icon listeners receive this activity. RateComment wires the same two listener
        // classes to the same two view ids.
        backIcon.setOnClickListener(new CloseClickListener(this));
        supportCallIcon.setOnClickListener(new OpenContactClickListener(this));



        // The grade comes from the launching intent, not from preferences, and getStringExtra
        // gives null when the caller did not put it. The name falls back to an empty string when
        // none is stored.
        String grade = getIntent().getStringExtra("grade");
        String name = preferences.getString("name","");
        time1Field = (EditText) findViewById(R.id.time1);
        time2Field = (EditText) findViewById(R.id.time2);
        time3Field = (EditText) findViewById(R.id.time3);
        time4Field = (EditText) findViewById(R.id.time44);
        time5Field = (EditText) findViewById(R.id.time5);
        nextButton = (Button) findViewById(R.id.gonext);
        createTimeButton = (Button) findViewById(R.id.createtime);
        timesLayout = (LinearLayout) findViewById(R.id.times);
        startTimeLayout = (LinearLayout) findViewById(R.id.starttime);

        shareField1 = (EditText) findViewById(R.id.sh1);
        shareField2 = (EditText) findViewById(R.id.sh2);
        shareField3 = (EditText) findViewById(R.id.sh3);
        shareField4 = (EditText) findViewById(R.id.sh4);
        shareField5 = (EditText) findViewById(R.id.sh5);
        yShare1 = (EditText) findViewById(R.id.ysh1);
        yShare2 = (EditText) findViewById(R.id.ysh2);
        yShare3 = (EditText) findViewById(R.id.ysh3);
        yShare4 = (EditText) findViewById(R.id.ysh4);
        yShare5 = (EditText) findViewById(R.id.ysh5);
        dShare1 = (EditText) findViewById(R.id.dsh1);
        dShare2 = (EditText) findViewById(R.id.dsh2);
        dShare3 = (EditText) findViewById(R.id.dsh3);
        dShare4 = (EditText) findViewById(R.id.dsh4);
        dShare5 = (EditText) findViewById(R.id.dsh5);
        shShare1 = (EditText) findViewById(R.id.shsh1);
        shShare2 = (EditText) findViewById(R.id.shsh2);
        shShare3 = (EditText) findViewById(R.id.shsh3);
        shShare4 = (EditText) findViewById(R.id.shsh4);
        shShare5 = (EditText) findViewById(R.id.shsh5);
        cShare5 = (EditText) findViewById(R.id.chsh5);
        cShare4 = (EditText) findViewById(R.id.chsh4);
        cShare3 = (EditText) findViewById(R.id.chsh3);
        cShare2 = (EditText) findViewById(R.id.chsh2);
        cShare1 = (EditText) findViewById(R.id.chsh1);
        pShare1 = (EditText) findViewById(R.id.psh1);
        pShare2 = (EditText) findViewById(R.id.psh2);
        pShare3 = (EditText) findViewById(R.id.psh3);
        pShare4 = (EditText) findViewById(R.id.psh4);
        pShare5 = (EditText) findViewById(R.id.psh5);
        jField5 = (EditText) findViewById(R.id.j5);
        jField4 = (EditText) findViewById(R.id.j4);
        jField3 = (EditText) findViewById(R.id.j3);
        jField2 = (EditText) findViewById(R.id.j2);
        jField1 = (EditText) findViewById(R.id.j1);

        // Hidden at start. Nothing in onCreate makes it visible again.
        startTimeLayout.setVisibility(View.GONE);
        // The listener receives this activity, whose view fields are package-visible.
        nextButton.setOnClickListener(new SetHintsClickListener(this));
        // fontIndex, textSize, grade and name are captured now. Later changes to the intent or the
        // preferences are not seen by this listener.
        createTimeButton.setOnClickListener(new TimeResultClickListener(this, fontIndex,textSize, grade, name));
        // Limit each field's length to what fits at the chosen font size
        if (textSize.equals("25 (\u067e\u06cc\u0634\u0641\u0631\u0636)")) {
            // Each branch makes one array holding a single LengthFilter and passes that same array
            // to all thirty-five group fields. For the default label the limit is 15, so pasting
            // 20 characters into an empty field keeps only the first 15. The labels are matched
            // exactly: a bare 25 without the default label's suffix, or any other size such as 24,
            // matches no branch, sets no filter, and leaves the fields with whatever limits the
            // layout gave them.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(15);
            // setFilters replaces the field's whole filter list, including any length limit
            // declared in the layout, so the chosen limit is the only filter left. The order of
            // these calls does not matter.
            shareField1.setFilters(FilterArray);
            shareField2.setFilters(FilterArray);
            shareField3.setFilters(FilterArray);
            shareField4.setFilters(FilterArray);
            shareField5.setFilters(FilterArray);
            yShare1.setFilters(FilterArray);
            yShare2.setFilters(FilterArray);
            yShare3.setFilters(FilterArray);
            yShare4.setFilters(FilterArray);
            yShare5.setFilters(FilterArray);
            dShare1.setFilters(FilterArray);
            dShare2.setFilters(FilterArray);
            dShare3.setFilters(FilterArray);
            dShare4.setFilters(FilterArray);
            dShare5.setFilters(FilterArray);
            shShare1.setFilters(FilterArray);
            shShare2.setFilters(FilterArray);
            shShare3.setFilters(FilterArray);
            shShare4.setFilters(FilterArray);
            shShare5.setFilters(FilterArray);
            cShare1.setFilters(FilterArray);
            cShare2.setFilters(FilterArray);
            cShare3.setFilters(FilterArray);
            cShare4.setFilters(FilterArray);
            cShare5.setFilters(FilterArray);
            pShare1.setFilters(FilterArray);
            pShare2.setFilters(FilterArray);
            pShare3.setFilters(FilterArray);
            pShare4.setFilters(FilterArray);
            pShare5.setFilters(FilterArray);
            jField1.setFilters(FilterArray);
            jField2.setFilters(FilterArray);
            jField3.setFilters(FilterArray);
            jField4.setFilters(FilterArray);
            jField5.setFilters(FilterArray);
        } else if (textSize.equals("22")) {
            // Size 22 allows 17 characters, two more than the 15 of the default label.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(17);
            shareField1.setFilters(FilterArray);
            shareField2.setFilters(FilterArray);
            shareField3.setFilters(FilterArray);
            shareField4.setFilters(FilterArray);
            shareField5.setFilters(FilterArray);
            yShare1.setFilters(FilterArray);
            yShare2.setFilters(FilterArray);
            yShare3.setFilters(FilterArray);
            yShare4.setFilters(FilterArray);
            yShare5.setFilters(FilterArray);
            dShare1.setFilters(FilterArray);
            dShare2.setFilters(FilterArray);
            dShare3.setFilters(FilterArray);
            dShare4.setFilters(FilterArray);
            dShare5.setFilters(FilterArray);
            shShare1.setFilters(FilterArray);
            shShare2.setFilters(FilterArray);
            shShare3.setFilters(FilterArray);
            shShare4.setFilters(FilterArray);
            shShare5.setFilters(FilterArray);
            cShare1.setFilters(FilterArray);
            cShare2.setFilters(FilterArray);
            cShare3.setFilters(FilterArray);
            cShare4.setFilters(FilterArray);
            cShare5.setFilters(FilterArray);
            pShare1.setFilters(FilterArray);
            pShare2.setFilters(FilterArray);
            pShare3.setFilters(FilterArray);
            pShare4.setFilters(FilterArray);
            pShare5.setFilters(FilterArray);
            jField1.setFilters(FilterArray);
            jField2.setFilters(FilterArray);
            jField3.setFilters(FilterArray);
            jField4.setFilters(FilterArray);
            jField5.setFilters(FilterArray);
        } else if (textSize.equals("20")) {
            // Size 20 allows 18 characters, one more than size 22.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(18);
            shareField1.setFilters(FilterArray);
            shareField2.setFilters(FilterArray);
            shareField3.setFilters(FilterArray);
            shareField4.setFilters(FilterArray);
            shareField5.setFilters(FilterArray);
            yShare1.setFilters(FilterArray);
            yShare2.setFilters(FilterArray);
            yShare3.setFilters(FilterArray);
            yShare4.setFilters(FilterArray);
            yShare5.setFilters(FilterArray);
            dShare1.setFilters(FilterArray);
            dShare2.setFilters(FilterArray);
            dShare3.setFilters(FilterArray);
            dShare4.setFilters(FilterArray);
            dShare5.setFilters(FilterArray);
            shShare1.setFilters(FilterArray);
            shShare2.setFilters(FilterArray);
            shShare3.setFilters(FilterArray);
            shShare4.setFilters(FilterArray);
            shShare5.setFilters(FilterArray);
            cShare1.setFilters(FilterArray);
            cShare2.setFilters(FilterArray);
            cShare3.setFilters(FilterArray);
            cShare4.setFilters(FilterArray);
            cShare5.setFilters(FilterArray);
            pShare1.setFilters(FilterArray);
            pShare2.setFilters(FilterArray);
            pShare3.setFilters(FilterArray);
            pShare4.setFilters(FilterArray);
            pShare5.setFilters(FilterArray);
            jField1.setFilters(FilterArray);
            jField2.setFilters(FilterArray);
            jField3.setFilters(FilterArray);
            jField4.setFilters(FilterArray);
            jField5.setFilters(FilterArray);
        } else if (textSize.equals("18")) {
            // Size 18 is the smallest size handled and allows the longest text, 20 characters. The
            // limits fall as the size grows: 20, 18, 17, 15, 14, 12, 8.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(20);
            shareField1.setFilters(FilterArray);
            shareField2.setFilters(FilterArray);
            shareField3.setFilters(FilterArray);
            shareField4.setFilters(FilterArray);
            shareField5.setFilters(FilterArray);
            yShare1.setFilters(FilterArray);
            yShare2.setFilters(FilterArray);
            yShare3.setFilters(FilterArray);
            yShare4.setFilters(FilterArray);
            yShare5.setFilters(FilterArray);
            dShare1.setFilters(FilterArray);
            dShare2.setFilters(FilterArray);
            dShare3.setFilters(FilterArray);
            dShare4.setFilters(FilterArray);
            dShare5.setFilters(FilterArray);
            shShare1.setFilters(FilterArray);
            shShare2.setFilters(FilterArray);
            shShare3.setFilters(FilterArray);
            shShare4.setFilters(FilterArray);
            shShare5.setFilters(FilterArray);
            cShare1.setFilters(FilterArray);
            cShare2.setFilters(FilterArray);
            cShare3.setFilters(FilterArray);
            cShare4.setFilters(FilterArray);
            cShare5.setFilters(FilterArray);
            pShare1.setFilters(FilterArray);
            pShare2.setFilters(FilterArray);
            pShare3.setFilters(FilterArray);
            pShare4.setFilters(FilterArray);
            pShare5.setFilters(FilterArray);
            jField1.setFilters(FilterArray);
            jField2.setFilters(FilterArray);
            jField3.setFilters(FilterArray);
            jField4.setFilters(FilterArray);
            jField5.setFilters(FilterArray);
        } else if (textSize.equals("26")) {
            // Size 26 allows 14 characters, one fewer than the default label.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(14);
            shareField1.setFilters(FilterArray);
            shareField2.setFilters(FilterArray);
            shareField3.setFilters(FilterArray);
            shareField4.setFilters(FilterArray);
            shareField5.setFilters(FilterArray);
            yShare1.setFilters(FilterArray);
            yShare2.setFilters(FilterArray);
            yShare3.setFilters(FilterArray);
            yShare4.setFilters(FilterArray);
            yShare5.setFilters(FilterArray);
            dShare1.setFilters(FilterArray);
            dShare2.setFilters(FilterArray);
            dShare3.setFilters(FilterArray);
            dShare4.setFilters(FilterArray);
            dShare5.setFilters(FilterArray);
            shShare1.setFilters(FilterArray);
            shShare2.setFilters(FilterArray);
            shShare3.setFilters(FilterArray);
            shShare4.setFilters(FilterArray);
            shShare5.setFilters(FilterArray);
            cShare1.setFilters(FilterArray);
            cShare2.setFilters(FilterArray);
            cShare3.setFilters(FilterArray);
            cShare4.setFilters(FilterArray);
            cShare5.setFilters(FilterArray);
            pShare1.setFilters(FilterArray);
            pShare2.setFilters(FilterArray);
            pShare3.setFilters(FilterArray);
            pShare4.setFilters(FilterArray);
            pShare5.setFilters(FilterArray);
            jField1.setFilters(FilterArray);
            jField2.setFilters(FilterArray);
            jField3.setFilters(FilterArray);
            jField4.setFilters(FilterArray);
            jField5.setFilters(FilterArray);
        } else if (textSize.equals("28")) {
            // Size 28 allows 12 characters.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(12);
            shareField1.setFilters(FilterArray);
            shareField2.setFilters(FilterArray);
            shareField3.setFilters(FilterArray);
            shareField4.setFilters(FilterArray);
            shareField5.setFilters(FilterArray);
            yShare1.setFilters(FilterArray);
            yShare2.setFilters(FilterArray);
            yShare3.setFilters(FilterArray);
            yShare4.setFilters(FilterArray);
            yShare5.setFilters(FilterArray);
            dShare1.setFilters(FilterArray);
            dShare2.setFilters(FilterArray);
            dShare3.setFilters(FilterArray);
            dShare4.setFilters(FilterArray);
            dShare5.setFilters(FilterArray);
            shShare1.setFilters(FilterArray);
            shShare2.setFilters(FilterArray);
            shShare3.setFilters(FilterArray);
            shShare4.setFilters(FilterArray);
            shShare5.setFilters(FilterArray);
            cShare1.setFilters(FilterArray);
            cShare2.setFilters(FilterArray);
            cShare3.setFilters(FilterArray);
            cShare4.setFilters(FilterArray);
            cShare5.setFilters(FilterArray);
            pShare1.setFilters(FilterArray);
            pShare2.setFilters(FilterArray);
            pShare3.setFilters(FilterArray);
            pShare4.setFilters(FilterArray);
            pShare5.setFilters(FilterArray);
            jField1.setFilters(FilterArray);
            jField2.setFilters(FilterArray);
            jField3.setFilters(FilterArray);
            jField4.setFilters(FilterArray);
            jField5.setFilters(FilterArray);
        } else if (textSize.equals("30")) {
            // Size 30 is the largest size handled and allows only 8 characters. That is a drop of
            // four from the 12 at size 28, larger than any other step in the chain.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(8);
            shareField1.setFilters(FilterArray);
            shareField2.setFilters(FilterArray);
            shareField3.setFilters(FilterArray);
            shareField4.setFilters(FilterArray);
            shareField5.setFilters(FilterArray);
            yShare1.setFilters(FilterArray);
            yShare2.setFilters(FilterArray);
            yShare3.setFilters(FilterArray);
            yShare4.setFilters(FilterArray);
            yShare5.setFilters(FilterArray);
            dShare1.setFilters(FilterArray);
            dShare2.setFilters(FilterArray);
            dShare3.setFilters(FilterArray);
            dShare4.setFilters(FilterArray);
            dShare5.setFilters(FilterArray);
            shShare1.setFilters(FilterArray);
            shShare2.setFilters(FilterArray);
            shShare3.setFilters(FilterArray);
            shShare4.setFilters(FilterArray);
            shShare5.setFilters(FilterArray);
            cShare1.setFilters(FilterArray);
            cShare2.setFilters(FilterArray);
            cShare3.setFilters(FilterArray);
            cShare4.setFilters(FilterArray);
            cShare5.setFilters(FilterArray);
            pShare1.setFilters(FilterArray);
            pShare2.setFilters(FilterArray);
            pShare3.setFilters(FilterArray);
            pShare4.setFilters(FilterArray);
            pShare5.setFilters(FilterArray);
            jField1.setFilters(FilterArray);
            jField2.setFilters(FilterArray);
            jField3.setFilters(FilterArray);
            jField4.setFilters(FilterArray);
            jField5.setFilters(FilterArray);
        }


    }

}
