/*
 * A stateless RxJava Consumer singleton that casts each received value to Throwable and passes it
 * to a.d.b.
 */
package app.provision;

import io.reactivex.functions.Consumer;

import u.a.a;

public final class ErrorReportConsumer implements Consumer {
    public static final ErrorReportConsumer INSTANCE = new ErrorReportConsumer();

    private ErrorReportConsumer() {
    }

    @Override
    public final void accept(Object o) {
        Throwable th = (Throwable) o;
        a.d.b(th);
    }
}
