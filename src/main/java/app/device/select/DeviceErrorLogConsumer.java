/*
 * A stateless RxJava Consumer singleton: it casts each received value to Throwable and passes it
 * to a.d.d.
 */
package app.device.select;

import io.reactivex.functions.Consumer;

import u.a.a;

public final class DeviceErrorLogConsumer implements Consumer {
    public static final DeviceErrorLogConsumer INSTANCE = new DeviceErrorLogConsumer();

    private DeviceErrorLogConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        a.d.d(th);
    }
}
