/*
 * A latitude and longitude together with a date string already formatted for display. It is sent
 * to the watch inside DeviceWear and ReverseGeocodingWear. It can be rebuilt from a Parcel through
 * CREATOR or built directly, and equality covers all three fields.
 */
package com.dallenia.safepath.family.shared.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class LocationWear implements Parcelable {

    public double latitude;
    public double longitude;
    /**
     * Preformatted text rather than a timestamp; it can be an empty string when the time could not
     * be formatted.
     */
    public String date;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LocationWear.class != o.getClass()) {
            return false;
        }
        LocationWear that = (LocationWear) o;
        // Double.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, so (0.0,
        // 1.0) does not equal (-0.0, 1.0); the boxed hash in hashCode follows the same rule.
        return Double.compare(that.latitude, latitude) == 0 &&
               Double.compare(that.longitude, longitude) == 0 &&
               Objects.equals(date, that.date);
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude, date);
    }

    public static final Creator<LocationWear> CREATOR = new Creator<LocationWear>() {
        @Override
        public LocationWear createFromParcel(Parcel parcel) {
            return new LocationWear(parcel);
        }

        @Override
        public LocationWear[] newArray(int size) {
            return new LocationWear[size];
        }
    };

    /**
     * Private because only CREATOR rebuilds instances from a Parcel; the read order must match
     * writeToParcel.
     */
    private LocationWear(Parcel parcel) {
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
        date = parcel.readString();
    }

    public LocationWear(double latitude, double longitude, String date) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is latitude, longitude, date, the same order the Parcel constructor
        // reads back.
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
        parcel.writeString(date);
    }

    @Override
    public String toString() {
        return "LocationWear{" +
               "latitude=" +
               latitude +
               ", longitude=" +
               longitude +
               ", date='" +
               date +
               '\'' +
               '}';
    }
}
