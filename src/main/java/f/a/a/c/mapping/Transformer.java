/*
 * Converts a value of type E into a value of type T; the mapper classes implement it.
 */
package f.a.a.c.mapping;

public interface Transformer<T, E> {
    T transform(E e);
}
