/*
 * Holds a tracker's configuration: lists of update periods and profiles, plus three integer
 * locate-command settings exposed through the LocateConfiguration interface. equals and hashCode
 * first defer to DeviceConfiguration and then add the fields declared here. toString prints only
 * these local fields, without the superclass state.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;
import java.util.Objects;

public class TrackerConfiguration extends DeviceConfiguration implements LocateConfiguration {
    public List<TrackerUpdatePeriod> updatePeriods;
    public List<TrackerProfile> profiles;
    /**
     * The three locate settings are primitive ints that stay 0 until they are set.
     */
    public int locateCommandInterval;
    public int locateCommandProcessTimeout;
    public int locateCommandTimeoutRetries;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the runtime class to be exactly TrackerConfiguration, so an instance of any
        // subclass equals only itself.
        if (o == null || TrackerConfiguration.class != o.getClass()) return false;
        // Superclass state is checked before the local fields; if DeviceConfiguration's equals
        // returns false, the local fields are never read.
        if (!super.equals(o)) return false;
        TrackerConfiguration configuration = (TrackerConfiguration) o;
        // The ints compare by value, and the two lists compare element by element in order through
        // Objects.equals, where two nulls count as equal.
        return locateCommandInterval == configuration.locateCommandInterval &&
                locateCommandProcessTimeout == configuration.locateCommandProcessTimeout &&
                locateCommandTimeoutRetries == configuration.locateCommandTimeoutRetries &&
                Objects.equals(updatePeriods, configuration.updatePeriods) &&
                Objects.equals(profiles, configuration.profiles);
    }

    @Override
    public int getLocateCommandInterval() {
        return locateCommandInterval;
    }

    @Override
    public int getLocateCommandProcessTimeout() {
        return locateCommandProcessTimeout;
    }

    @Override
    public int getLocateCommandTimeoutRetries() {
        return locateCommandTimeoutRetries;
    }

    public List<TrackerProfile> getProfiles() {
        return profiles;
    }

    public List<TrackerUpdatePeriod> getUpdatePeriods() {
        return updatePeriods;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), updatePeriods, profiles, locateCommandInterval, locateCommandProcessTimeout, locateCommandTimeoutRetries);
    }

    @Override
    public void setLocateCommandInterval(int locateCommandInterval) {
        this.locateCommandInterval = locateCommandInterval;
    }

    @Override
    public void setLocateCommandProcessTimeout(int locateCommandProcessTimeout) {
        this.locateCommandProcessTimeout = locateCommandProcessTimeout;
    }

    /**
     * Unlike the other two setters, this takes a boxed Integer and unboxes it on assignment, so
     * passing null throws NullPointerException and leaves the old value in place.
     */
    @Override
    public void setLocateCommandTimeoutRetries(Integer locateCommandTimeoutRetries) {
        this.locateCommandTimeoutRetries = locateCommandTimeoutRetries;
    }

    public void setProfiles(List<TrackerProfile> profiles) {
        this.profiles = profiles;
    }

    public void setUpdatePeriods(List<TrackerUpdatePeriod> updatePeriods) {
        this.updatePeriods = updatePeriods;
    }

    @Override
    public String toString() {
        return "TrackerConfiguration{" +
                "updatePeriods=" + updatePeriods +
                ", profiles=" + profiles +
                ", locateCommandInterval=" + locateCommandInterval +
                ", locateCommandProcessTimeout=" + locateCommandProcessTimeout +
                ", locateCommandTimeoutRetries=" + locateCommandTimeoutRetries +
                '}';
    }
}
