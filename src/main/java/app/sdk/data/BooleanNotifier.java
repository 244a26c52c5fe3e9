/*
 * Wraps a callback and a fixed boolean so that running this Runnable passes that boolean to the
 * callback's onFetchComplete.
 */
package app.sdk.data;

import com.gallevo.sdk.data.BaseGrid;

public class BooleanNotifier implements Runnable {
    public final BaseGrid.FetchCallback listener;
    public final boolean enabled;

    public BooleanNotifier(BaseGrid.FetchCallback listener, boolean enabled) {
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        listener.onFetchComplete(enabled);
    }
}
