package ir.torterix.student;

import d.a.a.a.o;
import d.a.a.s;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the phone number as the form body of the SMS request.
 */
class SmsRequest extends o {

    final SendCodeClickListener owner;
    final String number;

    SmsRequest(SendCodeClickListener owner, int method, String url, s.b_2<String> listener, s.a_2 errorListener, String number) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.number = number;
    }

    // POST body parameters
    @Override
    protected Map<String, String> m() {
        Map<String, String> params = new HashMap<>();
        params.put("number", number);
        return params;
    }

}
