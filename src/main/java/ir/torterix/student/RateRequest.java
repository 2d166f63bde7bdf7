package ir.torterix.student;

import android.text.Html;

import d.a.a.a.o;
import d.a.a.s;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a rating and comment for one module.
 */
class RateRequest extends o {
    final SubmitRateClickListener owner;

    RateRequest(SubmitRateClickListener _owner, int method, String url, s.b_2<String> listener, s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        owner = _owner;
    }

    @Override
    protected Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("mname", owner.moduleName);
        params.put("mid", owner.moduleId);
        params.put("token", owner.token);
        params.put("username", owner.username);
        // The comment is sent as HTML taken from the styled edit text, not as plain text.
        params.put("comment", Html.toHtml(owner.activity.newCommentEdit.getText()));
        // The rating is sent as float text, for example 3.5 becomes "3.5".
        params.put("rate", Float.toString(owner.ratingBar.getRating()));
        return params;
    }
}
