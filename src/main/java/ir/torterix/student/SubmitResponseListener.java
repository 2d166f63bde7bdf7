package ir.torterix.student;

import android.widget.Toast;

import com.android.volley.Response;

/**
 * Closes the waiting screen, then the rating screen on success.
 */
class SubmitResponseListener implements Response.Listener<String> {
    final SubmitRateClickListener holder;

    SubmitResponseListener(SubmitRateClickListener _holder) {
        holder = _holder;
    }

    @Override
    public void onResponse(String response) {
        // The waiting screen is closed for any response, even when the reply is not "ok".
        JustWait.instance.finish();
        // Only the exact body "ok" counts as success; any other reply leaves the form open without
        // a message.
        if (response.equals("ok")) {
            Toast.makeText(holder.activity, "نظر با موفقیت ثبت شد!", Toast.LENGTH_SHORT).show();
            holder.activity.finish();
        }

    }
}
