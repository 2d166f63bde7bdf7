/*
 * Holds a device's screen metrics, orientation, locale, hardware and OS strings, carrier, network
 * name and Wi-Fi flag, filled through chainable setters and turned into a JSONObject by toJson.
 * toString wraps that call and gives back the JSON text, or null if serialization throws.
 */
package ads.core.entity;

import ads.core.Marker;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEntity implements Marker {

    /**
     * Screen values are ints that default to 0 when never set; toJson writes them as numbers, not
     * strings.
     */
    private int dpi, screenWidth, screenHeight;
    private String orientation, locale;
    private String model, device, media, brand, carrier, osType, osVersion, network;
    /**
     * Defaults to false, so an entity built without setWifi reports Wifi as false.
     */
    private boolean wifi;

    /**
     * Returns this so setters can be chained in any order before a single toJson call.
     */
    public DeviceEntity setDpi(int dpi) {
        this.dpi = dpi;
        return this;
    }

    public DeviceEntity setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public DeviceEntity setWifi(boolean wifi) {
        this.wifi = wifi;
        return this;
    }

    /**
     * Logs and returns null on JSONException rather than propagating it, so callers that print the
     * entity may get null text.
     */
    public String toString() {
        String json = null;
        try {
            json = toJson().toString();
        } catch (JSONException e) {
            Logger.log("ACME_SDK", "DeviceEntity toString error, "+(e.getMessage()!=null?e.getMessage():""));
        }
        return json;
    }

    /**
     * The order of these puts has no effect, since JSONObject keys are unordered; the exact
     * capitalised key spellings are what shape the output.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jj = new JSONObject();
        jj.put("Dpi", dpi);
        jj.put("Locale", locale);
        jj.put("Model", model);
        jj.put("ScreenWidth", screenWidth);
        jj.put("ScreenHeight", screenHeight);
        jj.put("Device", device);
        jj.put("Network", network);
        jj.put("Wifi", wifi);
        jj.put("OsType", osType);
        jj.put("OsVersion", osVersion);
        jj.put("Media", media);
        jj.put("Brand", brand);
        jj.put("Carrier", carrier);
        jj.put("Orientation", orientation);
        return jj;
    }

    public DeviceEntity setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        return this;
    }

    public DeviceEntity setCarrier(String carrier) {
        this.carrier = carrier;
        return this;
    }

    public DeviceEntity setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        return this;
    }

    public DeviceEntity setDevice(String device) {
        this.device = device;
        return this;
    }

    public DeviceEntity setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    public DeviceEntity setMedia(String media) {
        this.media = media;
        return this;
    }

    public DeviceEntity setModel(String model) {
        this.model = model;
        return this;
    }

    public DeviceEntity setNetwork(String network) {
        this.network = network;
        return this;
    }

    public DeviceEntity setOrientation(String orientation) {
        this.orientation = orientation;
        return this;
    }

    public DeviceEntity setOsType(String osType) {
        this.osType = osType;
        return this;
    }

    public DeviceEntity setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }
}
