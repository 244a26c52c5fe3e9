/*
 * Shared code-scanner ErrorCallback whose onError passes each scanner exception to a.d.b; the
 * private constructor keeps INSTANCE the only instance.
 */
package app.safezone.provision;

import com.budiyev.android.codescanner.ErrorCallback;

import u.a.a;
public final class ErrorLogExceptionConsumer implements ErrorCallback {
    public static final ErrorLogExceptionConsumer INSTANCE = new ErrorLogExceptionConsumer();

    @Override // com.budiyev.android.codescanner.ErrorCallback
    public final void onError(Exception exc) {
        a.d.b(exc);
    }

    private ErrorLogExceptionConsumer() {
    }
}
