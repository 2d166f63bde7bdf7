/*
 * A Volley string request that carries one phone number as its form body under the key "number".
 */
package ir.torterix.student;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class SmsRequest extends StringRequest {

    final SendCodeClickListener owner;
    final String number;

    SmsRequest(SendCodeClickListener owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String number) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.number = number;
    }

    // POST body parameters
    @Override
    protected Map<String, String> getParams() {
        // Volley calls getParams while building the body; the map is rebuilt on each call, so
        // resending the same request sends the same number.
        Map<String, String> params = new HashMap<>();
        params.put("number", number);
        return params;
    }

}
