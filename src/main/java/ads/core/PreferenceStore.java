/*
 * Contract for a key-value store of strings, scoped on each call by an Android Context.
 */
package ads.core;

import android.content.Context;

import java.util.Map;

public interface PreferenceStore {
    boolean putString(Context context, String key, String value);

    Map<String, ?> getAll(Context context);

    String getString(Context context, String key, String defaultValue);

    void remove(Context context, String key);
}
