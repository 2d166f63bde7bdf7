package ads.core.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The host app's name, package, version, installer and install times, from the PackageManager.
 */
public class AppInfo {

    /**
     * Flags 0 asks for no extra package data. A missing package gives null, so the getters below
     * fall back to 0 or null.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getName(Context context) {
        // String.valueOf turns a null label into the text "null" rather than null.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : null;
    }

    public static String getInstallerPackageName(Context context) {
        // May return null when no installer is recorded, as for a sideloaded app.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public static long getFirstInstalledTime(Context context) {
        PackageInfo info = packageInfo(context);
        // Install times are milliseconds since the epoch, and 0 here means unknown.
        return info != null ? info.firstInstallTime : 0;
    }

    public static long getLastUpdateTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.lastUpdateTime : 0;
    }
}
