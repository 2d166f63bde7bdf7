package ir.torterix.student;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The payment list could not be fetched: tell the user.
 */
class PaymentListErrorListener implements Response.ErrorListener {
    final ActivityMoshaverList activity;

    PaymentListErrorListener(ActivityMoshaverList activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only a toast is shown; the VolleyError itself is neither logged nor shown.
        Toast.makeText(activity, "مشکلی در دریافت لیست تراکنش ها پیش آمد.", Toast.LENGTH_SHORT).show();
    }
}
