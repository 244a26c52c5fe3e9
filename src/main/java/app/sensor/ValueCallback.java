/*
 * Single-method callback that receives one value of type T.
 */
package app.sensor;

public interface ValueCallback<T> {
    void accept(T t);
}
