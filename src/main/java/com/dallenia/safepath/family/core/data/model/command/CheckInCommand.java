package com.dallenia.safepath.family.core.data.model.command;

import android.location.Location;

/**
 * Checks this device in at a place, telling the family where it is.
 */
public class CheckInCommand extends DeviceCommand {
    public String address;
    public Location location;

    public CheckInCommand(String address, Location location) {
        super("CheckIn");
        this.address = address;
        this.location = location;
    }
}
