package app.provision;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorReportConsumer implements Consumer {
    public static final ErrorReportConsumer INSTANCE = new ErrorReportConsumer();

    private ErrorReportConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        Timber.e(th);
    }
}
