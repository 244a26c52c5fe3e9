package app.devices;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class WarnLogConsumer implements Consumer {
    public static final WarnLogConsumer INSTANCE = new WarnLogConsumer();

    @Override
    public final void accept(Object obj) {
        {
            Timber.w((Throwable) obj);
        }
    }

    private WarnLogConsumer() {
    }
}
