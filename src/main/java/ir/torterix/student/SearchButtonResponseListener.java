package ir.torterix.student;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Handles results for searches started by the button; it mirrors the typed search's response
 * handler.
 */
class SearchButtonResponseListener implements Response.Listener<String> {
    final SearchButtonClickListener holder;

    SearchButtonResponseListener(SearchButtonClickListener _holder) {
        holder = _holder;
    }

    @Override
    public void onResponse(String response) {
        JSONArray jsonArray;
        // The spinner and title are hidden before parsing, so they also disappear when parsing
        // fails.
        holder.searchActivity.progressBar.setVisibility(View.GONE);
        holder.searchActivity.searchTitle.setVisibility(View.GONE);
        try {
            jsonArray = new JSONArray(response);
            // Results are cleared only after parsing succeeds, so a bad response leaves the old
            // list in place.
            holder.searchActivity.resultsLayout.removeAllViews();
            holder.searchActivity.showResults(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
