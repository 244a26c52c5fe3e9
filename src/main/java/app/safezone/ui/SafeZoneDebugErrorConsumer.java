/*
 * Shared RxJava Consumer for the safe zone screen that casts each received value to Throwable and
 * passes it to a.d.d; INSTANCE is its only instance.
 */
package app.safezone.ui;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class SafeZoneDebugErrorConsumer implements Consumer {
    public static final SafeZoneDebugErrorConsumer INSTANCE = new SafeZoneDebugErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        a.d.d((Throwable) obj);
    }

    private SafeZoneDebugErrorConsumer() {
    }
}
