package app.devices;

import l.d.z.e_2;

import u.a.a;

public final class WarnLogConsumer implements e_2 {
    public static final WarnLogConsumer INSTANCE = new WarnLogConsumer();

    @Override
    public final void a(Object obj) {
        {
            a.d.d((Throwable) obj);
        }
    }

    private WarnLogConsumer() {
    }
}
