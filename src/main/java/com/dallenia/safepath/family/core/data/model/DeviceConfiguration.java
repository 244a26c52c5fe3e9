/*
 * Abstract base for device configuration that holds only the device type, with equality keyed on
 * that type. equals requires the exact same runtime class, so two different subclasses with the
 * same type are never equal.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public abstract class DeviceConfiguration {
    public DeviceType type;

    public DeviceType getType() {
        return type;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final DeviceConfiguration that = (DeviceConfiguration) o;
        // Only the type is compared, so subclass fields are ignored unless a subclass overrides
        // equals and hashCode.
        return type == that.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    @Override
    public String toString() {
        return "DeviceConfiguration{" +
               "type=" + type +
               '}';
    }
}
