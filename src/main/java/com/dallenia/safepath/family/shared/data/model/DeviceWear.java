/*
 * Describes one device as shown on the watch: its udid, display name, status message, image URL
 * and last location. It is Parcelable and can be rebuilt from a Parcel, or built empty and filled
 * through setters. equals and hashCode cover the same five fields, so instances work as keys in
 * hash-based collections.
 */
package com.dallenia.safepath.family.shared.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceWear implements Parcelable {

    public String udid;
    public String displayName;
    public String statusMessage;
    public String imageUrl;
    /**
     * May be null; writeParcelable and readParcelable both carry a null value through.
     */
    public LocationWear locationWear;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DeviceWear.class != o.getClass()) {
            return false;
        }
        DeviceWear that = (DeviceWear) o;
        // Every field takes part, nested LocationWear included, so a device that has moved
        // compares as different.
        return Objects.equals(udid, that.udid) &&
               Objects.equals(displayName, that.displayName) &&
               Objects.equals(statusMessage, that.statusMessage) &&
               Objects.equals(imageUrl, that.imageUrl) &&
               Objects.equals(locationWear, that.locationWear);
    }

    public static final Creator<DeviceWear> CREATOR = new Creator<DeviceWear>() {
        @Override
        public DeviceWear createFromParcel(Parcel parcel) {
            return new DeviceWear(parcel);
        }

        @Override
        public DeviceWear[] newArray(int size) {
            return new DeviceWear[size];
        }
    };

    /**
     * The read order must match the write order in writeToParcel field by field; if either is
     * reordered, values land in the wrong fields.
     */
    public DeviceWear(Parcel parcel) {
        udid = parcel.readString();
        displayName = parcel.readString();
        statusMessage = parcel.readString();
        imageUrl = parcel.readString();
        // The LocationWear class loader is passed so the nested Parcelable can be found when this
        // is read back.
        locationWear = parcel.readParcelable(LocationWear.class.getClassLoader());
    }

    /**
     * Used when the object is filled in step by step through the setters.
     */
    public DeviceWear() {
    }

    public String getUdid() {
        return udid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LocationWear getLocationWear() {
        return locationWear;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, which keeps the equals/hashCode contract.
        return Objects.hash(udid, displayName, statusMessage, imageUrl, locationWear);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is udid, displayName, statusMessage, imageUrl, locationWear, and the
        // Parcel constructor reads in the same order.
        parcel.writeString(udid);
        parcel.writeString(displayName);
        parcel.writeString(statusMessage);
        parcel.writeString(imageUrl);
        parcel.writeParcelable(locationWear, flags);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setStatusMessage(String stateMessage) {
        this.statusMessage = stateMessage;
    }

    public void setImageUrl(String selectedImage) {
        this.imageUrl = selectedImage;
    }

    public void setLocationWear(LocationWear locationWear) {
        this.locationWear = locationWear;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    @Override
    public String toString() {
        return "DeviceWear{" +
               "udid='" +
               udid +
               '\'' +
               ", displayName='" +
               displayName +
               '\'' +
               ", statusMessage='" +
               statusMessage +
               '\'' +
               ", imageUrl='" +
               imageUrl +
               '\'' +
               ", locationWear=" +
               locationWear +
               '}';
    }
}
