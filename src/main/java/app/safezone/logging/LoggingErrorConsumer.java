package app.safezone.logging;

import l.d.z.e_2;

import u.a.a;

public final class LoggingErrorConsumer implements e_2 {
    public static final LoggingErrorConsumer INSTANCE = new LoggingErrorConsumer();

    @Override // l.d.z.e_2
    public final void a(Object obj) {
        a.d.b((Throwable) obj);
    }

    private LoggingErrorConsumer() {
    }
}
