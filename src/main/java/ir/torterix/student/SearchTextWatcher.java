package ir.torterix.student;

import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

/**
 * Starts a server search on each text change once the query has at least 3 characters.
 */
class SearchTextWatcher implements TextWatcher {
    final ActivitySearch searchActivity;
    /**
     * The latest typed search; a newer one cancels it, so its late answer cannot replace newer
     * results.
     */
    Request<String> lastRequest;

    SearchTextWatcher(ActivitySearch _searchActivity) {
        searchActivity = _searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing requires at least 3 characters, while the search button accepts 2.
        if (searchActivity.searchEditText.length() >= 3) {
            searchActivity.progressBar.setVisibility(View.VISIBLE);
            searchActivity.searchTitle.setVisibility(View.VISIBLE);
            searchActivity.notFoundImage.setVisibility(View.GONE);
            searchActivity.notFoundText.setVisibility(View.GONE);
            RequestQueue queue = Volley.newRequestQueue(TorterixApp.appContext);
            // The query is URI-encoded, so spaces and non-Latin letters pass safely in the query
            // string.
            String url = "https://api.counsel.example/moshaver/search.php?search=" + Uri.encode(searchActivity.searchEditText.getText().toString());
            // Every qualifying keystroke queues a new request, and responses may arrive in any
            // order; only the latest is left to answer.
            if (lastRequest != null) lastRequest.cancel();
            lastRequest = queue.add(new StringRequest(Request.Method.GET, url,
                    new SearchWatcherResponseListener(this), new SearchWatcherErrorListener(this)));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
