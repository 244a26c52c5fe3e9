/*
 * Logs the result of a permission request that nothing else waits for (the drive permissions
 * debug screen's activity recognition button).
 */
package app.ui.logging;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ResultLogger implements Consumer<Object> {
    public static final ResultLogger INSTANCE = new ResultLogger();

    private ResultLogger() {}

    @Override
    public void accept(Object result) {
        Timber.d("result: %s", result);
    }
}
