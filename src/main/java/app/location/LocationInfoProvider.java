/*
 * Combines the tracker's cached location with the content-provider string into one LocationInfo.
 */
package app.location;

import android.content.Context;
import android.location.Location;

public class LocationInfoProvider {
    public static LocationInfo getLocationInfo(Context context) {
        Location location = LocationTracker.getInstance(context).getLocation(context);
        String locationInfo = ContentQuery.fetchInfo(context);

        LocationInfo.Builder builder = new LocationInfo.Builder();
        // A null location, for example when permission is missing, gives coordinates of 0 and 0.
        builder.setLatitude(location != null ? location.getLatitude() : 0);
        builder.setLongitude(location != null ? location.getLongitude() : 0);
        builder.setInfo(locationInfo);

        return builder.build();
    }
}
