package app.map;

import l.d.z.e_2;

import u.a.a;

public final class LocationErrorReportConsumer implements e_2 {
    public static final LocationErrorReportConsumer INSTANCE = new LocationErrorReportConsumer();

    private LocationErrorReportConsumer() {
    }

    @Override
    public final void a(Object o) {
        Throwable th = (Throwable) o;
        a.d.b(th);
    }
}
