package app.map;

import l.d.z.e_2;

import u.a.a;

public final class LocationErrorLogConsumer implements e_2 {
    public static final LocationErrorLogConsumer INSTANCE = new LocationErrorLogConsumer();

    private LocationErrorLogConsumer() {
    }

    @Override
    public final void a(Object o) {
        Throwable th = (Throwable) o;
        a.d.d(th);
    }
}
