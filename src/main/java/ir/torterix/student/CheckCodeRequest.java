/*
 * Volley string request that posts a phone number and a verification code as form fields, both
 * taken from the signup screen.
 */
package ir.torterix.student;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class CheckCodeRequest extends StringRequest {
    final VerifyCodeClickListener owner;

    CheckCodeRequest(VerifyCodeClickListener owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> info = new HashMap<>();

        // Volley calls getParams when it builds the body, so the fields hold whatever the form
        // shows at send time, not at construction.
        String number=owner.signup.smsNumberEdit.getText().toString();
        String code=Signup.codeEditText.getText().toString();

        info.put("number",number);
        info.put("code",code);
        return info;
    }
}
