/*
 * Holds one news row's id, title and full-size picture URL and, on a click, opens PostDetail with
 * them as extras.
 */
package ir.torterix.student;

import android.content.Intent;
import android.view.View;

/**
 * Post detail opener
 * event handler class
 * handle click event for open post detail.
 */
class PostDetailClickListener implements View.OnClickListener {
    final PostsResponseListener owner;
    final String postId;
    final String postTitle;
    final String postPicture;

    PostDetailClickListener(PostsResponseListener owner, String postId, String postTitle, String postPicture) {
        this.owner = owner;
        this.postId = postId;
        this.postTitle = postTitle;
        this.postPicture = postPicture;
    }

    @Override
    public void onClick(View view) {
        // Each row gets its own listener, so these extras describe the post of the row that was
        // tapped; the list activity starts it.
        Intent postDetail = new Intent(TorterixApp.appContext, PostDetail.class);
        postDetail.putExtra("id", postId);
        postDetail.putExtra("title", postTitle);
        postDetail.putExtra("picture", postPicture);
        owner.activity.startActivity(postDetail);
    }
}
