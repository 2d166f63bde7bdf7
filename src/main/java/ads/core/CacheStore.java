/*
 * Contract for a keyed cache with lifetimes: store a stream or Base64 data, then read the file or
 * its stored value back.
 */
package ads.core;

import java.io.InputStream;

public interface CacheStore {
    String getCachedFile(String cacheKey, String defaultValue);
    void cacheStream(String key, InputStream value, long ttl);
    void cacheBase64(String key, String base64Data, long ttl);
    String getString(String key, String defaultValue);
}
