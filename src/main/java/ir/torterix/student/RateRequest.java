package ir.torterix.student;

import android.text.Html;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a rating and comment for one counsellor.
 */
class RateRequest extends StringRequest {
    final SubmitRateClickListener owner;

    RateRequest(SubmitRateClickListener _owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        owner = _owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("mname", owner.moshaverName);
        params.put("mid", owner.moshaverId);
        params.put("token", owner.token);
        params.put("username", owner.username);
        // The comment is sent as HTML taken from the styled edit text, not as plain text.
        params.put("comment", Html.toHtml(owner.activity.newCommentEdit.getText()));
        // The rating is sent as float text, for example 3.5 becomes "3.5".
        params.put("rate", Float.toString(owner.ratingBar.getRating()));
        return params;
    }
}
