/*
 * Collects an installed app's package name, tokens, display name, version and install and update
 * times through chainable setters, and turns them into a JSONObject. toString returns that JSON as
 * text. The class has no getters, so toJson is the only way the values are read back out.
 */
package ads.core.entity;

import ads.core.Marker;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEntity implements Marker {

    private String
            packageName,
            token,
            adContainerToken,
            name,
            versionName;
    private int versionCode;
    private String installerPackageName;
    /**
     * Times are stored as plain longs and written as JSON numbers; if never set they stay 0.
     */
    private long firstInstalledTime, lastUpdateTime;

    /**
     * Logs and returns null instead of throwing when toJson fails; a null exception message logs
     * an empty suffix rather than the word null.
     */
    public String toString() {
        String json = null;
        try {
            json = toJson().toString();
        } catch (JSONException e) {
            Logger.log("ACME_SDK", "ApplicationEntity toString error, "+(e.getMessage()!=null?e.getMessage():""));
        }
        return json;
    }

    /**
     * Keys are written exactly as spelled here, mixing capitalised and camelCase names, so
     * renaming one changes the emitted JSON.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jj = new JSONObject();
        jj.put("PackageName", packageName);
        jj.put("Token", token);
        jj.put("AdContainerToken", adContainerToken);
        jj.put("Name", name);
        jj.put("VersionCode", versionCode);
        jj.put("VersionName", versionName);
        jj.put("firstInstalledTime", firstInstalledTime);
        jj.put("lastUpdateTime", lastUpdateTime);
        jj.put("installerPackageName", installerPackageName);
        return jj;
    }

    /**
     * Each setter returns this so calls chain, for example new
     * AppEntity().setName(n).setVersionCode(3).
     */
    public AppEntity setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    public AppEntity setFirstInstalledTime(long firstInstalledTime) {
        this.firstInstalledTime = firstInstalledTime;
        return this;
    }

    public AppEntity setAdContainerToken(String adContainerToken) {
        this.adContainerToken = adContainerToken;
        return this;
    }

    public AppEntity setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public AppEntity setInstallerPackageName(String installerPackageName) {
        this.installerPackageName = installerPackageName;
        return this;
    }

    public AppEntity setName(String name) {
        this.name = name;
        return this;
    }

    public AppEntity setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public AppEntity setToken(String token) {
        this.token = token;
        return this;
    }

    public AppEntity setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
}
