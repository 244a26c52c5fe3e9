/*
 * Holds two display strings, a top and a bottom text, shown when provisioning succeeds. It is
 * parcelable so that it can be nested inside DeviceProvisionProperties. The strings are written
 * and read back in the same order, with top first.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceProvisionSuccessResources implements Parcelable
{
    public String topText;
    public String bottomText;

    public String getTopText()
    {
        return topText;
    }

    public String getBottomText()
    {
        return bottomText;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || DeviceProvisionSuccessResources.class != o.getClass())
            return false;
        DeviceProvisionSuccessResources that = (DeviceProvisionSuccessResources) o;
        // Two instances are equal only when both strings match, and null matches null.
        return Objects.equals(topText, that.topText) && Objects.equals(bottomText, that.bottomText);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(topText, bottomText);
    }

    @Override
    public String toString()
    {
        return "DeviceProvisionSuccessResources{" +
                "topText='" + topText + '\'' +
                ", bottomText='" + bottomText + '\'' +
                '}';
    }

    //parcelable
    public DeviceProvisionSuccessResources(Parcel in)
    {
        // Reads top then bottom, in the order writeToParcel uses. Reversing either side swaps the
        // two texts.
        topText = in.readString();
        bottomText = in.readString();
    }

    public static final Creator<DeviceProvisionSuccessResources> CREATOR = new Creator<DeviceProvisionSuccessResources>() {
        @Override
        public DeviceProvisionSuccessResources createFromParcel(Parcel p) {
            return new DeviceProvisionSuccessResources(p);
        }

        @Override
        public DeviceProvisionSuccessResources[] newArray(int size) {
            return new DeviceProvisionSuccessResources[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and read back as null.
        dest.writeString(topText);
        dest.writeString(bottomText);
    }
}
