package app.logging2;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ThrowableLogConsumer implements Consumer {
    public static final ThrowableLogConsumer INSTANCE = new ThrowableLogConsumer();

    @Override
    public final void accept(Object obj) {
        Timber.e((Throwable) obj);
    }

    private ThrowableLogConsumer() {
    }
}
