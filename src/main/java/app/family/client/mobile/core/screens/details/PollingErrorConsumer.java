package app.family.client.mobile.core.screens.details;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

/** Logs a failed poll of a device's location; the polling goes on. */
public final class PollingErrorConsumer implements Consumer<Throwable> {
    public static final PollingErrorConsumer INSTANCE = new PollingErrorConsumer();

    private PollingErrorConsumer() {
    }

    @Override
    public void accept(Throwable error) {
        Timber.w(error);
    }
}
