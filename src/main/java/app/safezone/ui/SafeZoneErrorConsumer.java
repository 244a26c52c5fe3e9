package app.safezone.ui;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
public final class SafeZoneErrorConsumer implements Consumer {
    public static final SafeZoneErrorConsumer INSTANCE = new SafeZoneErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Timber.e((Throwable) obj);
    }

    private SafeZoneErrorConsumer() {
    }
}
