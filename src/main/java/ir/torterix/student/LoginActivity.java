/*
 * Runs the first-launch intro: a ViewPager steps through four layout screens while a row of dots
 * marks the current one. IntroAdapter inflates each screen on demand, and IntroPageChangeListener
 * is registered for page changes. The next button advances one page or, past the last one, opens
 * Signup. Skip opens Signup directly, and opening Signup finishes this activity.
 */
package ir.torterix.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class LoginActivity extends AppCompatActivity {

    private ViewPager pager;
    private IntroAdapter adapter;
    private LinearLayout dotsLayout;
    /**
     * Rebuilt from scratch on every updateDots call, one TextView per screen.
     */
    private TextView[] dots;
    int[] screens;
    Button skipButton;
    Button nextButton;
    View aboveView;
    View introSpacer;

    /**
     * Not read anywhere.
     */
    public final int initialPage = 1;

    /**
     * Redraws the dots for page index: every dot first gets inactive colour number index, then dot
     * index gets active colour number index, so each page has its own colour pair. index must be
     * below screens.length and below the length of both colour arrays. Example: index 2 with four
     * screens draws four dots in inactive colour 2 and recolours the third.
     */
    final void updateDots(int index) {

        dots = new TextView[screens.length];
        int[] activeDots = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveDots = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(inactiveDots[index]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[index].setTextColor(activeDots[index]);
    }

    private int nextIndex(int offset) {
        return pager.getCurrentItem() + offset;
    }

    /**
     * Created during field initialisation with this activity, before onCreate binds any view.
     */
    ViewPager.OnPageChangeListener pageListener = new IntroPageChangeListener(this);

    /**
     * finish() takes the intro off the back stack, so pressing back in Signup does not return
     * here.
     */
    private void openSignup() {
        Intent intent = new Intent(LoginActivity.this, Signup.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        introSpacer = findViewById(R.id.viewforbetweenintrobuttons);
        pager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        aboveView = findViewById(R.id.above_view);
        skipButton = (Button) findViewById(R.id.btn_skip);
        nextButton = (Button) findViewById(R.id.btn_next);

        screens = new int[]{
                R.layout.intro_screen1,
                R.layout.intro_screen2,
                R.layout.intro_screen3,
                R.layout.intro_screen4};

        updateDots(0);
        adapter = new IntroAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(pageListener);
        skipButton.setOnClickListener(v->{
            openSignup();
        });

        nextButton.setOnClickListener(v->{
            // On the last page, index 3, this gives 4, which equals screens.length and so opens
            // Signup instead of moving.
            int current = nextIndex(1);
            if (current < screens.length) {
                pager.setCurrentItem(current);
            } else {
                openSignup();
            }

        });
    }

    public class IntroAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each screen is inflated without attaching, added to the container by hand and
            // returned as the page key; isViewFromObject compares that key by identity and
            // destroyItem removes it.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(screens[position], container, false);
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return screens.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return (view == obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

    }
}
