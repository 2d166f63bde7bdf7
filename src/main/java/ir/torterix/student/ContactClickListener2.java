package ir.torterix.student;

import android.content.Intent;
import android.view.View;

/**
 * Opens the contact screen from the rating screen.
 */
class ContactClickListener2 implements View.OnClickListener {
    final RateComment activity;

    ContactClickListener2(RateComment rateComment) {
        activity = rateComment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(G.context, ContactActivity.class);
        activity.startActivity(intent);
    }
}
