/*
 * Holds the state reported for one device as plain mutable data: identity and grouping, type and
 * maker, capabilities, power and battery readings, memory, errors, clock and version details.
 * Every field is public and also has a matching getter and setter. These read or store the
 * reference as given, so lists, maps and dates are shared with the caller and not copied. equals,
 * hashCode and toString all walk the same full set of fields, so two objects match only when every
 * field matches. The class is abstract, so only concrete subclasses can be instantiated.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class SubDevice {
    /**
     * Compared alongside every other field in equals, so two objects with the same id but a
     * different lastUpdate or batteryLevel are not equal.
     */
    public String id;
    public String groupId;
    public String name;
    public DeviceType type;
    public Manufacturer manufacturer;
    public String model;
    /**
     * Map.equals ignores entry order, but each value list is compared element by element in order,
     * so the same actions listed in a different order make two devices unequal.
     */
    public Map<Capability, List<CapabilityAction>> capabilities;
    public Map<String, String> info;
    /**
     * Dates compare by their millisecond value in equals, so two reports a single millisecond
     * apart already differ.
     */
    public Date lastUpdate;
    public String serialNumber;
    public String firmwareVersion;
    public List<String> reboot;
    public List<String> factoryReset;
    public List<PowerSource> availablePowerSources;
    public List<Integer> powerSourceVoltage;
    public List<Integer> powerSourceCurrent;
    /**
     * The Integer readings are boxed, so null means no value and is distinct from 0 in equals;
     * unboxing a null one into an int throws NullPointerException.
     */
    public Integer batteryLevel;
    public Integer memoryFree;
    public List<DeviceError> errors;
    public List<String> resetErrorCode;
    public Date currentTime;
    public String utcOffset;
    public String timezone;
    public BindingMode bindingMode;
    public String hardwareVersion;
    public String softwareVersion;
    public BatteryStatus batteryStatus;
    public Integer memoryTotal;

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, skipping the field-by-field walk.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so two different concrete subclasses are never
        // equal even with identical fields, and equals stays symmetric across subclasses.
        if (o == null || getClass() != o.getClass()) return false;
        SubDevice subDevice = (SubDevice) o;
        // Object fields go through Objects.equals, where two nulls match and null against a value
        // does not; type, manufacturer, bindingMode and batteryStatus are compared with ==, that
        // is, by reference.
        return Objects.equals(id, subDevice.id) &&
                Objects.equals(groupId, subDevice.groupId) &&
                Objects.equals(name, subDevice.name) &&
                type == subDevice.type &&
                manufacturer == subDevice.manufacturer &&
                Objects.equals(model, subDevice.model) &&
                Objects.equals(capabilities, subDevice.capabilities) &&
                Objects.equals(info, subDevice.info) &&
                Objects.equals(lastUpdate, subDevice.lastUpdate) &&
                Objects.equals(serialNumber, subDevice.serialNumber) &&
                Objects.equals(firmwareVersion, subDevice.firmwareVersion) &&
                Objects.equals(reboot, subDevice.reboot) &&
                Objects.equals(factoryReset, subDevice.factoryReset) &&
                Objects.equals(availablePowerSources, subDevice.availablePowerSources) &&
                Objects.equals(powerSourceVoltage, subDevice.powerSourceVoltage) &&
                Objects.equals(powerSourceCurrent, subDevice.powerSourceCurrent) &&
                Objects.equals(batteryLevel, subDevice.batteryLevel) &&
                Objects.equals(memoryFree, subDevice.memoryFree) &&
                Objects.equals(errors, subDevice.errors) &&
                Objects.equals(resetErrorCode, subDevice.resetErrorCode) &&
                Objects.equals(currentTime, subDevice.currentTime) &&
                Objects.equals(utcOffset, subDevice.utcOffset) &&
                Objects.equals(timezone, subDevice.timezone) &&
                bindingMode == subDevice.bindingMode &&
                Objects.equals(hardwareVersion, subDevice.hardwareVersion) &&
                Objects.equals(softwareVersion, subDevice.softwareVersion) &&
                batteryStatus == subDevice.batteryStatus &&
                Objects.equals(memoryTotal, subDevice.memoryTotal);
    }

    /**
     * Getters return the stored reference, so mutating a returned list or map changes this device
     * and also its hashCode.
     */
    public List<PowerSource> getAvailablePowerSources() {
        return availablePowerSources;
    }

    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public BindingMode getBindingMode() {
        return bindingMode;
    }

    public Map<Capability, List<CapabilityAction>> getCapabilities() {
        return capabilities;
    }

    public Date getCurrentTime() {
        return currentTime;
    }

    public List<DeviceError> getErrors() {
        return errors;
    }

    public List<String> getFactoryReset() {
        return factoryReset;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getInfo() {
        return info;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public Integer getMemoryFree() {
        return memoryFree;
    }

    public Integer getMemoryTotal() {
        return memoryTotal;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getPowerSourceCurrent() {
        return powerSourceCurrent;
    }

    public List<Integer> getPowerSourceVoltage() {
        return powerSourceVoltage;
    }

    public List<String> getReboot() {
        return reboot;
    }

    public List<String> getResetErrorCode() {
        return resetErrorCode;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getTimezone() {
        return timezone;
    }

    public DeviceType getType() {
        return type;
    }

    public String getUtcOffset() {
        return utcOffset;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal objects hash alike; because
        // every field is mutable, changing one while the object is a HashMap key or HashSet
        // element leaves it unfindable there.
        return Objects.hash(id, groupId, name, type, manufacturer, model, capabilities, info, lastUpdate, serialNumber, firmwareVersion, reboot, factoryReset, availablePowerSources, powerSourceVoltage, powerSourceCurrent, batteryLevel, memoryFree, errors, resetErrorCode, currentTime, utcOffset, timezone, bindingMode, hardwareVersion, softwareVersion, batteryStatus, memoryTotal);
    }

    /**
     * Setters store the argument without copying or validation; null is accepted and is then
     * treated as null by equals and toString.
     */
    public void setAvailablePowerSources(List<PowerSource> availablePowerSources) {
        this.availablePowerSources = availablePowerSources;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setBindingMode(BindingMode bindingMode) {
        this.bindingMode = bindingMode;
    }

    public void setCapabilities(Map<Capability, List<CapabilityAction>> capabilities) {
        this.capabilities = capabilities;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }

    public void setErrors(List<DeviceError> errors) {
        this.errors = errors;
    }

    public void setFactoryReset(List<String> factoryReset) {
        this.factoryReset = factoryReset;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(Map<String, String> info) {
        this.info = info;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setManufacturer(Manufacturer manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMemoryFree(Integer memoryFree) {
        this.memoryFree = memoryFree;
    }

    public void setMemoryTotal(Integer memoryTotal) {
        this.memoryTotal = memoryTotal;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPowerSourceCurrent(List<Integer> powerSourceCurrent) {
        this.powerSourceCurrent = powerSourceCurrent;
    }

    public void setPowerSourceVoltage(List<Integer> powerSourceVoltage) {
        this.powerSourceVoltage = powerSourceVoltage;
    }

    public void setReboot(List<String> reboot) {
        this.reboot = reboot;
    }

    public void setResetErrorCode(List<String> resetErrorCode) {
        this.resetErrorCode = resetErrorCode;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setType(DeviceType type) {
        this.type = type;
    }

    public void setUtcOffset(String utcOffset) {
        this.utcOffset = utcOffset;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not; a null name prints as
        // name='null', so the output cannot tell null apart from the text null.
        return "SubDevice{" +
                "id='" + id + '\'' +
                ", groupId='" + groupId + '\'' +
                ", name='" + name + '\'' +
                ", type=" + type +
                ", manufacturer=" + manufacturer +
                ", model='" + model + '\'' +
                ", capabilities=" + capabilities +
                ", info=" + info +
                ", lastUpdate=" + lastUpdate +
                ", serialNumber='" + serialNumber + '\'' +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", reboot=" + reboot +
                ", factoryReset=" + factoryReset +
                ", availablePowerSources=" + availablePowerSources +
                ", powerSourceVoltage=" + powerSourceVoltage +
                ", powerSourceCurrent=" + powerSourceCurrent +
                ", batteryLevel=" + batteryLevel +
                ", memoryFree=" + memoryFree +
                ", errors=" + errors +
                ", resetErrorCode=" + resetErrorCode +
                ", currentTime=" + currentTime +
                ", utcOffset='" + utcOffset + '\'' +
                ", timezone='" + timezone + '\'' +
                ", bindingMode=" + bindingMode +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", batteryStatus=" + batteryStatus +
                ", memoryTotal=" + memoryTotal +
                '}';
    }
}
