/*
 * POST form request that sends the id, username and token given at construction as its only three
 * parameters.
 */
package ir.torterix.student;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class CounsellorRequest extends StringRequest {
    final ActivityWait activity;
    final String token;
    final String username;
    final String id;
    CounsellorRequest(ActivityWait activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener error,
                String id, String username, String token) {
        super(method, url, listener, error);
        this.activity = activity;
        this.id = id;
        this.username = username;
        this.token = token;
    }

    /**
     * Volley calls this when it builds the request body; the values are fixed at construction.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("username", username);
        map.put("token", token);
        return map;
    }
}
