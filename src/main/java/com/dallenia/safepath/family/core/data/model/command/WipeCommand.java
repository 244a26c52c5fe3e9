package com.dallenia.safepath.family.core.data.model.command;

public class WipeCommand extends DeviceCommand {

    public WipeCommand() {
        super("Wipe");
    }
}
