/*
 * Shared RxJava Consumer that casts each received value to Throwable and passes it to a.d.b;
 * INSTANCE is its only instance.
 */
package app.safezone.logging;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class LoggingErrorConsumer implements Consumer {
    public static final LoggingErrorConsumer INSTANCE = new LoggingErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        a.d.b((Throwable) obj);
    }

    private LoggingErrorConsumer() {
    }
}
