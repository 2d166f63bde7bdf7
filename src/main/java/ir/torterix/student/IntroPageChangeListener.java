/*
 * Keeps the intro pager's controls in step with the selected page: each selection moves the dots,
 * then styles the next and skip buttons and the area above them by whether the page is first, last
 * or in between.
 */
package ir.torterix.student;

import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener.
 * event handler class
 * handle page change when the user want to read introduction image.
 */
class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginActivity activity;

    IntroPageChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Required by the interface; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Dots are updated for every selected page before the branch below restyles the buttons.
        activity.updateDots(position);
        // Tested before the first-page case, so with a single screen, page 0 gets the last-page
        // look and the skip button is hidden.
        if (position == activity.screens.length - 1) {
            activity.nextButton.setText("ورود به برنامه");
            activity.aboveView.setBackgroundColor(Color.WHITE);
            activity.nextButton.setTextColor(Color.WHITE);
            activity.introSpacer.setVisibility(View.GONE);
            activity.skipButton.setVisibility(View.GONE);
        } else if (position == 0) {
            activity.aboveView.setBackgroundColor(Color.rgb(236, 157, 0));
            activity.nextButton.setTextColor(Color.rgb(236, 157, 0));
            activity.nextButton.setText("میخوام بیشتر بدونم");
            activity.skipButton.setVisibility(View.VISIBLE);
            activity.introSpacer.setVisibility(View.VISIBLE);
        } else {
            //still pages are left
            activity.aboveView.setBackgroundColor(Color.rgb(236, 157, 0));
            activity.nextButton.setTextColor(Color.rgb(236, 157, 0));
            activity.nextButton.setText("بعدی");
            activity.introSpacer.setVisibility(View.VISIBLE);
            activity.skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
