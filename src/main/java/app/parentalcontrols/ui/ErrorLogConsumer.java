package app.parentalcontrols.ui;

import l.d.z.e_2;

import u.a.a;

public final class ErrorLogConsumer implements e_2 {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public final void a(Object obj) {
        Throwable th = (Throwable) obj;
        a.d.b(th);
    }
}
