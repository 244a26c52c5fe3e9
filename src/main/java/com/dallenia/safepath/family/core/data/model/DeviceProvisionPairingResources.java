/*
 * Parcelable holder for the pairing-screen texts: top text, a more-info label with its URL, and
 * bottom text. Its only constructor reads the four strings from a Parcel in the same order
 * writeToParcel writes them, so the two methods must change together. Equality and hashing cover
 * all four strings and accept nulls.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceProvisionPairingResources implements Parcelable {
    public String topText;
    public String moreInfoText;
    public String moreInfoUrl;
    public String bottomText;

    /**
     * Because this is the only constructor, each instance is built from a Parcel; the reads follow
     * the order top, more-info text, more-info URL, bottom.
     */
    public DeviceProvisionPairingResources(final Parcel in) {
        topText = in.readString();
        moreInfoText = in.readString();
        moreInfoUrl = in.readString();
        bottomText = in.readString();
    }

    public String getBottomText() {
        return bottomText;
    }

    public String getMoreInfoText() {
        return moreInfoText;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public String getTopText() {
        return topText;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o)
            return true;
        // Compares against this exact class, so only a plain instance of it is accepted as the
        // other object.
        if(o == null || DeviceProvisionPairingResources.class != o.getClass())
            return false;
        final DeviceProvisionPairingResources that = (DeviceProvisionPairingResources)o;
        // Each string goes through Objects.equals, so matching nulls are treated as equal.
        return Objects.equals(topText, that.topText) &&
               Objects.equals(moreInfoText, that.moreInfoText) &&
               Objects.equals(moreInfoUrl, that.moreInfoUrl) &&
               Objects.equals(bottomText, that.bottomText);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, and any of them may be null.
        return Objects.hash(topText, moreInfoText, moreInfoUrl, bottomText);
    }

    @Override
    public String toString() {
        return "DeviceProvisionPairingResources{" +
               "topText='" + topText + '\'' +
               ", moreInfoText='" + moreInfoText + '\'' +
               ", moreInfoUrl='" + moreInfoUrl + '\'' +
               ", bottomText='" + bottomText + '\'' +
               '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must mirror the constructor's read order; swapping moreInfoText and moreInfoUrl here
        // would swap the label and the link on the receiving side.
        dest.writeString(topText);
        dest.writeString(moreInfoText);
        dest.writeString(moreInfoUrl);
        dest.writeString(bottomText);
    }

    /**
     * The framework calls this Creator to unparcel instances and arrays; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<DeviceProvisionPairingResources> CREATOR = new Creator<DeviceProvisionPairingResources>() {
        @Override
        public DeviceProvisionPairingResources createFromParcel(final Parcel in) {
            return new DeviceProvisionPairingResources(in);
        }

        @Override
        public DeviceProvisionPairingResources[] newArray(final int size) {
            return new DeviceProvisionPairingResources[size];
        }
    };
}
