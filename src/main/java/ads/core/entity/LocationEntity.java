/*
 * Stores a latitude and longitude pair plus an opaque encrypted string, set by chainable setters,
 * and serializes all three into a JSONObject.
 */
package ads.core.entity;

import ads.core.Marker;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEntity implements Marker {

    private String encrypted;
    /**
     * Coordinates default to 0.0 when unset, and toJson writes that as a real position rather than
     * leaving it out.
     */
    private double latitude, longitude;

    public LocationEntity setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationEntity setEncrypted(String encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public String toString() {
        String json = null;
        try {
            json = toJson().toString();
        } catch (JSONException e) {
            Logger.log("ACME_SDK", "LocationEntity toString error, "+(e.getMessage()!=null?e.getMessage():""));
        }
        return json;
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException; in that case toString
     * logs and returns null.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jj = new JSONObject();
        jj.put("Encrypted", encrypted);
        jj.put("Latitude", latitude);
        jj.put("Longitude", longitude);
        return jj;
    }

    public LocationEntity setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }


}
