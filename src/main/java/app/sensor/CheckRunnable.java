/*
 * Runnable that calls the owner's doStartActivityUpdates only while the owner's updatesRequested
 * flag is set when it runs.
 */
package app.sensor;

public class CheckRunnable implements Runnable {
    public final UserActivityManager owner;

    public CheckRunnable(UserActivityManager owner) {this.owner = owner;}

    @Override
    public void run() {
        if (owner.updatesRequested) {
            owner.doStartActivityUpdates();
        }
    }
}
