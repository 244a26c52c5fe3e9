package app.safezone.provision;

import i.d.a.a.g_2;

import timber.log.Timber;
public final class ErrorLogExceptionConsumer implements g_2 {
    public static final ErrorLogExceptionConsumer INSTANCE = new ErrorLogExceptionConsumer();

    @Override // i.d.a.a.g_2
    public final void a(Exception exc) {
        Timber.e(exc);
    }

    private ErrorLogExceptionConsumer() {
    }
}
