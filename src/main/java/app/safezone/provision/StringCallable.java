/*
 * Callable that returns, on every call, the string given to its constructor; DeviceProvisioner
 * uses it to emit a device udid.
 */
package app.safezone.provision;

import java.util.concurrent.Callable;

public final class StringCallable implements Callable {
    private final String value;

    public StringCallable(String str) {
        this.value = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return this.value;
    }
}
