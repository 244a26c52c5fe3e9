package app.errorlog.v2;

import l.d.z.e_2;

import u.a.a;

public final class ErrorLogConsumer implements e_2 {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public final void a(Object o) {
        Throwable th = (Throwable) o;
        a.d.d(th);
    }
}
