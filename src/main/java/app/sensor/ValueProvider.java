/*
 * Interface with a single method that returns an int value.
 */
package app.sensor;

public interface ValueProvider {
    int getValue();
}
