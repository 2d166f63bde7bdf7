package ads.core;

/**
 * Marker type for response builders; it declares no methods.
 */
public interface ResponseBuilder<T> {
}
