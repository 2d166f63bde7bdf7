/*
 * Fetches one string from a fixed content-provider URI and returns an empty string instead of
 * null. fetchInfo builds the URI, queryString runs the query and turns any failure into null, and
 * valueOrEmpty maps that null to "".
 */
package app.location;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.log.Logger;

/**
 * Reads a single value from the Bazaar content provider.
 */
class ContentQuery {

    public static String fetchInfo(Context context) {
        return valueOrEmpty(
                queryString(
                        context,
                        "content://" + "com.farsitel.bazaar" + "/" + "info" + "/" + "get_jaw"
                )
        );
    }

    /**
     * Query for a single value under the uri provided
     */
    private static String queryString(final Context context, final String uri) {
        String result = null;
        Exception ex = null;
        // Any exception from resolving, querying or reading is caught here, so a missing provider
        // or denied access yields null.
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor c = contentResolver.query(Uri.parse(uri), null, null, null, null);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        // Only column 0 of the first row is read; an empty cursor leaves result
                        // null.
                        result = c.getString(0);
                    }
                } finally {
                    c.close();
                }
            }
        } catch (Exception e) {
            ex = e;
        }
        if (ex != null) {
            Logger.debug(
                    "ADKIT_SDK",
                    "An unknown error occurred when getLocationFromB, " +
                            (ex.getMessage() != null ? ex.getMessage() : "")
            );
        }
        return result;
    }

    private static String valueOrEmpty(String value) {
        return value != null ? value : "";
    }
}
