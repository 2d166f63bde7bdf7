/*
 * Reads device identifiers, display size, density, locale and orientation from Android services.
 * getDeviceId and getWifiMacAddress return null without their permission, and getAndroidId returns
 * null for a missing or rejected value. AdvertisingInfo hashes what the identifier readers return.
 * getScreenSize prefers the physical display size and falls back to display metrics when that
 * cannot be read.
 */
package f.a.a.device;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.ads.core.device.reflect.ReflectionUtils;
import app.log.Logger;

import java.util.Locale;

public class DeviceUtils {
    public static boolean hasPermission(Context context, String permission) {
        // A null context or permission throws NullPointerException before any check is made.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(permission);
        // Any result other than PERMISSION_GRANTED means the permission is denied.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The well-known invalid Android ID is treated as missing
        if (androidId != null && !androidId.isEmpty() && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Point getScreenSize(Context context) {
        Integer screenWidth = null;
        Integer screenHeight = null;
        int sdkInt = Build.VERSION.SDK_INT;
        // Before HONEYCOMB_MR2 the display is not queried at all, and the metrics fallback below
        // is used.
        if (sdkInt >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                // getRealSize includes areas taken by system decorations such as the navigation
                // bar.
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            } else {
                try {
                    // On releases between the two checks, the raw-size methods are called by
                    // reflection. If that fails, the values stay null and the fallback runs.
                    screenWidth = (Integer) new ReflectionUtils.Invocation(display, "getRawWidth").invoke();
                    screenHeight = (Integer) new ReflectionUtils.Invocation(display, "getRawHeight").invoke();
                } catch (Exception ex) {
                    Logger.info("SAMPLE_SDK", "Display#getRawWidth/Height failed.", ex);
                }
            }
        }
        // The fallback uses the DisplayMetrics size, which can leave out system bars.
        if (screenWidth == null || screenHeight == null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        return new Point(screenWidth.intValue(), screenHeight.intValue());
    }

    static String getDeviceId(Context context) {
        // Without READ_PHONE_STATE no telephony call is made.
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // From Android 10 only privileged apps may read it.
            return null;
        }
    }

    public static Locale getLocale(Context context) {
        // Configuration.locale is the configuration's primary locale.
        return context.getResources().getConfiguration().locale;
    }

    static String getWifiMacAddress(Context context) {
        if (!hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        // The WifiManager is taken from the application context.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
    }

    static String getBazaarUid(Context context) {
        String uid = null;
        // This queries a content provider. A null cursor, for example when no provider answers,
        // leaves uid null.
        Cursor query = context.getContentResolver().query(Uri.parse("content://com.farsitel.bazaar/info/get_uid"), null, null, null, null);
        if (query != null) {
            try {
                // The query needs a first row and more than two columns, and the value is taken
                // from column index 1.
                if (query.moveToFirst() && query.getColumnCount() > 2) {
                    uid = query.getString(1);
                }
                if (query != null) {
                    query.close();
                }
            } catch (Throwable th) {
                if (query != null) {
                    query.close();
                }
                throw th;
            }
        }
        return uid;
    }

    /**
     * Configuration orientation: portrait gives "p", landscape "l", square "s", and anything else
     * "u".
     */
    public static String getOrientationName(Context context) {
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "p";
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "l";
        }
        if (orientation == Configuration.ORIENTATION_SQUARE) {
            return "s";
        }
        return "u";
    }
}
