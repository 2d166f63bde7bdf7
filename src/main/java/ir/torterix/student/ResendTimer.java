/*
 * Counts down until the SMS may be resent, writing the seconds left into the signup screen's
 * countdown text on each tick. When it finishes, it swaps in a resend label and makes that text
 * clickable so a tap queues the stored signup request again.
 */
package ir.torterix.student;

import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

class ResendTimer extends CountDownTimer {

    final SmsResponseListener owner;

    ResendTimer(SmsResponseListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.sendCode.signup.countdownText.setText("ارسال مجدد پیامک (پیامک را دریافت نکردم!)");
        TextView view = owner.sendCode.signup.countdownText;
        view.setOnClickListener(view1-> {
            Toast.makeText(owner.sendCode.signup,"لطفا صبر کنید ...",Toast.LENGTH_LONG).show();
            owner.queue.add(owner.sendCode.signup.request);
        });
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction: 42500 ms left shows 42.
        owner.sendCode.signup.countdownText.setText((millisUntilFinished / 1000) + " ثانیه مانده تا ارسال مجدد");

    }
}
