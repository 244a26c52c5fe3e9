package app.devices;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class ErrorLogConsumerDevices implements Consumer {
    public static final ErrorLogConsumerDevices INSTANCE = new ErrorLogConsumerDevices();

    @Override
    public final void accept(Object obj) {
        {
            Timber.e((Throwable) obj);
        }
    }

    private ErrorLogConsumerDevices() {
    }
}
