/*
 * Sweeps the whole cache index on each run. Every entry is parsed as a CacheModel, and any whose
 * positive TTL has elapsed loses its key and also its file when the value is a String path.
 * CacheManager schedules it once a minute on its own thread.
 */
package ads.core;

import android.content.Context;

import java.util.Map;

import app.log.Logger;

class ExpiryCleaner implements Runnable {

    final CacheManager manager;

    final PreferenceStore store;

    final Context context;

    final FileStorage fileStorage;

    ExpiryCleaner(CacheManager manager, PreferenceStore store, Context context, FileStorage fileStorage) {
        this.manager = manager;
        this.store = store;
        this.context = context;
        this.fileStorage = fileStorage;
    }

    @Override
    public void run() {
        Logger.debug("CACHE_MANAGER", "task is running");
        Map<String, ?> cacheStoreMap = store.getAll(context);

        for (Map.Entry<String, ?> entry : cacheStoreMap.entrySet()) {
            // Each stored value is cast to String and parsed, so the preferences file must hold
            // only CacheModel JSON strings.
            CacheModel cacheModel = CacheModel.fromJson((String) entry.getValue());

            if (cacheModel.getTtl() > 0 && (System.currentTimeMillis() - cacheModel.getStoreTime()) > cacheModel.getTtl()) {
                if (cacheModel.getValue() instanceof String) {
                    if (fileStorage.deleteFile(
                            context,
                            StorageMethod.STORAGE_METHOD_PRIVATE,
                            (String) cacheModel.getValue()
                    )) {
                        Logger.debug("ADAD_SDK", "File deleted in cacheManager");
                    }
                }

                // Unlike CacheManager's getters, the key is removed even when the file could not
                // be deleted.
                store.remove(context, entry.getKey());
                Logger.debug("ADAD_SDK", "key deleted in cache, key: " + entry.getKey());
            }
        }
    }
}
