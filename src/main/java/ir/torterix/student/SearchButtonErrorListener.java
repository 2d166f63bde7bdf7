package ir.torterix.student;

import android.widget.Toast;

import d.a.a.s;
import d.a.a.x;

/**
 * Shows the same short internet-access toast for any failure of a button search.
 */
class SearchButtonErrorListener implements s.a_2 {
    final SearchButtonClickListener holder;

    SearchButtonErrorListener(SearchButtonClickListener _holder) {
        holder = _holder;
    }

    @Override
    public void a(x error) {
        // The error details are not used.
        Toast.makeText(G.context, "مشکل دسترسی به اینترنت", Toast.LENGTH_SHORT).show();
    }
}
