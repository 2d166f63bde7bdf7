/*
 * Forwards each received broadcast intent to its AdController's deliver method; the IntentFilter
 * built in AdController.registerReceiver decides which actions arrive.
 */
package ir.talriza.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ControllerReceiver extends BroadcastReceiver {
  final AdController controller;

  ControllerReceiver(AdController controller) {
    this.controller = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    controller.deliver(intent);
  }
}
