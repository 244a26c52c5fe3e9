/*
 * Base for receivers that need dependency injection: builds a ReceiverComponent from SafeApp's
 * injector on first request and reuses it for the instance's lifetime.
 */
package app.receiver.base;

import android.content.BroadcastReceiver;

import app.resources2.SafeApp;
import app.di.component.ReceiverComponent;

public abstract class InjectedReceiver extends BroadcastReceiver {

    /**
     * Holds the runtime subclass's simple name, not this class's.
     */
    public final String logTag = getClass().getSimpleName();

    public ReceiverComponent component = null;

    public ReceiverComponent getComponent() {
        if (component == null) {
            component = SafeApp.instance.injector
                    .getReceiverBuilder()
                    .receiver(this)
                    .build();
        }
        return component;
    }

}
