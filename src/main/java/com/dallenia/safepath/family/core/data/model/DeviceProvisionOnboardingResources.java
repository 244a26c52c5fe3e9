/*
 * Parcelable holder for the onboarding texts and a shop link: a description, add-button text, shop
 * text and shop URL. Its only constructor reads the four strings from a Parcel, and writeToParcel
 * writes them in the same order, so the two methods must change together. Equality and hashing
 * cover all four strings and accept nulls.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceProvisionOnboardingResources implements Parcelable {
    public String descriptionText;
    public String addButtonText;
    public String shopText;
    public String shopUrl;

    /**
     * Because this is the only constructor, each instance is built from a Parcel; the reads follow
     * the order description, add-button, shop text, shop URL.
     */
    public DeviceProvisionOnboardingResources(final Parcel in) {
        descriptionText = in.readString();
        addButtonText = in.readString();
        shopText = in.readString();
        shopUrl = in.readString();
    }

    public String getAddButtonText() {
        return addButtonText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getShopText() {
        return shopText;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if(this == o)
            return true;
        // Compares against this exact class, so only a plain instance of it is accepted as the
        // other object.
        if(o == null || DeviceProvisionOnboardingResources.class != o.getClass())
            return false;
        final DeviceProvisionOnboardingResources that = (DeviceProvisionOnboardingResources)o;
        // Each string goes through Objects.equals, so matching nulls are treated as equal.
        return Objects.equals(descriptionText, that.descriptionText) &&
               Objects.equals(addButtonText, that.addButtonText) &&
               Objects.equals(shopText, that.shopText) &&
               Objects.equals(shopUrl, that.shopUrl);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, and any of them may be null.
        return Objects.hash(descriptionText, addButtonText, shopText, shopUrl);
    }

    @Override
    public String toString() {
        return "DeviceProvisionOnboardingResources{" +
               "descriptionText='" + descriptionText + '\'' +
               ", addButtonText='" + addButtonText + '\'' +
               ", shopText='" + shopText + '\'' +
               ", shopUrl='" + shopUrl + '\'' +
               '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Must mirror the constructor's read order; moving shopText after shopUrl, for example,
        // would put the URL into the text field on the receiving side.
        dest.writeString(descriptionText);
        dest.writeString(addButtonText);
        dest.writeString(shopText);
        dest.writeString(shopUrl);
    }

    /**
     * The framework calls this Creator to unparcel instances and arrays; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<DeviceProvisionOnboardingResources> CREATOR = new Creator<DeviceProvisionOnboardingResources>() {
        @Override
        public DeviceProvisionOnboardingResources createFromParcel(final Parcel in) {
            return new DeviceProvisionOnboardingResources(in);
        }

        @Override
        public DeviceProvisionOnboardingResources[] newArray(final int size) {
            return new DeviceProvisionOnboardingResources[size];
        }
    };
}
