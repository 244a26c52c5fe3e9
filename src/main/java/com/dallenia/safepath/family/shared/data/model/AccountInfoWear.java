/*
 * Payload that sends the watch the account's device list, tagged with the ACCOUNT_INFO_DATA_TYPE
 * data type.
 */
package com.dallenia.safepath.family.shared.data.model;

import java.util.ArrayList;

public class AccountInfoWear extends DataWearable {

    public ArrayList<DeviceWear> devices;

    public AccountInfoWear(String timeStamp, ArrayList<DeviceWear> devices) {
        super("ACCOUNT_INFO_DATA_TYPE", timeStamp);
        // The caller's list object itself is kept, so later changes to that list show through.
        this.devices = devices;
    }

    public ArrayList<DeviceWear> getDevices() {
        return devices;
    }
}
