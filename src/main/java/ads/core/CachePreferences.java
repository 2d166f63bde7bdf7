/*
 * Lazily created singleton PreferenceStore whose entries live in the shared preferences file named
 * by getPreferenceName; CacheUtils hands it to CacheManager as the cache index.
 */
package ads.core;

public class CachePreferences extends SharedPrefsStore {
    private static volatile CachePreferences instance;

    private CachePreferences() {
    }

    public static CachePreferences getInstance() {
        if (instance == null) {
            synchronized (CachePreferences.class) {
                if (instance == null) {
                    instance = new CachePreferences();
                }
            }
        }
        return instance;
    }

    @Override
    public String getPreferenceName() {
        return "adadCacheSharedPreferences";
    }
}
