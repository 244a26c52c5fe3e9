/*
 * A warning of type GOOGLE_PLAY_SETTINGS_ERROR that carries the LocationSettingsResult returned by
 * Play services. When parcelled, the WarningEntry data comes first and the settings result follows
 * it; the constructor reading the parcel must mirror that sequence.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationSettingsResult;
import drive.model.WarningEntry;
import drive.model.WarningType;

public final class GooglePlaySettingsError extends WarningEntry {

    public final LocationSettingsResult googlePlaySettingsResult;

    /**
     * Only the result varies between instances. It is kept as passed, and null is accepted.
     */
    public GooglePlaySettingsError(LocationSettingsResult r) {
        super(WarningType.GOOGLE_PLAY_SETTINGS_ERROR);
        this.googlePlaySettingsResult = r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Appended after the base data so that the Parcel constructor can read the base data first
        // and this value second.
        dest.writeParcelable(googlePlaySettingsResult, flags);
    }

    public static final Parcelable.Creator<GooglePlaySettingsError> CREATOR = new Parcelable.Creator<GooglePlaySettingsError>() {
        @Override
        public GooglePlaySettingsError createFromParcel(Parcel source) {
            return new GooglePlaySettingsError(source);
        }

        @Override
        public GooglePlaySettingsError[] newArray(int size) {
            return new GooglePlaySettingsError[size];
        }
    };

    private GooglePlaySettingsError(Parcel in) {
        super(in);
        // Uses LocationSettingsResult's class loader so that unmarshalling can resolve its
        // creator. The value comes back as null if null was written.
        this.googlePlaySettingsResult = (LocationSettingsResult) in.readParcelable(LocationSettingsResult.class.getClassLoader());
    }
}
