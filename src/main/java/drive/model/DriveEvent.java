/*
 * Mutable holder of a single enabled flag that starts false.
 */
package drive.model;

public class DriveEvent {
    public boolean enabled = false;

    public DriveEvent() {

    }
}
