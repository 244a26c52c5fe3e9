/*
 * Shared RxJava Consumer that casts each received value to Throwable and passes it to a.d.d;
 * INSTANCE is its only instance.
 */
package app.safezone.locate;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class DebugErrorConsumer implements Consumer {
    public static final DebugErrorConsumer INSTANCE = new DebugErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        a.d.d((Throwable) obj);
    }

    private DebugErrorConsumer() {
    }
}
