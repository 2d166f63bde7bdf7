/*
 * Handles a tap on the send-code button: it puts the button into its busy animation, checks the
 * phone number, and posts it to the SMS endpoint through an SmsRequest whose reply goes to
 * SmsResponseListener.
 */
package ir.torterix.student;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;

class SendCodeClickListener implements View.OnClickListener {

    final Signup signup;

    SendCodeClickListener(Signup signup) {
        this.signup = signup;
    }

    @Override
    public void onClick(View v) {
        // The button is put into its busy state first; a wrong number, a response or an error turns it back.
        signup.sendButton.startAnimation(() -> null);
        // Only the length is checked: exactly 11 characters passes, anything else shows an error
        // toast.
        if (signup.smsNumberEdit.getText().toString().length() == 11) {

            String number = signup.smsNumberEdit.getText().toString();
            RequestQueue requestQueue = Volley.newRequestQueue(TorterixApp.appContext);
            // The request is kept on signup, and the listener gets this queue, so ResendTimer can
            // queue the same request again.
            signup.request = new SmsRequest(this, Request.Method.POST, "https://app-server.example/SendSMS.php", new SmsResponseListener(this, requestQueue),error->{

                Toast.makeText(TorterixApp.appContext,"خطا : دسترسی به اینترنت امکان پذیر نمی باشد.",Toast.LENGTH_LONG).show();
                signup.sendButton.revertAnimation(() -> null);
            }, number);
            // Initial timeout 0 ms, one retry and a backoff multiplier of 1.
            signup.request.setRetryPolicy(new DefaultRetryPolicy(0,1,1f));
            requestQueue.add(signup.request);
        } else {
            Toast.makeText(TorterixApp.appContext, "شماره صحیح نیست!", Toast.LENGTH_SHORT).show();
            signup.sendButton.revertAnimation(() -> null);
        }
    }

}
