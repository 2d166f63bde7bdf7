package ir.torterix.student;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * handle get last post error response event
 * when the handler cannot receive message from server successfully notify users
 * create object from this handler when want to get last post from server.
 */
class PostsErrorListener implements Response.ErrorListener {
    final LastNewsActivity activity;

    PostsErrorListener(LastNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading bar is hidden, and the failure is reported through the more button's text
        // instead of a toast.
        activity.loadingBar.setVisibility(View.GONE);
        activity.moreButton.setText("مشکی پیش آمد!");
    }
}
