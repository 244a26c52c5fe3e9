/*
 * Shared RxJava Consumer that casts each received value to Throwable and passes it to a.d.b;
 * INSTANCE is its only instance.
 */
package app.safezone.rx;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class ErrorLogConsumer implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        a.d.b((Throwable) obj);
    }

    private ErrorLogConsumer() {
    }
}
