package app.location;

/**
 * Determines how we'll handle location data if we retrieve it from the device location services.
 */
public enum LocationMode {
    NORMAL,      /* Do not alter the location information */
    TRUNCATED,   /* Truncate the location information */
    /**
     * resolveLocation returns null for this mode before querying any provider.
     */
    DISABLED,    /* Do not access location services at all */
}
