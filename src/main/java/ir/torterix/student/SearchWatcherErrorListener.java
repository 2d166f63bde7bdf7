package ir.torterix.student;

import android.widget.Toast;

import d.a.a.s;
import d.a.a.x;

/**
 * Shows the same short internet-access toast for any failure of a typed search.
 */
class SearchWatcherErrorListener implements s.a_2 {
    final SearchTextWatcher holder;

    SearchWatcherErrorListener(SearchTextWatcher _holder) {
        holder = _holder;
    }

    @Override
    public void a(x error) {
        // The error details are not used.
        Toast.makeText(G.context, "مشکل دسترسی به اینترنت", Toast.LENGTH_SHORT).show();
    }
}
