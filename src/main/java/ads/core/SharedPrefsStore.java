/*
 * Implements PreferenceStore, plus typed int and long accessors, on top of Android
 * SharedPreferences. Every call opens the private preferences file whose name the subclass
 * supplies through getPreferenceName. Writes go through a fresh editor and use commit, so they are
 * written synchronously and report success.
 */
package ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public abstract class SharedPrefsStore implements PreferenceStore {

    public abstract String getPreferenceName();

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);

        return sharedPreferences.edit();
    }

    @Override
    public boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);

        editor.putString(key, value);

        // commit blocks until the write is saved and returns false when it fails; putString passes
        // that result back.
        return editor.commit();
    }

    @Override
    public String getString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = getPreferences(context);

        return sharedPreferences.getString(key, defaultValue);
    }

    public boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);

        editor.putInt(key, value);

        return editor.commit();
    }

    @Override
    public void remove(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);

        // The commit result is dropped here, so callers cannot see a failed removal.
        editor.remove(key).commit();
    }

    @Override
    public Map<String, ?> getAll(Context context) {
        SharedPreferences sharedPreferences = getPreferences(context);

        // Returns every entry, including int and long values written by putInt and putLong.
        // Callers that cast values to String must not mix those types in one file.
        return sharedPreferences.getAll();
    }

    public int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = getPreferences(context);

        return sharedPreferences.getInt(key, defaultValue);
    }

    public boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);

        editor.putLong(key, value);

        return editor.commit();
    }

    public long getLong(Context context, String key, long defaultValue) {
        SharedPreferences sharedPreferences = getPreferences(context);

        return sharedPreferences.getLong(key, defaultValue);
    }
}
