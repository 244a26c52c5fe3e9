/*
 * Maps each device type to the DeviceData class used for its data. Several types share the same
 * class.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceType
{
    Camera(DeviceData.class),
    FeaturePhone(SmartPhoneData.class),
    Home(DeviceData.class),
    SmartPhone(SmartPhoneData.class),
    SmokeCoAlarm(DeviceData.class),
    Thermostat(DeviceData.class),
    Tracker(SingleDeviceData.class),
    Vehicle(DeviceData.class),
    Wearable(SingleDeviceData.class);

    /**
     * For example Tracker and Wearable both give SingleDeviceData, and SmartPhone and FeaturePhone
     * both give SmartPhoneData. The bound makes every listed class a DeviceData subtype.
     */
    public final Class<? extends DeviceData> deviceDataClass;

    DeviceType(Class<? extends DeviceData> deviceDataClass)
    {
        this.deviceDataClass = deviceDataClass;
    }

    public Class<? extends DeviceData> getDeviceDataClass()
    {
        return deviceDataClass;
    }
}
