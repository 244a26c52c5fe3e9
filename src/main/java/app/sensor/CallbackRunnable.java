/*
 * Combines Runnable with a second no-argument method, execute.
 */
package app.sensor;

public interface CallbackRunnable extends Runnable {
    void execute();
}
