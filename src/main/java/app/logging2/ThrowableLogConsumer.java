/*
 * Stateless RxJava consumer, shared as INSTANCE behind a private constructor; each value is cast
 * to Throwable and passed to a.d.b.
 */
package app.logging2;

import io.reactivex.functions.Consumer;

import u.a.a;

public final class ThrowableLogConsumer implements Consumer {
    public static final ThrowableLogConsumer INSTANCE = new ThrowableLogConsumer();

    @Override
    public final void accept(Object obj) {
        a.d.b((Throwable) obj);
    }

    private ThrowableLogConsumer() {
    }
}
