package com.dallenia.safepath.family.core.data.model.notification;

import android.location.Location;

/**
 * A family alert (SOS) raised on a device, with where it was.
 */
public class PanicAlertEvent {
    public Location location;

    public Location getLocation() {
        return location;
    }
}
