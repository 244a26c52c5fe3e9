package app.safezone.locate;

import l.d.z.e_2;

import u.a.a;

public final class DebugErrorConsumer implements e_2 {
    public static final DebugErrorConsumer INSTANCE = new DebugErrorConsumer();

    @Override // l.d.z.e_2
    public final void a(Object obj) {
        a.d.d((Throwable) obj);
    }

    private DebugErrorConsumer() {
    }
}
