/*
 * Shared RxJava Consumer for the safe zone screen that casts each received value to Throwable and
 * passes it to a.d.b; INSTANCE is its only instance.
 */
package app.safezone.ui;

import io.reactivex.functions.Consumer;

import u.a.a;
public final class SafeZoneErrorConsumer implements Consumer {
    public static final SafeZoneErrorConsumer INSTANCE = new SafeZoneErrorConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        a.d.b((Throwable) obj);
    }

    private SafeZoneErrorConsumer() {
    }
}
