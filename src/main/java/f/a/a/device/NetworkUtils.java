package f.a.a.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.log.Logger;

/**
 * Telephony and connectivity lookups.
 */
public class NetworkUtils {
    public static int getNetworkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            return telephonyManager.getNetworkType();
        }
        // -1 means there is no telephony service.
        return -1;
    }

    /**
     * Maps the TelephonyManager network type codes 1–15 to names. Any other code becomes "data".
     */
    private static String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case 1:
                return "gprs";
            case 2:
                return "edge";
            case 3:
                return "umts";
            case 4:
                return "cdma";
            case 5:
                return "evdo 0";
            case 6:
                return "evdo a";
            case 7:
                return "1xrtt";
            case 8:
                return "hsdpa";
            case 9:
                return "hsupa";
            case 10:
                return "hspa";
            case 11:
                return "iden";
            case 12:
                return "evdo b";
            case 13:
                return "lte";
            case 14:
                return "ehrpd";
            case 15:
                return "hspap";
            default:
                return "data";
        }
    }

    public static String getNetworkGeneration(Context context) {
        // Codes are grouped into generations. 13 is the only code that gives "4G", and codes
        // outside 1–15 give "".
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            switch (telephonyManager.getNetworkType()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return "3G";
                case 13:
                    return "4G";
                default:
                    return "";
            }
        }
        return null;
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        if (telephonyManager != null) {
            return telephonyManager.getNetworkOperator();
        }
        return null;
    }

    /**
     * Throws when ACCESS_NETWORK_STATE is not granted. Otherwise it returns "wifi", a mobile type
     * name, or "none".
     */
    public static String getConnectionType(Context context) throws InsufficientPermissionsException {
        String permission = "android.permission.ACCESS_NETWORK_STATE";
        if (!DeviceUtils.hasPermission(context, permission)) {
            throw new InsufficientPermissionsException(permission);
        } else if (DeviceUtils.hasPermission(context, permission)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                // Type 1 is wifi and type 0 is mobile. Wifi is checked first, so it wins when both
                // are connected.
                NetworkInfo networkInfoWifi = connectivityManager.getNetworkInfo(1);
                NetworkInfo networkInfoMobile = connectivityManager.getNetworkInfo(0);
                if (networkInfoWifi != null && networkInfoWifi.isConnectedOrConnecting()) {
                    return "wifi";
                }
                if (networkInfoMobile != null && networkInfoMobile.isConnectedOrConnecting()) {
                    return getNetworkTypeName(getNetworkType(context));
                }
                return "none";
            }
            Logger.info("SAMPLE_SDK", "ConnectionManager is null, can't getNetworkTypeName");
            return "none";
        } else {
            Logger.info("SAMPLE_SDK", "ACCESS\u200c_NETWORK_STATE permission is not granted to getNetworkTypeName");
            return "none";
        }
    }
}
