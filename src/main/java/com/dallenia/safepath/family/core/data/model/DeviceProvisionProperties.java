/*
 * Holds the server-supplied settings for provisioning a device: two URL strings plus four nested
 * resource objects for images, onboarding, pairing and success screens. The fields are public and
 * have getters but no setters, so they are filled by direct assignment or from a Parcel. Equality
 * and hashing cover all six fields, and the nested objects are compared through their own equals.
 * Instances travel between Android components as Parcelables: writeToParcel writes the fields in a
 * fixed order and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceProvisionProperties implements Parcelable
{
    public String managementUrl;
    public String instructionsUrl;
    public DeviceProvisionImageResources imageUrls;
    public DeviceProvisionOnboardingResources onboarding;
    public DeviceProvisionPairingResources pairing;
    public DeviceProvisionSuccessResources success;

    public String getManagementUrl()
    {
        return managementUrl;
    }

    public String getInstructionsUrl()
    {
        return instructionsUrl;
    }

    public DeviceProvisionImageResources getImageUrls()
    {
        return imageUrls;
    }

    public DeviceProvisionOnboardingResources getOnboarding()
    {
        return onboarding;
    }

    public DeviceProvisionPairingResources getPairing()
    {
        return pairing;
    }

    public DeviceProvisionSuccessResources getSuccess()
    {
        return success;
    }

    /**
     * Matches on the exact class, so a subclass instance never equals a DeviceProvisionProperties.
     * Objects.equals treats two null fields as equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || DeviceProvisionProperties.class != o.getClass())
            return false;
        DeviceProvisionProperties that = (DeviceProvisionProperties) o;
        return Objects.equals(managementUrl, that.managementUrl) &&
                Objects.equals(instructionsUrl, that.instructionsUrl) &&
                Objects.equals(imageUrls, that.imageUrls) &&
                Objects.equals(onboarding, that.onboarding) &&
                Objects.equals(pairing , that.pairing) &&
                Objects.equals(success, that.success);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(managementUrl, instructionsUrl, imageUrls, onboarding, pairing, success);
    }

    @Override
    public String toString()
    {
        return "DeviceProvisionProperties{" +
                "managementUrl='" + managementUrl + '\'' +
                ", instructionsUrl='" + instructionsUrl + '\'' +
                ", imageUrls=" + imageUrls +
                ", onboarding=" + onboarding +
                ", pairing=" + pairing +
                ", success=" + success +
                '}';
    }

    //parcelable
    public DeviceProvisionProperties(Parcel in)
    {
        // The read order must mirror writeToParcel exactly. Parcel values carry no field names, so
        // swapping any two reads silently puts data in the wrong field.
        managementUrl = in.readString();
        instructionsUrl = in.readString();
        // Each nested object is read with its own class's loader so the Parcel can find that
        // type's CREATOR. A null written by writeParcelable comes back as null.
        imageUrls = in.readParcelable(DeviceProvisionImageResources.class.getClassLoader());
        onboarding = in.readParcelable(DeviceProvisionOnboardingResources.class.getClassLoader());
        pairing = in.readParcelable(DeviceProvisionPairingResources.class.getClassLoader());
        success = in.readParcelable(DeviceProvisionSuccessResources.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<DeviceProvisionProperties> CREATOR = new Creator<DeviceProvisionProperties>() {
        @Override
        public DeviceProvisionProperties createFromParcel(Parcel p) {
            return new DeviceProvisionProperties(p);
        }

        @Override
        public DeviceProvisionProperties[] newArray(int size) {
            return new DeviceProvisionProperties[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two strings followed by four nested parcelables, in the order the Parcel constructor
     * reads them. The flags value is passed through to each nested write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(managementUrl);
        dest.writeString(instructionsUrl);
        dest.writeParcelable(imageUrls, flags);
        dest.writeParcelable(onboarding, flags);
        dest.writeParcelable(pairing, flags);
        dest.writeParcelable(success, flags);
    }
}
