/*
 * Opens links described by a Group action as VIEW intents, preferring a link whose named app
 * package can handle it. handleAction first tries the tag's key as a URL with its value as the
 * package. It then tries each item's URL and package in order, opening the first that exactly one
 * activity of that package resolves. If none succeeds and a fallback URL exists, it opens that
 * without a package. startActivitySafely turns a missing activity into a false result.
 */
package ads.core;

import static f.a.a.device.Preconditions.checkNotNull;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

import app.parcel.Group;
import app.parcel.Item;

public class IntentUtils {
    /**
     * Starts an activity with the given intent.
     *
     * @param context the context to start the activity from.
     * @param intent the intent that will start the activity.
     * @return false if no activity was found to handle the intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        checkNotNull(context);
        checkNotNull(intent);

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean openAction(Context context, Group action) {
        checkNotNull(context);
        checkNotNull(action);
        return handleAction(context, action);
    }

    private static boolean openUrlInPackage(Context context, String url, String packageName) {
        if (url == null || url.isEmpty() || packageName == null || packageName.isEmpty()) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);

        return canHandle(context, intent);
    }

    private static boolean canHandle(Context context, Intent intent){
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Exactly one matching activity is required; zero or several both count as not handleable.
        return (resolveInfo.size() == 1);
    }

    private static boolean handleAction(Context context, Group action) {
        boolean result = false;

        if (action.getTag() != null
                && openUrlInPackage(context, action.getTag().getKey(), action.getTag().getValue())) {
            result = openUrl(context, action.getTag().getKey(), action.getTag().getValue());
        } else if (action.getItems() != null) {
            // Opens the first link that its app can handle.
            for (Item item : action.getItems()) {
                String url = item.getUrl();
                String packageName = item.getPackageName();

                if (openUrlInPackage(context, url, packageName)) result = openUrl(context, url, packageName);
                // E.g. items (u1 with an uninstalled package, u2 with an installed one): u1 fails
                // canHandle, u2 opens, and the loop stops with true.
                if (result) break;
            }
        }
        // The fallback's own outcome is not returned, so the method still reports false when only
        // the fallback opened.
        if (!result && action.getFallbackUrl() != null && !action.getFallbackUrl().isEmpty()) openUrl(context, action.getFallbackUrl(), null);
        return result;
    }

    private static boolean openUrl(Context context, String url, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (packageName != null && !packageName.isEmpty()) {
            intent.setPackage(packageName);
        }

        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK on Android.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return IntentUtils.startActivitySafely(context, intent);
    }
}
