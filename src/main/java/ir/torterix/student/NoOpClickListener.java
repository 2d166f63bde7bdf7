/*
 * Click listener that does nothing; ChatAdapter puts one on every chat row.
 */
package ir.torterix.student;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    NoOpClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
