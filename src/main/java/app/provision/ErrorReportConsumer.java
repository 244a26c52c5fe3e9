package app.provision;

import l.d.z.e_2;

import u.a.a;

public final class ErrorReportConsumer implements e_2 {
    public static final ErrorReportConsumer INSTANCE = new ErrorReportConsumer();

    private ErrorReportConsumer() {
    }

    @Override
    public final void a(Object o) {
        Throwable th = (Throwable) o;
        a.d.b(th);
    }
}
