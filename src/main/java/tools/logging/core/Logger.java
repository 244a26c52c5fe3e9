package tools.logging.core;

import timber.log.Timber;

/** Static logging of the url-filter screens, through Timber. */
public final class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        Timber.d(message);
    }

    public static void debug(Throwable throwable, String message) {
        Timber.d(throwable, message);
    }

    public static void info(String message) {
        Timber.i(message);
    }

    public static void error(String message) {
        Timber.e(message);
    }
}
