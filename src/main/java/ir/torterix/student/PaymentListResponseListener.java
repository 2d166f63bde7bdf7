package ir.torterix.student;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the payment list with one RecentPaymentView per payment ({title, date, comment});
 * an empty list shows the empty view.
 */
class PaymentListResponseListener implements Response.Listener<String> {
    final ActivityMoshaverList activity;
    final SharedPreferences preferences;
    final LinearLayout listLayout;
    final ProgressBar progressBar;
    final TextView waitText;

    PaymentListResponseListener(ActivityMoshaverList activity, SharedPreferences preferences, LinearLayout listLayout, ProgressBar progressBar, TextView waitText) {
        this.activity = activity;
        this.preferences = preferences;
        this.listLayout = listLayout;
        this.progressBar = progressBar;
        this.waitText = waitText;
    }

    @Override
    public void onResponse(String response) {
        // Both views are hidden before parsing, so they stay hidden even when the JSON is bad.
        progressBar.setVisibility(View.GONE);
        waitText.setVisibility(View.GONE);
        try {
            JSONArray payments = new JSONArray(response);
            // An empty array shows the empty view. Rows are only ever appended here; nothing
            // clears listLayout.
            if (payments.length() == 0) {
                activity.error404Layout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < payments.length(); i++) {
                JSONObject payment = payments.getJSONObject(i);
                // Each new RecentPaymentView repoints the static views, so they are filled before
                // the next row is built.
                RecentPaymentView row = new RecentPaymentView(TorterixApp.appContext);
                RecentPaymentView.titleView.setText(payment.getString("title"));
                RecentPaymentView.dateView.setText(payment.getString("date"));
                RecentPaymentView.commentView.setText(payment.getString("comment"));
                listLayout.addView(row);
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop, and rows added before it stay in the list.
            e.printStackTrace();
        }
    }
}
