/*
 * Stateless RxJava consumer, shared as INSTANCE behind a private constructor; each value is cast
 * to Throwable and passed to a.d.d.
 */
package app.devices;

import io.reactivex.functions.Consumer;

import u.a.a;

public final class WarnLogConsumer implements Consumer {
    public static final WarnLogConsumer INSTANCE = new WarnLogConsumer();

    @Override
    public final void accept(Object obj) {
        {
            a.d.d((Throwable) obj);
        }
    }

    private WarnLogConsumer() {
    }
}
