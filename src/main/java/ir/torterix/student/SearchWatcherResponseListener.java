package ir.torterix.student;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles results for searches started by typing; it mirrors the search button's response handler.
 */
class SearchWatcherResponseListener implements Response.Listener<String> {
    final SearchTextWatcher holder;

    SearchWatcherResponseListener(SearchTextWatcher _holder) {
        holder = _holder;
    }

    @Override
    public void onResponse(String response) {
        JSONArray jsonArray;
        // The spinner and title are hidden before parsing, so they also disappear when the
        // response is not a JSON array.
        holder.searchActivity.progressBar.setVisibility(View.GONE);
        holder.searchActivity.searchTitle.setVisibility(View.GONE);
        try {
            jsonArray = new JSONArray(response);
            // Old results are cleared only after parsing succeeds; on a JSONException the previous
            // list stays on screen.
            holder.searchActivity.resultsLayout.removeAllViews();
            holder.searchActivity.showResults(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
