/*
 * Volley error handler for the counsellor request: any failure shows a long no-internet toast and
 * closes the waiting activity.
 */
package ir.torterix.student;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CounsellorErrorListener implements Response.ErrorListener {
    final ActivityWait activity;

    CounsellorErrorListener(ActivityWait activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(TorterixApp.appContext, "خطا : دسترسی به اینترنت امکان پذیر نمی باشد.", Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
