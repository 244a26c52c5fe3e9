/*
 * Describes a tracker profile: an id and a name, a default flag, an image URL, two long update
 * periods for entering and leaving a geofence, and two feature switches. The only declared
 * constructor copies another profile field by field, so Java supplies no no-argument constructor
 * and each new instance starts from an existing one. equals, hashCode and toString all cover the
 * same eight fields.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class TrackerProfile {
    public String id;
    public String name;
    public boolean isDefault;
    public String imageUrl;
    public long enterGeofenceUpdatePeriod;
    public long exitGeofenceUpdatePeriod;
    public boolean lightSensorEnabled;
    public boolean continuousLocationEnabled;

    /**
     * Every field is a primitive or an immutable String, so this field-by-field copy fully
     * detaches the new profile from its source; passing null throws NullPointerException at the
     * first read.
     */
    public TrackerProfile(TrackerProfile trackerProfile) {
        this.id = trackerProfile.id;
        this.name = trackerProfile.name;
        this.isDefault = trackerProfile.isDefault;
        this.imageUrl = trackerProfile.imageUrl;
        this.enterGeofenceUpdatePeriod = trackerProfile.enterGeofenceUpdatePeriod;
        this.exitGeofenceUpdatePeriod = trackerProfile.exitGeofenceUpdatePeriod;
        this.lightSensorEnabled = trackerProfile.lightSensorEnabled;
        this.continuousLocationEnabled = trackerProfile.continuousLocationEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This is an exact-class check, so an instance of a subclass equals only itself.
        if (o == null || TrackerProfile.class != o.getClass()) return false;
        TrackerProfile profile = (TrackerProfile) o;
        // Primitives are compared first and && short-circuits, so id.equals runs only once they
        // all match; at that point a null id on this profile throws NullPointerException, while a
        // null name or imageUrl is handled by Objects.equals. Example: two profiles that differ
        // only in isDefault return false without ever touching id.
        return isDefault == profile.isDefault &&
                enterGeofenceUpdatePeriod == profile.enterGeofenceUpdatePeriod &&
                exitGeofenceUpdatePeriod == profile.exitGeofenceUpdatePeriod &&
                lightSensorEnabled == profile.lightSensorEnabled &&
                continuousLocationEnabled == profile.continuousLocationEnabled &&
                id.equals(profile.id) &&
                Objects.equals(name, profile.name) &&
                Objects.equals(imageUrl, profile.imageUrl);
    }

    public long getEnterGeofenceUpdatePeriod() {
        return enterGeofenceUpdatePeriod;
    }

    public long getExitGeofenceUpdatePeriod() {
        return exitGeofenceUpdatePeriod;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Objects.hash accepts a null id, so hashing succeeds even for a profile whose equals
        // would throw.
        return Objects.hash(id, name, isDefault, imageUrl, enterGeofenceUpdatePeriod, exitGeofenceUpdatePeriod, lightSensorEnabled, continuousLocationEnabled);
    }

    public boolean isContinuousLocationEnabled() {
        return continuousLocationEnabled;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isLightSensorEnabled() {
        return lightSensorEnabled;
    }

    public void setContinuousLocationEnabled(boolean continuousLocationEnabled) {
        this.continuousLocationEnabled = continuousLocationEnabled;
    }

    /**
     * The setter is named setDefault, while the field and its getter keep the is prefix.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setEnterGeofenceUpdatePeriod(long enterGeofenceUpdatePeriod) {
        this.enterGeofenceUpdatePeriod = enterGeofenceUpdatePeriod;
    }

    public void setExitGeofenceUpdatePeriod(long exitGeofenceUpdatePeriod) {
        this.exitGeofenceUpdatePeriod = exitGeofenceUpdatePeriod;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLightSensorEnabled(boolean lightSensorEnabled) {
        this.lightSensorEnabled = lightSensorEnabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TrackerProfile{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isDefault=" + isDefault +
                ", imageUrl='" + imageUrl + '\'' +
                ", enterGeofenceUpdatePeriod=" + enterGeofenceUpdatePeriod +
                ", exitGeofenceUpdatePeriod=" + exitGeofenceUpdatePeriod +
                ", lightSensorEnabled=" + lightSensorEnabled +
                ", continuousLocationEnabled=" + continuousLocationEnabled +
                '}';
    }
}
