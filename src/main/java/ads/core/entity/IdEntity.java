/*
 * Gathers device and user identifiers (Android ID, advertising ID, IMEI, Wi-Fi and Bluetooth MAC
 * addresses, a device ID and a uid) and serializes them into a JSONObject for toString to render.
 */
package ads.core.entity;

import ads.core.Marker;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class IdEntity implements Marker {

    private String androidId, googleAdvertisingId, imei, wifiMacAddress, bluetoothMacAddress;
    private String deviceId, uid;

    /**
     * Chainable: returns this.
     */
    public IdEntity setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    /**
     * Same pattern as the other entities: on JSONException it logs and returns null instead of the
     * JSON text.
     */
    public String toString() {
        String json = null;
        try {
            json = toJson().toString();
        } catch (JSONException e) {
            Logger.log("ACME_SDK", "IdEntity toString error, "+(e.getMessage()!=null?e.getMessage():""));
        }
        return json;
    }

    /**
     * Key names mix styles, such as IMEI, DeviceID and UId, and are emitted exactly as written, so
     * a change here alters the output format.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jj = new JSONObject();
        jj.put("AndroidId", androidId);
        jj.put("GoogleAdvertisingId", googleAdvertisingId);
        jj.put("WifiMacAddress", wifiMacAddress);
        jj.put("BluetoothMacAddress", bluetoothMacAddress);
        jj.put("IMEI", imei);
        jj.put("DeviceID", deviceId);
        jj.put("UId", uid);
        return jj;
    }

    public IdEntity setBluetoothMacAddress(String bluetoothMacAddress) {
        this.bluetoothMacAddress = bluetoothMacAddress;
        return this;
    }

    public IdEntity setGoogleAdvertisingId(String googleAdvertisingId) {
        this.googleAdvertisingId = googleAdvertisingId;
        return this;
    }

    public IdEntity setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public IdEntity setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public IdEntity setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
        return this;
    }
}
