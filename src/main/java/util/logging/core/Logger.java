package util.logging.core;

import timber.log.Timber;

/** Static logging of caught throwables, through Timber. */
public final class Logger {

    private Logger() {
    }

    public static void warn(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void error(Throwable throwable) {
        Timber.e(throwable);
    }
}
