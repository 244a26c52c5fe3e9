/*
 * Stateless RxJava consumer, shared as INSTANCE behind a private constructor; each value is cast
 * to Throwable and passed to a.d.b.
 */
package app.location2;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        {
            a.d.b((Throwable) obj);
        }
    }
}
