package ir.torterix.student;

import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the stored user credentials for the payment list request (ActivityMoshaverList).
 */
class PaymentListRequest extends StringRequest {
    final ActivityMoshaverList activity;
    final SharedPreferences prefs;

    /**
     * prefs is read when Volley asks for params, so values saved after construction are still
     * sent.
     */
    PaymentListRequest(ActivityMoshaverList _activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, SharedPreferences pref) {
        super(method, url, listener, errorListener);
        activity = _activity;
        prefs = pref;
    }

    @Override
    protected Map<String, String> getParams() {
        // Any missing preference is sent as the literal "error" rather than omitted, so every key
        // is always present.
        Map<String, String> param = new HashMap<>();
        param.put("number", prefs.getString("number", "error"));
        param.put("token", prefs.getString("token", "error"));
        // The "username" field is read from the preference stored under "name", not "username".
        param.put("username", prefs.getString("name", "error"));
        return param;
    }

}
