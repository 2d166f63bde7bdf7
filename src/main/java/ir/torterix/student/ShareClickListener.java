package ir.torterix.student;

import android.content.Intent;
import android.view.View;

/**
 * Share click handler
 * handle click event for share post and shows share dialog.
 */
class ShareClickListener implements View.OnClickListener {
    final PostsResponseListener owner;
    final String title;
    final String url;
    // The row's excerpt, taken when the row is filled (NewsItemView.excerptView then points at it).
    final String excerpt = NewsItemView.excerptView.getText().toString();

    ShareClickListener(PostsResponseListener owner, String title, String url) {
        this.owner = owner;
        this.title = title;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Plain-text share: title, excerpt and url, each on its own line.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String shareBody = title + "\n" + excerpt + "\n" + url;
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "کلاسند | مشاورت رو انتخاب کن");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        owner.activity.startActivity(Intent.createChooser(shareIntent, "اشتراک گذاری پست"));
    }
}
