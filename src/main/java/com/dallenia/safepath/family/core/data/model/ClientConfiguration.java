/*
 * Aggregates a URL filter, general settings and a list of device configurations, all created
 * non-null by the default constructor. getDeviceConfiguration looks up an entry by its class and
 * returns the stored one when present, otherwise a fresh default instance. equals, hashCode and
 * toString use all three fields.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public class ClientConfiguration {

    public UrlFilter urlFilter;
    public General general;
    /**
     * May hold configurations of different DeviceConfiguration subtypes, and
     * getDeviceConfiguration picks one by type.
     */
    public List<DeviceConfiguration> deviceConfigurations;

    public ClientConfiguration() {
        urlFilter = new UrlFilter();
        general = new General();
        deviceConfigurations = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientConfiguration that = (ClientConfiguration) o;
        return Objects.equals(urlFilter, that.urlFilter) &&
                Objects.equals(general, that.general) &&
                Objects.equals(deviceConfigurations, that.deviceConfigurations);
    }

    public <T extends DeviceConfiguration> T getDeviceConfiguration(Class<T> clazz) {
        // clazz::isInstance is also true for subclasses of clazz. Only a non-negative index reads
        // from the list.
        int index = CollectionsKt.indexOfFirst(deviceConfigurations, clazz::isInstance);
        if (index >= 0) {
            return clazz.cast(deviceConfigurations.get(index));
        }
        // The new instance is not added to deviceConfigurations, so changes to it are lost unless
        // the caller stores it. A type without a public no-argument constructor throws
        // NoSuchMethodException, which is wrapped in a RuntimeException here.
        try {
            // create new instance
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException | SecurityException ex) {
            throw new RuntimeException(ex);
        }
    }

    public List<DeviceConfiguration> getDeviceConfigurations() {
        return deviceConfigurations;
    }

    public General getGeneral() {
        return general;
    }

    public UrlFilter getUrlFilter() {
        return urlFilter;
    }

    @Override
    public int hashCode() {
        return Objects.hash(urlFilter, general, deviceConfigurations);
    }

    public void setDeviceConfigurations(List<DeviceConfiguration> deviceConfigurations) {
        this.deviceConfigurations = deviceConfigurations;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public void setUrlFilter(UrlFilter urlFilter) {
        this.urlFilter = urlFilter;
    }

    @Override
    public String toString() {
        return "ClientConfiguration{" +
                "urlFilter=" + urlFilter +
                ", general=" + general +
                ", deviceConfigurations=" + deviceConfigurations +
                '}';
    }
}
