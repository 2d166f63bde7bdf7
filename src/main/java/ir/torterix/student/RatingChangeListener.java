package ir.torterix.student;

import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Shows a text label for the chosen star rating.
 */
class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final RateComment rateActivity;

    RatingChangeListener(RateComment _rateActivity) {
        rateActivity = _rateActivity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only exact whole values from 0 to 5 are matched; a half-star rating leaves the previous
        // label unchanged.
        if (rating == 0) {
            rateActivity.starDescriptionText.setText("اصلا خوب نبود");
        } else if (rating == 1) {
            rateActivity.starDescriptionText.setText("راضی نبودم");
        } else if (rating == 2) {
            rateActivity.starDescriptionText.setText("کمکی نکرد");
        } else if (rating == 3) {
            rateActivity.starDescriptionText.setText("متوسط بود");
        } else if (rating == 4) {
            rateActivity.starDescriptionText.setText("خوب بود");
        } else if (rating == 5) {
            rateActivity.starDescriptionText.setText("خیلی خوب بود");
        }
    }
}
