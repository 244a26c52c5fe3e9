package app.safezone.locate;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
public final class DebugErrorConsumer implements Consumer {
    public static final DebugErrorConsumer INSTANCE = new DebugErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Timber.w((Throwable) obj);
    }

    private DebugErrorConsumer() {
    }
}
