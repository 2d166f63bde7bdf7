package ir.torterix.student;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Shows the same short internet-access toast for any failure of a typed search.
 */
class SearchWatcherErrorListener implements Response.ErrorListener {
    final SearchTextWatcher holder;

    SearchWatcherErrorListener(SearchTextWatcher _holder) {
        holder = _holder;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error details are not used.
        Toast.makeText(TorterixApp.appContext, "مشکل دسترسی به اینترنت", Toast.LENGTH_SHORT).show();
    }
}
