package com.dallenia.safepath.family.core.data.model.command;

import android.location.Location;

/**
 * Raises a family alert from this device at its location.
 */
public class SosCommand extends DeviceCommand {
    public Location location;

    public SosCommand(Location location) {
        super("Sos");
        this.location = location;
    }
}
