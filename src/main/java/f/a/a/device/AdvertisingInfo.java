/*
 * Holds hashed device identifiers for the process and caches them in Prefs for a week. The
 * singleton's constructor either collects the Android id, Bluetooth address, device id, Wi-Fi MAC
 * and the getBazaarUid value anew, hashes each with SHA-256 and stores them with the update time,
 * or, within the week, reads all of them back. The advertising id arrives separately through
 * onAdvertisingInfoFetched, which hashes and stores it. So after a fresh collection,
 * getAdvertisingId can return null until that callback has run.
 */
package f.a.a.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.format.DateUtils;

import ads.core.CacheUtils;
import com.ads.core.Prefs;
import f.a.a.device.AdvertisingIdFetcher.AdvertisingIdData;
import f.a.a.device.AdvertisingIdFetcher.AdvertisingIdListener;
import app.log.Logger;

public class AdvertisingInfo implements AdvertisingIdListener {
    private static volatile AdvertisingInfo instance;
    private String advertisingId;
    private String androidId;
    private String bazaarUid;
    private String bluetoothAddress;
    private String deviceId;
    private String wifiMacAddress;

    private AdvertisingInfo(final Context context) {
        // The stored time is 0 when it was never saved, so the difference is at least a week and
        // the first run always collects.
        long lastUpdateTime = Prefs.getInstance().getLong(context, "k_i_l_u_t", 0L);
        // Identifiers are collected again once a week, otherwise read from the cache
        if (System.currentTimeMillis() - lastUpdateTime >= DateUtils.WEEK_IN_MILLIS) {
            androidId = fetchAndroidId(context);
            bluetoothAddress = fetchBluetoothAddress(context);
            deviceId = fetchDeviceId(context);
            wifiMacAddress = fetchWifiMacAddress(context);
            bazaarUid = fetchBazaarUid(context);
            // This only starts the fetch. The result arrives later in onAdvertisingInfoFetched,
            // possibly after this constructor has returned.
            fetchAdvertisingInfo(context, this);
            Prefs.getInstance().putString(context, "k_i_a_i", androidId);
            Prefs.getInstance().putString(context, "k_i_b_m_a", bluetoothAddress);
            Prefs.getInstance().putString(context, "k_i_i", deviceId);
            Prefs.getInstance().putString(context, "k_i_w_m_a", wifiMacAddress);
            Prefs.getInstance().putString(context, "k_i_c_b_a_i", bazaarUid);
            // The timestamp is written after the identifiers, so the next instance within a week
            // reads these values back.
            Prefs.getInstance().putLong(context, "k_i_l_u_t", System.currentTimeMillis());
            return;
        }
        // Cached values are already hashed, and a key that was never stored reads as null.
        androidId = Prefs.getInstance().getString(context, "k_i_a_i", null);
        bluetoothAddress = Prefs.getInstance().getString(context, "k_i_b_m_a", null);
        deviceId = Prefs.getInstance().getString(context, "k_i_i", null);
        wifiMacAddress = Prefs.getInstance().getString(context, "k_i_w_m_a", null);
        bazaarUid = Prefs.getInstance().getString(context, "k_i_c_b_a_i", null);
        // The advertising id is read from the cache only in this branch, because the fresh branch
        // waits for the callback.
        advertisingId = Prefs.getInstance().getString(context, "k_i_g_a_i", null);
    }

    /**
     * The first caller's Context builds the instance, and that call does all the Prefs and
     * system-service work synchronously.
     */
    public static AdvertisingInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (AdvertisingInfo.class) {
                if (instance == null) {
                    instance = new AdvertisingInfo(context);
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty input gives null; anything else becomes a SHA-256 digest from CacheUtils. An
     * empty or null digest throws, and the exception propagates out of the constructor or the
     * callback.
     */
    private String hashId(String text) {
        String generatedId = null;
        if (!(text == null || text.isEmpty())) {
            generatedId = CacheUtils.sha256(text);
            if (generatedId == null || generatedId.isEmpty()) {
                throw new RuntimeException("Generating generatedId has failed");
            }
        }
        return generatedId;
    }

    private void fetchAdvertisingInfo(Context context, AdvertisingIdListener listener) {
        AdvertisingIdFetcher.fetchAdvertisingInfo(context, listener);
    }

    private String fetchAndroidId(Context context) {
        String androidId = DeviceUtils.getAndroidId(context);
        return androidId != null ? hashId(androidId) : androidId;
    }

    private String fetchBluetoothAddress(Context context) {
        // The value is read directly from secure settings, and a missing one becomes null through
        // hashId.
        return hashId(Settings.Secure.getString(context.getContentResolver(), "bluetooth_address"));
    }

    private String fetchBazaarUid(Context context) {
        String bazaarUid = DeviceUtils.getBazaarUid(context);
        return bazaarUid != null ? hashId(bazaarUid) : bazaarUid;
    }

    @SuppressLint({"HardwareIds"})
    private String fetchDeviceId(Context context) {
        String deviceId = DeviceUtils.getDeviceId(context);
        return deviceId != null ? hashId(deviceId) : deviceId;
    }

    private String fetchWifiMacAddress(Context context) {
        String wifiMacAddress = DeviceUtils.getWifiMacAddress(context);
        return wifiMacAddress != null ? hashId(wifiMacAddress) : wifiMacAddress;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getBazaarUid() {
        return bazaarUid;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }

    @Override
    public void onAdvertisingInfoFetched(Context context, AdvertisingIdData idData) {
        // When no id is available, the current field and the stored copy are left unchanged.
        if (!(idData == null || idData.advertisingId == null)) {
            advertisingId = hashId(idData.advertisingId);
            Prefs.getInstance().putString(context, "k_i_g_a_i", advertisingId);
            return;
        }
        Logger.info("SAMPLE_SDK", "Can't get advertising info");
    }
}
