/*
 * Extends LocationSubDevice with tracker state: buzzers, light, temperature and push-button
 * sensors, geofences keyed by string, the current geofence state, GPS activity, the last panic
 * alert time, profile and state strings, and the geofence update periods. Each of these fields is
 * public and also has a getter and a setter that pass references through uncopied. equals and
 * hashCode fold in the superclass result before the local fields, and toString appends the
 * superclass string after them.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackerSubDevice extends LocationSubDevice {
    public List<Buzzer> buzzers;
    /**
     * The two periods and lightSensorEnabled share names with TrackerProfile fields, but this
     * class holds its own values and no code here reads a profile; the profile field is only a
     * string.
     */
    public long enterGeofenceUpdatePeriod;
    public long exitGeofenceUpdatePeriod;
    /**
     * Map equality ignores entry order, so devices whose geofences were inserted in a different
     * order are still equal; the list fields, by contrast, are order-sensitive.
     */
    public Map<String, Geofence> geofences;
    public GeofenceStateSubDevice geofenceState;
    /**
     * As a boxed Boolean, gpsActive has three distinct values for equals (null, true and false),
     * and unboxing null into a boolean throws NullPointerException; lightSensorEnabled is
     * primitive and defaults to false.
     */
    public Boolean gpsActive;
    public Date lastPanicAlertDate;
    public boolean lightSensorEnabled;
    public List<LightSensor> lightSensors;
    public String profile;
    public List<PushButton> pushButtons;
    public String state;
    public List<TemperatureSensor> temperatureSensors;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check stops a TrackerSubDevice from equalling a LocationSubDevice or
        // another subclass with the same shared fields.
        if (o == null || getClass() != o.getClass()) return false;
        // Parent fields are compared before the local ones, so a mismatch there returns false
        // without reading this class's fields.
        if (!super.equals(o)) return false;
        TrackerSubDevice trackerSubDevice = (TrackerSubDevice) o;
        return enterGeofenceUpdatePeriod == trackerSubDevice.enterGeofenceUpdatePeriod &&
                exitGeofenceUpdatePeriod == trackerSubDevice.exitGeofenceUpdatePeriod &&
                lightSensorEnabled == trackerSubDevice.lightSensorEnabled &&
                Objects.equals(buzzers, trackerSubDevice.buzzers) &&
                Objects.equals(geofences, trackerSubDevice.geofences) &&
                Objects.equals(geofenceState, trackerSubDevice.geofenceState) &&
                Objects.equals(gpsActive, trackerSubDevice.gpsActive) &&
                Objects.equals(lastPanicAlertDate, trackerSubDevice.lastPanicAlertDate) &&
                Objects.equals(lightSensors, trackerSubDevice.lightSensors) &&
                Objects.equals(profile, trackerSubDevice.profile) &&
                Objects.equals(pushButtons, trackerSubDevice.pushButtons) &&
                Objects.equals(state, trackerSubDevice.state) &&
                Objects.equals(temperatureSensors, trackerSubDevice.temperatureSensors);
    }

    public List<Buzzer> getBuzzers() {
        return buzzers;
    }

    public long getEnterGeofenceUpdatePeriod() {
        return enterGeofenceUpdatePeriod;
    }

    public long getExitGeofenceUpdatePeriod() {
        return exitGeofenceUpdatePeriod;
    }

    public GeofenceStateSubDevice getGeofenceState() {
        return geofenceState;
    }

    public Map<String, Geofence> getGeofences() {
        return geofences;
    }

    public Boolean getGpsActive() {
        return gpsActive;
    }

    public Date getLastPanicAlertDate() {
        return lastPanicAlertDate;
    }

    public List<LightSensor> getLightSensors() {
        return lightSensors;
    }

    public String getProfile() {
        return profile;
    }

    public List<PushButton> getPushButtons() {
        return pushButtons;
    }

    public String getState() {
        return state;
    }

    public List<TemperatureSensor> getTemperatureSensors() {
        return temperatureSensors;
    }

    @Override
    public int hashCode() {
        // Mixes super.hashCode() with every local field that equals compares, so equal devices
        // hash alike; none of them should change while the object sits in a hash-based collection.
        return Objects.hash(super.hashCode(), buzzers, enterGeofenceUpdatePeriod, exitGeofenceUpdatePeriod, geofences, geofenceState, gpsActive, lastPanicAlertDate, lightSensorEnabled, lightSensors, profile, pushButtons, state, temperatureSensors);
    }

    public boolean isLightSensorEnabled() {
        return lightSensorEnabled;
    }

    public void setBuzzers(List<Buzzer> buzzers) {
        this.buzzers = buzzers;
    }

    public void setEnterGeofenceUpdatePeriod(long enterGeofenceUpdatePeriod) {
        this.enterGeofenceUpdatePeriod = enterGeofenceUpdatePeriod;
    }

    public void setExitGeofenceUpdatePeriod(long exitGeofenceUpdatePeriod) {
        this.exitGeofenceUpdatePeriod = exitGeofenceUpdatePeriod;
    }

    public void setGeofenceState(GeofenceStateSubDevice geofenceState) {
        this.geofenceState = geofenceState;
    }

    public void setGeofences(Map<String, Geofence> geofences) {
        this.geofences = geofences;
    }

    public void setGpsActive(Boolean gpsActive) {
        this.gpsActive = gpsActive;
    }

    public void setLastPanicAlertDate(Date lastPanicAlertDate) {
        this.lastPanicAlertDate = lastPanicAlertDate;
    }

    public void setLightSensorEnabled(boolean lightSensorEnabled) {
        this.lightSensorEnabled = lightSensorEnabled;
    }

    public void setLightSensors(List<LightSensor> lightSensors) {
        this.lightSensors = lightSensors;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setPushButtons(List<PushButton> pushButtons) {
        this.pushButtons = pushButtons;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTemperatureSensors(List<TemperatureSensor> temperatureSensors) {
        this.temperatureSensors = temperatureSensors;
    }

    @Override
    public String toString() {
        // Local fields come first, then a space and the superclass string, as in
        // TrackerSubDevice{buzzers=null, ...} followed by whatever LocationSubDevice prints;
        // profile and state are single-quoted, so a null one shows as 'null'.
        return "TrackerSubDevice{" +
                "buzzers=" + buzzers +
                ", enterGeofenceUpdatePeriod=" + enterGeofenceUpdatePeriod +
                ", exitGeofenceUpdatePeriod=" + exitGeofenceUpdatePeriod +
                ", geofences=" + geofences +
                ", geofenceState=" + geofenceState +
                ", gpsActive=" + gpsActive +
                ", lastPanicAlertDate=" + lastPanicAlertDate +
                ", lightSensorEnabled=" + lightSensorEnabled +
                ", lightSensors=" + lightSensors +
                ", profile='" + profile + '\'' +
                ", pushButtons=" + pushButtons +
                ", state='" + state + '\'' +
                ", temperatureSensors=" + temperatureSensors +
                "} " + super.toString();
    }
}
