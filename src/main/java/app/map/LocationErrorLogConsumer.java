package app.map;

import io.reactivex.functions.Consumer;

import timber.log.Timber;
public final class LocationErrorLogConsumer implements Consumer {
    public static final LocationErrorLogConsumer INSTANCE = new LocationErrorLogConsumer();

    private LocationErrorLogConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        Timber.w(th);
    }
}
