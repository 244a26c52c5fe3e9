package com.dallenia.safepath.family.core.data.model.command;

/**
 * Locks a device with a PIN, showing a message and a number to call.
 */
public class LockCommand extends DeviceCommand {
    public String pin;
    public String message;
    public String phoneNumber;

    public LockCommand() {
        super("Lock");
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
