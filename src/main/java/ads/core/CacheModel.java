/*
 * Holds one cache record (a value, the time it was stored and its lifetime) and converts it to and
 * from a JSON object with the keys value, storeTime and ttl. CacheManager and ExpiryCleaner read
 * records with fromJson and write them with toJson.
 */
package ads.core;

import ads.core.common.AdsException;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheModel {
    /**
     * Any JSON-storable object; the cache code casts it to String when it needs a file path.
     */
    private final Object value;
    /**
     * Epoch milliseconds from System.currentTimeMillis at write time; ttl uses the same unit.
     */
    private final long storeTime;
    private final long ttl;

    public CacheModel(Object value, long storeTime, long ttl) {
        this.value = value;
        this.storeTime = storeTime;
        this.ttl = ttl;
    }

    /**
     * Malformed JSON, or a missing field, becomes an unchecked AdsException.
     */
    public static CacheModel fromJson(String cache) {
        try {
            JSONObject cacheModel = new JSONObject(cache);

            Object value = cacheModel.get("value");
            long storeTime = cacheModel.getLong("storeTime");
            long ttl = cacheModel.getLong("ttl");

            return new CacheModel(value, storeTime, ttl);
        } catch (JSONException e) {
            String message = "CacheModel fromJson error, " + (e.getMessage() != null ? e.getMessage() : "Unknown error");
            throw new AdsException(message);
        }
    }

    public long getStoreTime() {
        return storeTime;
    }

    public long getTtl() {
        return ttl;
    }

    public Object getValue() {
        return value;
    }

    public String toJson() {
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("value", value);
            jsonObject.put("storeTime", storeTime);
            jsonObject.put("ttl", ttl);

            return jsonObject.toString();
        } catch (JSONException e) {
            String message = "CacheModel toJson error, " + (e.getMessage() != null ? e.getMessage() : "Unknown error");
            throw new AdsException(message);
        }
    }
}
