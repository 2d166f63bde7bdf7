/*
 * Contract for anything that accepts a delivered Intent.
 */
package ads.core;

import android.content.Intent;

public interface IntentReceiver {
    void deliver(Intent intent);
}
