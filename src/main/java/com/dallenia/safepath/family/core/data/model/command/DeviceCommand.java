package com.dallenia.safepath.family.core.data.model.command;

/**
 * A command that the server forwards to a device; the type tells the device which one.
 */
public class DeviceCommand {
    public String type;

    public DeviceCommand(String type) {
        this.type = type;
    }
}
