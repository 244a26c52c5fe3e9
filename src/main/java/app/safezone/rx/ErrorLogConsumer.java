package app.safezone.rx;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Timber.e((Throwable) obj);
    }

    private ErrorLogConsumer() {
    }
}
