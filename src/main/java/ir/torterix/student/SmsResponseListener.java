/*
 * Reacts to the SMS endpoint's reply. The literal "notok" restores the send button and shows an
 * error toast. Any other body swaps the number entry for the code entry and starts the 59-second
 * resend countdown. The listener keeps the queue the request ran on, so ResendTimer can resend
 * through it.
 */
package ir.torterix.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

class SmsResponseListener implements Response.Listener<String> {

    final SendCodeClickListener sendCode;
    final RequestQueue queue;

    SmsResponseListener(SendCodeClickListener sendCode, RequestQueue queue) {
        this.sendCode = sendCode;
        this.queue = queue;
    }

    @Override
    public void onResponse(String response) {

        if (response.equals("notok")) {
            Toast.makeText(TorterixApp.appContext, "خطا : در هر دقیقه یکبار می توانید پیام جدید دریافت کنید.", Toast.LENGTH_LONG).show();
            sendCode.signup.sendButton.revertAnimation(() -> null);
        } else if (response != null) {
            sendCode.signup.sendButton.revertAnimation(() -> null);
            // Both views slide right by their own width while fading out over 500 ms; the
            // listeners set them GONE once the animations end.
            sendCode.signup.sendButton.animate().translationX(sendCode.signup.sendButton.getWidth()).alpha(0.0f).setDuration(500).setListener(new HideSendButtonListener(this));
            sendCode.signup.numberInputLayout.animate().translationX(sendCode.signup.numberInputLayout.getWidth()).alpha(0.0f).setDuration(500).setListener(new HideNumberEntryListener(this));
            sendCode.signup.whatsAppNumberText.setText("کد فعالسازی حساب شما");
            Signup.codeEditText.setVisibility(View.VISIBLE);
            sendCode.signup.submitButton.setVisibility(View.VISIBLE);
            sendCode.signup.countdownText.setVisibility(View.VISIBLE);
            // 59000 ms in 1000 ms steps gives about 59 ticks before the resend link appears.
            ResendTimer rtimer = new ResendTimer(this,59000, 1000);
            rtimer.start();

        } else {
            Toast.makeText(TorterixApp.appContext, "خطا : دسترسی به اینترنت امکان پذیر نمی باشد.", Toast.LENGTH_LONG).show();
        }
    }
}
