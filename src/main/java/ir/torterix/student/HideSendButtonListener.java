/*
 * Ends the send button's slide-out by setting it GONE; the fade leaves it fully transparent but
 * still occupying its place in the layout.
 */
package ir.torterix.student;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideSendButtonListener extends AnimatorListenerAdapter {

    final SmsResponseListener owner;

    HideSendButtonListener(SmsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.sendCode.signup.sendButton.setVisibility(View.GONE);
    }
}
