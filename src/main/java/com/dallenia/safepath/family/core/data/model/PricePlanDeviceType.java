/*
 * Describes limits and capability flags for one device type inside a price plan, as mutable fields
 * with getters, setters, value equality, hashing and a string form. PricePlan compares its types
 * list element by element through this class's equals, so any field left out here would also be
 * ignored when two plans are compared.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class PricePlanDeviceType {
    public DeviceType type;
    /**
     * No range is enforced; zero and negative values are stored as given.
     */
    public int maximum;
    /**
     * Each capability comes as a separate enabled flag and allowed flag, and nothing in this class
     * ties one to the other, so a type can be marked enabled without being allowed.
     */
    public boolean locationServicesEnabled;
    public boolean locationServicesAllowed;
    public boolean parentalControlsEnabled;
    public boolean parentalControlsAllowed;
    public boolean phoneSecurityEnabled;
    public boolean phoneSecurityAllowed;
    public boolean voipAllowed;
    /**
     * driveEnabled has no allowed counterpart.
     */
    public boolean driveEnabled;

    public DeviceType getType() {
        return type;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int maximum) {
        this.maximum = maximum;
    }

    public boolean isLocationServicesEnabled() {
        return locationServicesEnabled;
    }

    public void setLocationServicesEnabled(boolean locationServicesEnabled) {
        this.locationServicesEnabled = locationServicesEnabled;
    }

    public boolean isLocationServicesAllowed() {
        return locationServicesAllowed;
    }

    public void setLocationServicesAllowed(boolean locationServicesAllowed) {
        this.locationServicesAllowed = locationServicesAllowed;
    }

    public boolean isParentalControlsEnabled() {
        return parentalControlsEnabled;
    }

    public void setParentalControlsEnabled(boolean parentalControlsEnabled) {
        this.parentalControlsEnabled = parentalControlsEnabled;
    }

    public boolean isParentalControlsAllowed() {
        return parentalControlsAllowed;
    }

    public void setParentalControlsAllowed(boolean parentalControlsAllowed) {
        this.parentalControlsAllowed = parentalControlsAllowed;
    }

    public boolean isPhoneSecurityEnabled() {
        return phoneSecurityEnabled;
    }

    public void setPhoneSecurityEnabled(boolean phoneSecurityEnabled) {
        this.phoneSecurityEnabled = phoneSecurityEnabled;
    }

    public boolean isPhoneSecurityAllowed() {
        return phoneSecurityAllowed;
    }

    public void setPhoneSecurityAllowed(boolean phoneSecurityAllowed) {
        this.phoneSecurityAllowed = phoneSecurityAllowed;
    }

    public boolean isVoipAllowed() {
        return voipAllowed;
    }

    public void setVoipAllowed(boolean voipAllowed) {
        this.voipAllowed = voipAllowed;
    }

    public boolean isDriveEnabled() {
        return driveEnabled;
    }

    public void setDriveEnabled(boolean driveEnabled) {
        this.driveEnabled = driveEnabled;
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits; otherwise only an object of exactly this class can match.
        if (this == o) return true;

        if (o == null || PricePlanDeviceType.class != o.getClass()) {
            return false;
        }

        PricePlanDeviceType other = (PricePlanDeviceType) o;
        // All ten fields take part, the nine primitives by value and type with ==. Example: two
        // entries equal except for voipAllowed true versus false compare unequal, which also makes
        // the enclosing PricePlan objects unequal.
        return maximum == other.maximum
                && locationServicesEnabled == other.locationServicesEnabled
                && locationServicesAllowed == other.locationServicesAllowed
                && parentalControlsEnabled == other.parentalControlsEnabled
                && parentalControlsAllowed == other.parentalControlsAllowed
                && phoneSecurityEnabled == other.phoneSecurityEnabled
                && phoneSecurityAllowed == other.phoneSecurityAllowed
                && voipAllowed == other.voipAllowed
                && type == other.type
                && driveEnabled == other.driveEnabled;
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals, so equal entries always hash alike.
        return Objects.hash(
                type,
                maximum,
                locationServicesEnabled,
                locationServicesAllowed,
                parentalControlsEnabled,
                parentalControlsAllowed,
                phoneSecurityEnabled,
                phoneSecurityAllowed,
                voipAllowed,
                driveEnabled
        );
    }

    @Override
    public String toString() {
        // Prints every field unquoted, including type through its own toString.
        return "PricePlanDeviceType{" +
                "type=" + type +
                ", maximum=" + maximum +
                ", locationServicesEnabled=" + locationServicesEnabled +
                ", locationServicesAllowed=" + locationServicesAllowed +
                ", parentalControlsEnabled=" + parentalControlsEnabled +
                ", parentalControlsAllowed=" + parentalControlsAllowed +
                ", phoneSecurityEnabled=" + phoneSecurityEnabled +
                ", phoneSecurityAllowed=" + phoneSecurityAllowed +
                ", voipAllowed=" + voipAllowed +
                ", driveEnabled=" + driveEnabled +
                '}';
    }
}
