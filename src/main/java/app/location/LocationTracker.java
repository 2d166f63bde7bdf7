/*
 * Tracks the device location through a lazily created singleton. On creation it seeds its cached
 * fix from the newer of the GPS and network last-known fixes. If permission allows, it then
 * registers itself for updates from one provider, and onLocationChanged replaces the cache with
 * each new fix. getLocation returns that cache, rechecking permission on every call.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.log.Logger;

import f.a.a.device.DeviceUtils;
import f.a.a.device.Preconditions;

import java.math.BigDecimal;

class LocationTracker implements LocationListener {
    /**
     * Volatile so that the unsynchronized first read in getInstance sees a fully constructed
     * tracker published by another thread.
     */
    private static volatile LocationTracker instance = null;
    /**
     * Last known fix, null until a source yields one; onLocationChanged writes it and getLocation
     * reads it.
     */
    private Location location;

    private LocationTracker(Context context) {
        // Passes NORMAL with 0 digits, so the seed fix is never truncated; with no permission or
        // no last-known fix it stays null.
        location = resolveLocation(context, 0, LocationMode.NORMAL);
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider;
        // GPS is preferred when fine permission is granted, and coarse permission alone falls back
        // to the network provider.
        if (LocationSource.GPS.hasPermission(context)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (LocationSource.NETWORK.hasPermission(context)) {
            provider = LocationManager.NETWORK_PROVIDER;
        } else {
            Logger.debug("ADKIT_SDK", "GPS or Network permission does not granted");
            // Returning here registers no listener, and because the instance is built only once,
            // the cache then never changes.
            return;
        }
        // Requests fixes at most every 1000 ms and only after at least 100 m of movement,
        // delivered to this object's onLocationChanged.
        locationManager.requestLocationUpdates(provider, 1000L, 100.0F, this);
    }

    /**
     * Double-checked locking: the fast path skips the lock once the instance exists, and the
     * second check inside the lock stops racing callers from both constructing. Only the first
     * caller's context is used.
     */
    public static LocationTracker getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker(context);
                }

                return LocationTracker.instance;
            }
        }
    }

    /**
     * Resolve the effective location that must be tracked.
     * Location will be selected from GPS or Network source, depends on latest one.
     * @param context The context
     * @param truncateLocationSignificantDigits Decimal places kept in {@link LocationMode#TRUNCATED} mode
     * @param locationMode How the location is handled
     * @return location.
     */
    private static Location resolveLocation(Context context, int truncateLocationSignificantDigits,
                                            LocationMode locationMode) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(locationMode);

        if (locationMode == LocationMode.DISABLED) {
            return null;
        }

        // Both sources are queried; each returns null when its permission is missing or on any
        // error, so one failing source does not hide the other.
        Location gpsLocation = getLocationFromSource(context, LocationSource.GPS);
        Location networkLocation = getLocationFromSource(context, LocationSource.NETWORK);

        if (gpsLocation == null && networkLocation == null) {
            return null;
        }

        // Keeps the fix with the later time; when the times are equal the network fix wins because
        // it is the second argument.
        Location selectedLocation = newerLocation(gpsLocation, networkLocation);

        if (locationMode == LocationMode.TRUNCATED) {
            // Rounds the chosen Location object in place rather than returning a copy.
            roundLocation(selectedLocation, truncateLocationSignificantDigits);
        }

        return selectedLocation;
    }

    /**
     * Given a location source, calls {@link LocationManager#getLastKnownLocation(String)}
     *
     * @param context        The context
     * @param locationSource The location source to query.
     * @return Null if there is no last known location, or the source was unable to be determined.
     */
    private static Location getLocationFromSource(final Context context,
                                                  final LocationSource locationSource) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(locationSource);

        // Without the source's permission the manager is not asked at all; each failure below only
        // logs and falls through to return null.
        if (locationSource.hasPermission(context)) {
            LocationManager locationManager;
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            String locationServiceStr = locationSource.toString();
            try {
                return locationManager.getLastKnownLocation(locationServiceStr);
            } catch (final SecurityException ex) {
                Logger.debug("ADKIT_SDK",
                        "Failed to retrieve location from " + locationSource.toString()
                                + " provider: access appears to be disabled.");
            } catch (final IllegalArgumentException ex) {
                Logger.debug("ADKIT_SDK",
                        "Failed to retrieve location: device has no " + locationSource.toString()
                                + " location provider.");
            } catch (final NullPointerException ex) {
                Logger.debug("ADKIT_SDK",
                        "Failed to retrieve location: device has no " + locationSource.toString()
                                + " location provider.");
            } catch (Exception ex) {
                Logger.debug("ADKIT_SDK",
                        "Unknown error occurred when getLocationFromProvider, " +
                                (ex.getMessage() != null ? ex.getMessage() : "")
                );
            }
        } else {
            Logger.debug("ADKIT_SDK", "GPS or Network permission does not granted");
        }
        return null;
    }

    /**
     * Returns the most recent of the two given {@code Locations}. A null location is ignored.
     *
     * @return The newest {@code Location} or null if both {@code Locations} are null.
     */
    private static Location newerLocation(final Location location0, final Location location1) {
        if (location0 == null) {
            return location1;
        } else if (location1 == null) {
            return location0;
        } else {
            return location0.getTime() > location1.getTime() ? location0 : location1;
        }
    }

    /**
     * Reduces the detail available for geo location data.
     *
     * @param location         A {@code Location} object containing geo-location data
     * @param desiredPrecision The desired location accuracy, in decimal places
     */
    private static void roundLocation(Location location, final int desiredPrecision) {
        // A negative precision leaves the location unchanged instead of reaching setScale.
        if (location == null || desiredPrecision < 0) {
            return;
        }

        // BigDecimal.valueOf works on the double's decimal string, so with precision 2 a latitude
        // of 35.125 becomes 35.12 under ROUND_HALF_DOWN, while 35.126 becomes 35.13.
        location.setLatitude(
                BigDecimal.valueOf(location.getLatitude())
                        .setScale(desiredPrecision, BigDecimal.ROUND_HALF_DOWN)
                        .doubleValue()
        );
        location.setLongitude(
                BigDecimal.valueOf(location.getLongitude())
                        .setScale(desiredPrecision, BigDecimal.ROUND_HALF_DOWN)
                        .doubleValue()
        );
    }

    public Location getLocation(Context context) {
        // Returns null whenever both permissions are missing, even if a fix was cached earlier;
        // with either permission it returns the cached fix, which may be null.
        if (!LocationSource.GPS.hasPermission(context) && !LocationSource.NETWORK.hasPermission(context)) {
            Logger.debug("ADKIT_SDK", "GPS or Network permission does not granted");
            return null;
        } else {
            return location;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Replaces the cache on every update, with no time or accuracy comparison against the
        // previous fix.
        this.location = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle bundle) {
        Logger.debug("ADKIT_SDK", "Location status changed, " + status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Enabling or disabling a provider only logs; the cached fix and the registration are left
        // as they are.
        Logger.debug("ADKIT_SDK", "Location provider enabled");
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.debug("ADKIT_SDK", "Location provide disabled");
    }

    public enum LocationSource {
        NETWORK(LocationManager.NETWORK_PROVIDER),
        GPS(LocationManager.GPS_PROVIDER);

        final String providerName;

        LocationSource(final String providerName) {
            this.providerName = providerName;
        }

        private boolean hasPermission(final Context context) {
            // NETWORK accepts fine or coarse permission, and GPS needs fine permission. No current
            // constant reaches the trailing false, but the compiler requires it because the switch
            // has no default.
            switch (this) {
                case NETWORK:
                    return DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                case GPS:
                    return DeviceUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            }

            return false;
        }

        @Override
        public String toString() {
            return providerName;
        }
    }
}
