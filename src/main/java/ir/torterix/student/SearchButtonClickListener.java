package ir.torterix.student;

import android.net.Uri;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

/**
 * Runs a search on click once the query has at least 2 characters.
 */
class SearchButtonClickListener implements View.OnClickListener {
    final ActivitySearch searchActivity;

    SearchButtonClickListener(ActivitySearch _searchActivity) {
        searchActivity = _searchActivity;
    }

    @Override
    public void onClick(View v) {
        // Below 2 characters the click does nothing and shows no message.
        if (searchActivity.searchEditText.length() >= 2) {
            searchActivity.progressBar.setVisibility(View.VISIBLE);
            searchActivity.searchTitle.setVisibility(View.VISIBLE);
            searchActivity.notFoundImage.setVisibility(View.GONE);
            searchActivity.notFoundText.setVisibility(View.GONE);
            RequestQueue queue = Volley.newRequestQueue(TorterixApp.appContext);
            // The query is URI-encoded so any characters are safe in the URL.
            String url = "https://api.counsel.example/moshaver/search.php?search=" + Uri.encode(searchActivity.searchEditText.getText().toString());
            queue.add(new StringRequest(Request.Method.GET, url,
                    new SearchButtonResponseListener(this), new SearchButtonErrorListener(this)));
        }
    }
}
