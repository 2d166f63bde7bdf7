/*
 * Contract for setting an intent's action and extras, then sending it.
 */
package ads.core;

import android.os.Bundle;

public interface IntentBuilder {
    void send();

    void putExtras(Bundle bundle);

    void setAction(String action);
}
