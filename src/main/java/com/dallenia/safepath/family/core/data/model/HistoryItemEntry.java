package com.dallenia.safepath.family.core.data.model;

/**
 * The row of one family event, with the device it happened on.
 */
public class HistoryItemEntry extends HistoryItem {
    public String deviceUdid;
    public String deviceName;
    public DeviceType deviceType;
    public String deviceImageUrl;
    public FamilyEvent<?> event;

    @Override
    public ItemType getType() {
        return ItemType.ENTRY;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getDeviceImageUrl() {
        return deviceImageUrl;
    }

    public FamilyEvent<?> getEvent() {
        return event;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceImageUrl(String deviceImageUrl) {
        this.deviceImageUrl = deviceImageUrl;
    }

    public void setEvent(FamilyEvent<?> event) {
        this.event = event;
    }
}
