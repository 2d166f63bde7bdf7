package ir.torterix.student;

import android.widget.Toast;

import d.a.a.s;
import d.a.a.x;

/**
 * Shows a generic toast when submitting a rating fails.
 */
class SubmitErrorListener implements s.a_2 {
    final SubmitRateClickListener holder;

    SubmitErrorListener(SubmitRateClickListener _holder) {
        holder = _holder;
    }

    @Override
    public void a(x error) {
        // The waiting screen opened for the submit is not closed here.
        Toast.makeText(G.context, "مشکلی پیش آمد", Toast.LENGTH_SHORT).show();
    }
}
