package com.dallenia.safepath.family.core.data.model.command;

/**
 * Asks a device for its location: numUpdates fixes, one every interval seconds, within timeout
 * seconds, each as accurate as accuracy meters.
 */
public class LocateCommand extends DeviceCommand {
    public int timeout;
    public int interval;
    public int accuracy;
    public int numUpdates;
    public Notify notify;

    public LocateCommand() {
        super("LocateCommand");
    }

    public int getTimeout() {
        return timeout;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public void setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
    }

    public void setNotify(Notify notify) {
        this.notify = notify;
    }
}
