package ir.torterix.student;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * The snackbar's OK action: closes the snackbar.
 */
class SnackbarDismissListener implements View.OnClickListener {
    final ActivityGetId activity;
    final Snackbar snackbar;

    SnackbarDismissListener(ActivityGetId activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        // Closes only the snackbar given at construction, which must be the one this action
        // belongs to.
        snackbar.dismiss();
    }
}
