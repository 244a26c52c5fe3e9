package app.device.select;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class DeviceErrorLogConsumer implements Consumer {
    public static final DeviceErrorLogConsumer INSTANCE = new DeviceErrorLogConsumer();

    private DeviceErrorLogConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        Timber.w(th);
    }
}
