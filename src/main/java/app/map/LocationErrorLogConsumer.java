/*
 * A stateless RxJava Consumer singleton: it casts each received value to Throwable and passes it
 * to a.d.d.
 */
package app.map;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class LocationErrorLogConsumer implements Consumer {
    public static final LocationErrorLogConsumer INSTANCE = new LocationErrorLogConsumer();

    private LocationErrorLogConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        a.d.d(th);
    }
}
