/*
 * Parses one page of the server's post list and appends a news row per post to the list activity,
 * wiring each row's read-more and share buttons. It also records the page count and advances the
 * page cursor. On a non-ok status or malformed JSON it hides the loading bar and shows a message
 * on the more button instead.
 */
package ir.torterix.student;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handle get post list success response event
 * when received json data from get post list,
 * analyze response data and fill all posts (news item).
 */
class PostsResponseListener implements Response.Listener<String> {
    final LastNewsActivity activity;

    PostsResponseListener(LastNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // "pages" is read before the status check, so a response missing it throws
            // JSONException and skips both branches.
            activity.pageCount = jsonObject.getInt("pages");
            if (status.equals("ok")) {
                // Only an "ok" page counts as loaded; after any other answer "more" asks for the
                // same page again.
                activity.nextPage++;

                // The posts value is read as JSON text and parsed again into an array.
                String posts = jsonObject.getString("posts");
                JSONArray postJsonArrays = new JSONArray(posts);
                activity.loadingBar.setVisibility(View.GONE);
                // An empty array adds no rows and leaves the more button's visibility as it was.
                for (int i = 0; i < postJsonArrays.length(); i++) {
                    JSONObject postObject = postJsonArrays.getJSONObject(i);
                    // The text and image views filled below are reached through NewsItemView's
                    // static fields.
                    activity.newsItem = new NewsItemView(TorterixApp.appContext);
                    String postId = String.valueOf(postObject.getInt("id"));
                    activity.newsItem.postId = postObject.getInt("id");
                    String title = postObject.getString("title");
                    String url = postObject.getString("url");
                    NewsItemView.titleView.setText(postObject.getString("title"));
                    // Two sizes are used: tie-medium feeds the list thumbnail, full is the picture
                    // passed to the detail page.
                    JSONObject thumbnails = postObject.getJSONObject("thumbnail_images");
                    JSONObject thumbnailTen = thumbnails.getJSONObject("tie-medium");
                    JSONObject thumbnail = thumbnails.getJSONObject("full");
                    String postPicture = thumbnail.getString("url");
                    String postThumbnail = thumbnailTen.getString("url");
                    // Picasso loads asynchronously and shows the deaslide drawable while loading
                    // and on failure.
                    RequestCreator loader = Picasso.get().load(postThumbnail);
                    loader.placeholder(R.drawable.deaslide);
                    loader.error(R.drawable.deaslide);
                    loader.into(NewsItemView.pictureView);
                    // The excerpt arrives as HTML; fromHtml turns it into styled text.
                    NewsItemView.excerptView.setText(Html.fromHtml(postObject.getString("excerpt")));
                    NewsItemView.readMoreButton.setOnClickListener(new PostDetailClickListener(this, postId, title, postPicture));
                    NewsItemView.shareButton.setOnClickListener(new ShareClickListener(this, title, url));
                    activity.layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    activity.newsLayout.addView(activity.newsItem);
                    // Shown once at least one post has been added.
                    activity.moreButton.setVisibility(View.VISIBLE);
                }
            } else {
                activity.loadingBar.setVisibility(View.GONE);
                activity.moreButton.setText("موقتا در دسترس نیست!");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.loadingBar.setVisibility(View.GONE);
            activity.moreButton.setText("مشکی پیش آمد!");
        }
    }
}
