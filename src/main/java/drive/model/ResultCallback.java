/*
 * Single-method callback through which a DriveEvent is handed to a listener.
 */
package drive.model;

public interface ResultCallback {
	
	public void onEvent(final DriveEvent event);

}
