package ir.torterix.student;

import d.a.a.a.o;
import d.a.a.s;

import java.util.HashMap;
import java.util.Map;

class CheckCodeRequest extends o {
    final VerifyCodeClickListener owner;

    CheckCodeRequest(VerifyCodeClickListener owner, int method, String url, s.b_2<String> listener, s.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> m() {
        Map<String, String> info = new HashMap<>();

        String number=owner.signup.smsNumberEdit.getText().toString();
        String code=Signup.codeEditText.getText().toString();

        info.put("number",number);
        info.put("code",code);
        return info;
    }
}
