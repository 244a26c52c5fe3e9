/*
 * A delayed retry that reconnects the owner's existing client, or starts a new one if it was
 * dropped.
 */
package app.collision;

public class TeardownRunnable implements Runnable {
    public final LocationManager owner;

    public TeardownRunnable(LocationManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        LocationManager.connectOrStart(owner);
    }
}
