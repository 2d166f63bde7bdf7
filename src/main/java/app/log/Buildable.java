package app.log;

/**
 * 可建立接口
 * 
 * @param <T>
 */
public interface Buildable<T> {
}
