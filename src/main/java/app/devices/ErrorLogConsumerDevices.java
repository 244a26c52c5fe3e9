/*
 * Stateless RxJava consumer, shared as INSTANCE behind a private constructor; each value is cast
 * to Throwable and passed to a.d.b.
 */
package app.devices;

import io.reactivex.functions.Consumer;

import u.a.a;

public final class ErrorLogConsumerDevices implements Consumer {
    public static final ErrorLogConsumerDevices INSTANCE = new ErrorLogConsumerDevices();

    @Override
    public final void accept(Object obj) {
        {
            a.d.b((Throwable) obj);
        }
    }

    private ErrorLogConsumerDevices() {
    }
}
