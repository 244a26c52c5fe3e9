/*
 * Identifies a provisioning method by its type, device type and manufacturer, with value equality
 * and hashing over those three fields.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class Provision {
    public ProvisionType type;
    public DeviceType deviceType;
    public Manufacturer manufacturer;

    public ProvisionType getType() {
        return type;
    }

    public void setType(ProvisionType type) {
        this.type = type;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(Manufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // getClass() compares the runtime classes of both sides, so two instances of the same
        // subclass can still be equal, unlike the fixed class check used in PricePlan.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Provision other = (Provision) o;
        return type == other.type
                && deviceType == other.deviceType
                && manufacturer == other.manufacturer;
    }

    @Override
    public int hashCode() {
        // Hashes the three fields equals compares, so equal provisions always produce the same
        // hash.
        return Objects.hash(type, deviceType, manufacturer);
    }

    @Override
    public String toString() {
        return "Provision{" +
                "type=" + type +
                ", deviceType=" + deviceType +
                ", manufacturer=" + manufacturer +
                '}';
    }
}
