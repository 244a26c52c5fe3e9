package app.safezone.provision;

import i.d.a.a.g_2;

import u.a.a;

public final class ErrorLogExceptionConsumer implements g_2 {
    public static final ErrorLogExceptionConsumer INSTANCE = new ErrorLogExceptionConsumer();

    @Override // i.d.a.a.g_2
    public final void a(Exception exc) {
        a.d.b(exc);
    }

    private ErrorLogExceptionConsumer() {
    }
}
