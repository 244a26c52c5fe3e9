package app.safezone.provision;

import com.budiyev.android.codescanner.ErrorCallback;

import timber.log.Timber;
public final class ErrorLogExceptionConsumer implements ErrorCallback {
    public static final ErrorLogExceptionConsumer INSTANCE = new ErrorLogExceptionConsumer();

    @Override // com.budiyev.android.codescanner.ErrorCallback
    public final void onError(Exception exc) {
        Timber.e(exc);
    }

    private ErrorLogExceptionConsumer() {
    }
}
