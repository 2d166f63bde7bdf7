/*
 * Static accessors for device, OS, screen and network details, mostly by delegating to Build,
 * DeviceUtils and NetworkUtils. getDeviceType only ever returns PHONE or TABLET. isWifiConnected
 * turns a missing network-state permission into false.
 */
package f.a.a.device;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.log.Logger;

public class DeviceInfo {
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPlatform() {
        return "android";
    }

    public static DeviceType getDeviceType(Context context) {
        // A large screen or above counts as a tablet, and everything else as a phone.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return DeviceType.TABLET;
        }
        return DeviceType.PHONE;
    }

    public static String getOrientation(Context context) {
        return DeviceUtils.getOrientationName(context);
    }

    /**
     * Returns the language code of the configuration's locale.
     */
    public static String getLanguage(Context context) {
        return DeviceUtils.getLocale(context).getLanguage();
    }

    public static String getNetworkOperator(Context context) {
        // Returns null when no TelephonyManager is available.
        return NetworkUtils.getNetworkOperator(context);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getNetworkType(Context context) {
        // Returns a generation label ("2G", "3G", "4G", "" or null), not the connection type.
        return NetworkUtils.getNetworkGeneration(context);
    }

    public static int getDensityDpi(Context context) {
        return DeviceUtils.getDensityDpi(context);
    }

    public static int getScreenWidth(Context context) {
        // Each call computes the whole size again, so width and height come from separate calls.
        return DeviceUtils.getScreenSize(context).x;
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtils.getScreenSize(context).y;
    }

    public static boolean isWifiConnected(Context context) {
        try {
            // Mobile names and "none" are not equal to "wifi", so they give false.
            return NetworkUtils.getConnectionType(context).equals("wifi");
        } catch (InsufficientPermissionsException e) {
            Logger.error("SAMPLE_SDK", "Can't get wifi info, because of InsufficientPermissionsException");
            return false;
        }
    }
}
