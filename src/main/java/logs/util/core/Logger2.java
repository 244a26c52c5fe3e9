package logs.util.core;

import timber.log.Timber;

/** Static logging of caught throwables, through Timber. */
public final class Logger2 {

    private Logger2() {
    }

    public static void logWarning(Throwable throwable) {
        Timber.w(throwable);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }
}
