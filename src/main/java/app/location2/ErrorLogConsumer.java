package app.location2;

import l.d.z.e_2;

import u.a.a;

public final class ErrorLogConsumer implements e_2 {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    @Override
    public final void a(Object obj) {
        {
            a.d.b((Throwable) obj);
        }
    }
}
