package app.safezone.ui;

import l.d.z.e_2;

import u.a.a;

public final class SafeZoneDebugErrorConsumer implements e_2 {
    public static final SafeZoneDebugErrorConsumer INSTANCE = new SafeZoneDebugErrorConsumer();

    @Override // l.d.z.e_2
    public final void a(Object obj) {
        a.d.d((Throwable) obj);
    }

    private SafeZoneDebugErrorConsumer() {
    }
}
