/*
 * Receives the result of a Firebase instance-ID request. On success it puts the token on the
 * signup screen and saves it under fcm_token in the default shared preferences. On failure it only
 * logs a warning and leaves firebaseToken unchanged.
 */
package ir.torterix.student;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.InstanceIdResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

class TokenCallback implements OnCompleteListener<InstanceIdResult> {

    final Signup signup;

    TokenCallback(Signup signup) {
        this.signup = signup;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {

        if (!task.isSuccessful()) {
            Log.w("ActivityGetId", "getInstanceId failed", task.getException());
            return;
        }

        signup.firebaseToken = task.getResult().getToken();
        String msg = signup.getString(R.string.msg_token_fmt, signup.firebaseToken);
        Signup.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TorterixApp.appContext);
        SharedPreferences.Editor editor = Signup.sharedPreferences.edit();
        editor.putString("fcm_token", signup.firebaseToken);
        // commit writes synchronously before returning, so the token is stored by the time the
        // debug log runs.
        editor.commit();
        Log.d("ActivityGetId", msg);

    }
}
