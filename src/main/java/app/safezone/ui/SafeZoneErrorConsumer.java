package app.safezone.ui;

import l.d.z.e_2;

import u.a.a;

public final class SafeZoneErrorConsumer implements e_2 {
    public static final SafeZoneErrorConsumer INSTANCE = new SafeZoneErrorConsumer();

    @Override // l.d.z.e_2
    public final void a(Object obj) {
        a.d.b((Throwable) obj);
    }

    private SafeZoneErrorConsumer() {
    }
}
