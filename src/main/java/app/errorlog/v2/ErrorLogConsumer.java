/*
 * A stateless RxJava Consumer singleton that casts each received value to Throwable and passes it
 * to a.d.d.
 */
package app.errorlog.v2;

import io.reactivex.functions.Consumer;

import u.a.a;

public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        a.d.d(th);
    }
}
