/*
 * Reads cellular and connectivity state from TelephonyManager and ConnectivityManager.
 * getConnectionType requires ACCESS_NETWORK_STATE and returns "wifi", a mobile technology name
 * from getNetworkTypeName, or "none". getNetworkGeneration groups the same telephony types into
 * "2G", "3G" and "4G" labels. When TelephonyManager is missing, getNetworkType returns -1 and the
 * string readers return null.
 */
package f.a.a.device;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.log.Logger;

public class NetworkUtils {
    /**
     * Returns the raw TelephonyManager network type code, or -1 when the service is absent.
     */
    public static int getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            return telephonyManager.getNetworkType();
        }
        return -1;
    }

    /**
     * Maps the TelephonyManager network types GPRS to HSPAP (codes 1–15) to names. Any other type
     * becomes "data".
     */
    private static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "gprs";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "edge";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "umts";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "cdma";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "evdo 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "evdo a";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xrtt";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "hsdpa";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "hsupa";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "hspa";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iden";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "evdo b";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "lte";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "ehrpd";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "hspap";
            default:
                // This branch also catches -1 and unknown types; for example, a missing
                // TelephonyManager reaches getConnectionType's mobile branch as "data".
                return "data";
        }
    }

    public static String getNetworkGeneration(Context context) {
        // Types are grouped into generations. LTE is the only type that gives "4G", and types
        // outside GPRS to HSPAP give "".
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Example: NETWORK_TYPE_HSPA falls in the 3G group and NETWORK_TYPE_IDEN in the 2G
            // group.
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "";
            }
        }
        // null means only that there is no TelephonyManager, which is different from "" for an
        // unmapped type.
        return null;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // The operator is returned as the numeric MCC plus MNC string that TelephonyManager
            // gives.
            return telephonyManager.getNetworkOperator();
        }
        return null;
    }

    public static String getConnectionType(Context context) throws InsufficientPermissionsException {
        String permission = Manifest.permission.ACCESS_NETWORK_STATE;
        if (!DeviceUtils.hasPermission(context, permission)) {
            // A missing permission is reported to the caller as a checked exception instead of as
            // a returned value.
            throw new InsufficientPermissionsException(permission);
        } else if (DeviceUtils.hasPermission(context, permission)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // Wifi is checked first, so it wins when both are connected.
                NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfoWifi != null && networkInfoWifi.isConnectedOrConnecting()) {
                    return "wifi";
                }
                if (networkInfoMobile != null && networkInfoMobile.isConnectedOrConnecting()) {
                    // The mobile name comes from the telephony network type, not from NetworkInfo;
                    // for example, LTE gives "lte".
                    return getNetworkTypeName(getNetworkType(context));
                }
                // Both networks were looked up but neither is connected or connecting.
                return "none";
            }
            Logger.info("SAMPLE_SDK", "ConnectionManager is null, can't getNetworkTypeName");
            // A missing ConnectivityManager is also reported as no connection.
            return "none";
        } else {
            Logger.info("SAMPLE_SDK", "ACCESS\u200c_NETWORK_STATE permission is not granted to getNetworkTypeName");
            return "none";
        }
    }
}
