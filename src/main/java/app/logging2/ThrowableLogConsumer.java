package app.logging2;

import l.d.z.e_2;

import u.a.a;

public final class ThrowableLogConsumer implements e_2 {
    public static final ThrowableLogConsumer INSTANCE = new ThrowableLogConsumer();

    @Override
    public final void a(Object obj) {
        a.d.b((Throwable) obj);
    }

    private ThrowableLogConsumer() {
    }
}
