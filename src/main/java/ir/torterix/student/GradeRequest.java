package ir.torterix.student;

import android.app.Activity;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * POST request of the splash screen and the full counsellor list that sends the stored grade as a
 * form parameter.
 */
class GradeRequest extends StringRequest {
    final String grade;
    final Activity screen;
    /**
     * Volley builds the body from getParams for POST and PUT requests only.
     */
    GradeRequest(Activity screen, int method, String URL, Response.Listener<String> responseListener, Response.ErrorListener errorListener, String grade) {
        super(method, URL, responseListener, errorListener);
        this.screen = screen;
        this.grade = grade;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<String, String>();
        // Only the grade is sent; this request carries no name or token.
        params.put("grade", this.grade);
        return params;
    }
}
