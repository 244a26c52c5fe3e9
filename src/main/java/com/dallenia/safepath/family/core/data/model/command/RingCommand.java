package com.dallenia.safepath.family.core.data.model.command;

public class RingCommand extends DeviceCommand {

    public RingCommand() {
        super("Ring");
    }
}
