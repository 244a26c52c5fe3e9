/*
 * Mutable model of one connected device, with public fields that also have getters and setters,
 * value equality over every field, and a typed accessor for the device-specific data payload. The
 * setters assign the given reference directly without checks or copies, and because the fields are
 * public, callers can also bypass the accessors entirely. getData(Class) either narrows the stored
 * DeviceData to the caller's subclass or hands back a new empty instance of that subclass.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Date;
import java.util.Objects;

/**
 * Object to keep connected device data
 */
public class Device {
    public String name;
    public String udid;
    public DeviceType type;
    /**
     * Holds a DeviceData or one of its subclasses; getData(Class) casts it to the subclass the
     * caller asks for.
     */
    public DeviceData data;
    public DeviceStatus status;
    public String imageUrl;
    public Date registrationDate;
    public Date lastAccessDate;
    public DeviceRole role;
    public DeviceState deviceState;

    public DeviceData getData() {
        return data;
    }

    public DeviceState getDeviceState() {
        return deviceState;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Date getLastAccessDate() {
        return lastAccessDate;
    }

    public String getName() {
        return name;
    }

    public Date getRegistrationDate() {
        return registrationDate;
    }

    public DeviceRole getRole() {
        return role;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public DeviceType getType() {
        return type;
    }

    public String getUdid() {
        return udid;
    }

    /**
     * Get device data as an appropriate type
     *
     * @param dataType Required type
     * @param <T>      Device type (must be an extension of DeviceData)
     * @return Device data
     */
    public <T extends DeviceData> T getData(final Class<T> dataType) {
        T retVal;
        // When data is set, Class.cast throws ClassCastException if the stored object is not an
        // instance of dataType, for example when asking for one subclass while another is stored.
        if (data != null) {
            retVal = dataType.cast(data);
        } else {
            try {
                // With no data, a new instance is built through the public no-argument constructor
                // and is not stored back into the field, so each call on a null payload returns a
                // fresh object, and changes to it are lost unless passed to setData.
                retVal = dataType.getConstructor().newInstance();
            } catch (ReflectiveOperationException | SecurityException ex) {
                // A missing or inaccessible no-argument constructor, or one that throws, surfaces
                // here as an unchecked RuntimeException that wraps the cause.
                throw new RuntimeException(ex);
            }
        }
        return retVal;
    }

    public void setData(final DeviceData data) {
        this.data = data;
    }

    public void setDeviceState(final DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLastAccessDate(final Date lastAccessDate) {
        this.lastAccessDate = lastAccessDate;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setRegistrationDate(final Date registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRole(final DeviceRole role) {
        this.role = role;
    }

    public void setStatus(final DeviceStatus status) {
        this.status = status;
    }

    public void setType(final DeviceType type) {
        this.type = type;
    }

    public void setUdid(final String udid) {
        this.udid = udid;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o)
            return true;
        if(o == null || getClass() != o.getClass())
            return false;
        Device device = (Device)o;
        // Enum fields compare by identity, and the rest use Objects.equals, so two nulls match;
        // dates match when they hold the same millisecond value.
        return Objects.equals(name, device.name) &&
                Objects.equals(udid, device.udid) &&
                type == device.type &&
                Objects.equals(data, device.data) &&
                status == device.status &&
                Objects.equals(imageUrl, device.imageUrl) &&
                Objects.equals(registrationDate, device.registrationDate) &&
                Objects.equals(lastAccessDate, device.lastAccessDate) &&
                role == device.role &&
                Objects.equals(deviceState, device.deviceState);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the ten fields equals compares, so equal devices always produce equal
        // hashes.
        return Objects.hash(name, udid, type, data, status, imageUrl, registrationDate, lastAccessDate, role, deviceState);
    }

    @Override
    public String toString() {
        return "Device{" +
                "name='" + name + '\'' +
                ", udid='" + udid + '\'' +
                ", type=" + type +
                ", data=" + data +
                ", status=" + status +
                ", imageUrl='" + imageUrl + '\'' +
                ", registrationDate=" + registrationDate +
                ", lastAccessDate=" + lastAccessDate +
                ", role=" + role +
                ", deviceState=" + deviceState +
                '}';
    }
}
