/*
 * Runnable that sets the given AdadView to GONE when run.
 */
package ir.talriza.ad;

import android.view.View;

class HideViewTask implements Runnable {
  final AdadView view;

  HideViewTask(AdadView view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.setVisibility(View.GONE);
  }
}
