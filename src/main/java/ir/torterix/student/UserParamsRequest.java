package ir.torterix.student;

import android.content.SharedPreferences;

import d.a.a.a.o;
import d.a.a.s;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries the stored user credentials for a request made from the adviser list screen.
 */
class UserParamsRequest extends o {
    final ActivityMoshaverList activity;
    final SharedPreferences prefs;

    UserParamsRequest(ActivityMoshaverList _activity, int method, String url, s.b_2<String> listener, s.a_2 errorListener, SharedPreferences pref) {
        super(method, url, listener, errorListener);
        activity = _activity;
        prefs = pref;
    }

    @Override
    protected Map<String, String> m() {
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
