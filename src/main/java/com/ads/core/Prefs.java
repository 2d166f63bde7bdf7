package com.ads.core;

import ads.core.SharedPrefsStore;

/**
 * The SDK's own preferences file (device ids, the JS client and its update times).
 */
public class Prefs extends SharedPrefsStore {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile Prefs instance;

    private Prefs() {
    }

    public static Prefs getInstance() {
        if (instance == null) {
            synchronized (Prefs.class) {
                if (instance == null) {
                    instance = new Prefs();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPreferenceName() {
        // This names the file the store reads. Changing it reads a different file, so values saved
        // under the old name are no longer seen.
        return "adadSharedPreferences";
    }
}
