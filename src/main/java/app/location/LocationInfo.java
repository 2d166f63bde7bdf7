/*
 * Holds a latitude, a longitude and an info string, which are fixed once built and are assembled
 * through the nested Builder. Builder fields that are never set default to 0.0 for the coordinates
 * and null for info. Each build call creates a new instance from the builder's current values.
 */
package app.location;

import ads.core.ResponseBuilder;

/**
 * The {@code LocationInfo} will contain information about the user's location
 */
public class LocationInfo {
    private final double latitude;
    private final double longitude;
    private final String info;

    /**
     * Private, so instances come only from Builder.
     */
    private LocationInfo (double latitude, double longitude, String info)
    {
        this.latitude = latitude;
        this.longitude = longitude;
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Each setter returns the builder, so calls can be chained in any order.
     */
    public static class Builder implements ResponseBuilder<LocationInfo> {
        private double latitude;
        private double longitude;
        private String info;

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public LocationInfo build() {
            return new LocationInfo(latitude, longitude, info);
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }
    }
}
