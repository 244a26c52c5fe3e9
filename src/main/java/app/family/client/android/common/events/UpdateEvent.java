/*
 * An event that tells subscribers that some data was refreshed; action names what (for example
 * AVATARS_REFRESHED after the avatar groups were fetched again).
 */
package app.family.client.android.common.events;

public class UpdateEvent {

    public final String action;

    public UpdateEvent(String action) {
        this.action = action;
    }
}
