package ads.core;

/**
 * Builds a T.
 */
public interface ResponseBuilder<T> {
    T build();
}
