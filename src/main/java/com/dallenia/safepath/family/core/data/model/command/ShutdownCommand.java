package com.dallenia.safepath.family.core.data.model.command;

public class ShutdownCommand extends DeviceCommand {

    public ShutdownCommand() {
        super("Shutdown");
    }
}
