package ir.torterix.student;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Closes the waiting screen and shows a generic toast when submitting a rating fails.
 */
class SubmitErrorListener implements Response.ErrorListener {
    final SubmitRateClickListener holder;

    SubmitErrorListener(SubmitRateClickListener _holder) {
        holder = _holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The waiting screen opened for the submit closes, as on a response.
        JustWait.instance.finish();
        Toast.makeText(TorterixApp.appContext, "مشکلی پیش آمد", Toast.LENGTH_SHORT).show();
    }
}
