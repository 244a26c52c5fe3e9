/*
 * Error handlers for the invite screens' subscriptions: LOG writes the error to the log.
 */
package app.safety.family.mobile.core.ui.viewmodel;

import io.reactivex.functions.Consumer;

import app.parentalcontrols.ui.ErrorLogConsumer;

public final class RxErrorHandler {
    public static final Consumer<Throwable> LOG = ErrorLogConsumer.INSTANCE;

    private RxErrorHandler() {
    }
}
