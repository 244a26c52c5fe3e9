package app.safezone.logging;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
public final class LoggingErrorConsumer implements Consumer {
    public static final LoggingErrorConsumer INSTANCE = new LoggingErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Timber.e((Throwable) obj);
    }

    private LoggingErrorConsumer() {
    }
}
