package app.safezone.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
public final class SafeZoneDebugErrorConsumer implements Consumer {
    public static final SafeZoneDebugErrorConsumer INSTANCE = new SafeZoneDebugErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Timber.w((Throwable) obj);
    }

    private SafeZoneDebugErrorConsumer() {
    }
}
