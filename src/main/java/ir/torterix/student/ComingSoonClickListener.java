package ir.torterix.student;

import android.view.View;
import android.widget.Toast;

/**
 * Show disable function message handler class
 * event handler class
 * handle click event on save as pdf button.
 */
class ComingSoonClickListener implements View.OnClickListener {
    /**
     * Used only as the Context for the toast.
     */
    final TimeResulltActivity activity;

    ComingSoonClickListener(TimeResulltActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Save as PDF is a placeholder; clicking only shows a message.
        Toast.makeText(activity,"این امکان در نسخه بعدی فعال می شود.",Toast.LENGTH_SHORT).show();
    }
}
