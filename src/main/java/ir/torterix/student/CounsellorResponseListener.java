/*
 * Turns the server reply into an ActivityShow launch: the "status" int and the "detail" and
 * "rates" strings become the "status", "data" and "comments" extras, along with er98, and then the
 * wait screen is finished.
 */
package ir.torterix.student;

import android.content.Intent;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CounsellorResponseListener implements Response.Listener<String> {
    final ActivityWait wait;
    final boolean isGrade98;

    CounsellorResponseListener(ActivityWait wait, boolean isGrade98) {
        this.wait = wait;
        this.isGrade98 = isGrade98;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject resp = new JSONObject(response);
            int status = resp.getInt("status");
            String detail = resp.getString("detail");

            Intent intent = new Intent(TorterixApp.appContext, ActivityShow.class);
            intent.putExtra("status", status);
            intent.putExtra("data", detail);
            intent.putExtra("comments", resp.getString("rates"));
            intent.putExtra("er98", isGrade98);
            // Started from the activity, so no new-task flag is needed, and finishing removes the
            // loading screen from the back stack.
            wait.startActivity(intent);
            wait.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
