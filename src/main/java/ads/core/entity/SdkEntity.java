/*
 * Carries an SDK type and version string, set through chainable setters, and renders them as a
 * two-key JSONObject or as its text form.
 */
package ads.core.entity;

import ads.core.Marker;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkEntity implements Marker {

    private String sdkType, sdkVersion;

    public SdkEntity setSdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }

    /**
     * Falls back to null after logging if toJson throws, rather than passing the JSONException up.
     */
    public String toString() {
        String json = null;
        try {
            json = toJson().toString();
        } catch (JSONException e) {
            Logger.log("ACME_SDK", "SdkEntity toString error, "+(e.getMessage()!=null?e.getMessage():""));
        }
        return json;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jj = new JSONObject();
        jj.put("SdkType", sdkType);
        jj.put("SdkVersion", sdkVersion);
        return jj;
    }

    public SdkEntity setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }
}
