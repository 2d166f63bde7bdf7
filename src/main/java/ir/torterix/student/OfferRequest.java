/*
 * String request used by BeforePay to check a discount code.
 */
package ir.torterix.student;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class OfferRequest extends StringRequest {
    final BeforePay activity;

    OfferRequest(BeforePay activity, int method, String url, Response.Listener<String> responseListener, Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("off", activity.offerInput.getText().toString());
        return map;
    }
}
