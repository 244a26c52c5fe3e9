package logging.api;

import timber.log.Timber;

/** Static logging of formatted messages, through Timber. */
public final class Logger {

    private Logger() {
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }
}
