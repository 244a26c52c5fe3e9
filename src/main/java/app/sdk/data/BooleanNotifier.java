package app.sdk.data;

import com.gallevo.sdk.data.ResultCallbacks;

public class BooleanNotifier implements Runnable {
    public final ResultCallbacks.Pending listener;
    public final boolean enabled;

    public BooleanNotifier(ResultCallbacks.Pending listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        listener.callback.onResult(enabled);
    }
}
