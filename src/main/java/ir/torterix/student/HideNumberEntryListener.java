/*
 * Runs when the number entry's slide-out animation ends and sets both the send button and the
 * number input layout to GONE, so the faded views stop taking layout space.
 */
package ir.torterix.student;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideNumberEntryListener extends AnimatorListenerAdapter {

    final SmsResponseListener owner;

    HideNumberEntryListener(SmsResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.sendCode.signup.sendButton.setVisibility(View.GONE);
        owner.sendCode.signup.numberInputLayout.setVisibility(View.GONE);
    }
}
