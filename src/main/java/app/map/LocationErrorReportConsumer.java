/*
 * A stateless RxJava Consumer singleton that casts each received value to Throwable and passes it
 * to a.d.b; other types throw ClassCastException.
 */
package app.map;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class LocationErrorReportConsumer implements Consumer {
    public static final LocationErrorReportConsumer INSTANCE = new LocationErrorReportConsumer();

    private LocationErrorReportConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        a.d.b(th);
    }
}
