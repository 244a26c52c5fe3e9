package app.core;

/**
 * Minimal error helpers that do not depend on other logging classes.
 */
public class ErrorLogger {

    /**
     * Creates an exception for the message without throwing it.
     */
    public static void logError(String message) {
        new RuntimeException(message);
    }

    /**
     * Does nothing.
     */
    public static void noOp() {
    }

    /**
     * Does nothing: the SDK reports the error it has just created to no one.
     */
    public static void reportError() {
    }

    /**
     * Does nothing, like reportError.
     */
    public static void onError() {
    }
}
