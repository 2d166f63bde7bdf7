package ir.torterix.student;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The home screen's last-chat request: posts the user's name and token as JSON.
 */
class LastChatRequest extends StringRequest {
    final ActivityHome activity;

    LastChatRequest(ActivityHome activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public String getBodyContentType() {
        // Declares a JSON body, so getBody is sent as JSON and getParams plays no part.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        JSONObject body = new JSONObject();
        try {
            // The name and token are read when Volley asks for the body, not when the request is
            // built.
            body.put("username", activity.userName);
            body.put("token", activity.token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // UTF-8 matches the charset declared in getBodyContentType.
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
