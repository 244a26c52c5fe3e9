/*
 * Parcelable holder for three image URLs: descriptive, shop and result. Its only constructor reads
 * the three strings from a Parcel, and writeToParcel writes them back in the same order, so every
 * instance starts from parcelled data. Equality and hashing cover all three strings and accept
 * nulls.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceProvisionImageResources implements Parcelable {
    public String descriptiveImageUrl;
    public String shopImageUrl;
    public String resultImageUrl;

    /**
     * Because this is the only constructor, each instance comes from a Parcel; the three reads
     * must stay in the order writeToParcel writes them.
     */
    public DeviceProvisionImageResources(final Parcel in) {
        descriptiveImageUrl = in.readString();
        shopImageUrl = in.readString();
        resultImageUrl = in.readString();
    }

    public String getDescriptiveImageUrl() {
        return descriptiveImageUrl;
    }

    public String getResultImageUrl() {
        return resultImageUrl;
    }

    public String getShopImageUrl() {
        return shopImageUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o)
            return true;
        // Compares against this exact class, so only a plain instance of it is accepted as the
        // other object.
        if(o == null || DeviceProvisionImageResources.class != o.getClass())
            return false;
        final DeviceProvisionImageResources that = (DeviceProvisionImageResources)o;
        // Each URL goes through Objects.equals, so two nulls in the same field count as equal.
        return Objects.equals(descriptiveImageUrl, that.descriptiveImageUrl) &&
               Objects.equals(shopImageUrl, that.shopImageUrl) &&
               Objects.equals(resultImageUrl, that.resultImageUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, and any of them may be null.
        return Objects.hash(descriptiveImageUrl, shopImageUrl, resultImageUrl);
    }

    @Override
    public String toString() {
        return "DeviceProvisionImageResources{" +
               "descriptiveImageUrl='" + descriptiveImageUrl + '\'' +
               ", shopImageUrl='" + shopImageUrl + '\'' +
               ", resultImageUrl='" + resultImageUrl + '\'' +
               '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order must mirror the constructor's read order; swapping two of these lines would
        // quietly swap the URLs on the receiving side.
        dest.writeString(descriptiveImageUrl);
        dest.writeString(shopImageUrl);
        dest.writeString(resultImageUrl);
    }

    /**
     * The framework calls this Creator to unparcel instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<DeviceProvisionImageResources> CREATOR = new Creator<DeviceProvisionImageResources>() {
        @Override
        public DeviceProvisionImageResources createFromParcel(final Parcel in) {
            return new DeviceProvisionImageResources(in);
        }

        @Override
        public DeviceProvisionImageResources[] newArray(final int size) {
            return new DeviceProvisionImageResources[size];
        }
    };
}
