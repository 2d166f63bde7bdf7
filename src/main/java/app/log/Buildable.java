package app.log;

/**
 * Marks a builder of T.
 * 
 * @param <T>
 */
public interface Buildable<T> {
}
