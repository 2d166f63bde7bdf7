/*
 * Keeps a time-limited cache whose index lives in a PreferenceStore and whose payloads are files
 * under the app cache directory. Each key maps to a CacheModel JSON record holding a path, the
 * store time in milliseconds and a TTL. Writers save the file first and record the key only when
 * saving succeeded. Readers treat a record as expired when its TTL is positive and more than the
 * TTL has passed; they then delete the file and return the default. The single instance also runs
 * ExpiryCleaner on its own scheduler thread.
 */
package ads.core;

import android.content.Context;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.log.Logger;

public final class CacheManager implements CacheStore {
    private final PreferenceStore store;
    private final FileStorage fileStorage;
    private final Context context;
    private final ScheduledExecutorService scheduler;
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CacheManager instance;

    private CacheManager(Context context, PreferenceStore store, FileStorage fileStorage) {
        this.store = store;
        this.fileStorage = fileStorage;
        this.context = context;
        this.scheduler = Executors.newSingleThreadScheduledExecutor(new CacheThreadFactory(this));
        // The sweep runs at once, then one minute after each previous run ends, for as long as the
        // scheduler lives.
        this.scheduler.scheduleWithFixedDelay(new ExpiryCleaner(this, store, context, fileStorage), 0, 1, TimeUnit.MINUTES);
    }

    public static CacheManager getInstance(
            Context context,
            PreferenceStore store,
            FileStorage fileStorage
    ) {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    // Only the first call builds the instance; context, store and fileStorage
                    // passed on later calls are ignored. The application context is kept, not the
                    // caller's.
                    instance = new CacheManager(context.getApplicationContext(), store, fileStorage);
                }
            }
        }
        return instance;
    }

    @Override
    public String getCachedFile(String cacheKey, String defaultValue) {
        String cacheData = store.getString(context, cacheKey, null);

        if (cacheData != null) {
            CacheModel cacheModel = CacheModel.fromJson(cacheData);

            // Expiry check, e.g. ttl 604800000 (7 days) stored at time t: at t+604800001 the
            // record is stale, and a ttl of 0 or less never expires.
            if (cacheModel.getTtl() > 0 && (System.currentTimeMillis() - cacheModel.getStoreTime()) > cacheModel.getTtl()) {
                if (fileStorage.deleteFile(
                        context,
                        StorageMethod.STORAGE_METHOD_PRIVATE,
                        (String) cacheModel.getValue())
                ) {
                    // The index entry is dropped only when the file was deleted, so a failed
                    // delete leaves the record for a later call or the sweep to retry.
                    store.remove(context, cacheKey);
                } else {
                    Logger.debug("ADAD_SDK", "Can't remove cache with key: " + cacheKey);
                }
                return defaultValue;
            }
            String filePath = (String) cacheModel.getValue();

            // Returns the file's bytes as Base64 text, or whatever readBase64 returns when reading
            // fails.
            return fileStorage.readBase64(
                    context,
                    StorageMethod.STORAGE_METHOD_PRIVATE,
                    filePath);
        }
        return defaultValue;
    }

    @Override
    public void cacheStream(String key, InputStream value, long ttl) {
        String filePath = fileStorage.saveStream(
                context,
                value,
                StorageMethod.STORAGE_METHOD_PRIVATE,
                key);

        if (filePath != null) {
            store.putString(
                    context,
                    key,
                    new CacheModel(
                            filePath,
                            System.currentTimeMillis(),
                            ttl
                    ).toJson()
            );
        } else {
            Logger.debug("ADAD_SDK", "CacheManager, can't cache inputStream with this key: " + key);
        }
    }

    @Override
    public void cacheBase64(String key, String base64Data, long ttl) {
        boolean success = fileStorage.saveBase64(
                context,
                base64Data,
                StorageMethod.STORAGE_METHOD_PRIVATE,
                key
        );

        if (success) {
            // The record stores the key itself as the path, which the private storage method
            // resolves under the cache directory, matching where saveBase64 wrote it.
            store.putString(context, key, new CacheModel(key, System.currentTimeMillis(), ttl).toJson());
        } else {
            Logger.debug("ADAD_SDK", "CacheManager, can't cache b64 data to file with this key: " + key);
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        String cacheData = store.getString(context, key, null);

        if (cacheData != null) {
            CacheModel cacheModel = CacheModel.fromJson(cacheData);

            if (cacheModel.getTtl() > 0 && (System.currentTimeMillis() - cacheModel.getStoreTime()) > cacheModel.getTtl()) {
                if (fileStorage.deleteFile(
                        context,
                        StorageMethod.STORAGE_METHOD_PRIVATE,
                        (String) cacheModel.getValue())
                ) {
                    store.remove(context, key);
                } else {
                    Logger.debug("ADAD_SDK", "Can't remove cache with key: " + key);
                }
                return defaultValue;
            }

            // Returns the stored value, which for cacheStream entries is the saved file path
            // rather than the file's content.
            return (String) cacheModel.getValue();
        }
        return defaultValue;
    }
}
