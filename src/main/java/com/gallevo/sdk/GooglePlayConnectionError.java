/*
 * A warning of type GOOGLE_PLAY_CONNECTION_ERROR that carries the Play services ConnectionResult
 * behind it. The parcel holds the WarningEntry fields first and the ConnectionResult after them,
 * and writeToParcel and the private constructor must keep that order in step.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import drive.model.WarningEntry;
import drive.model.WarningType;

public final class GooglePlayConnectionError extends WarningEntry {

    public final ConnectionResult connectionResult;

    /**
     * The warning type is fixed here. The result r is stored as given, with no null check.
     */
    public GooglePlayConnectionError(ConnectionResult r) {
        super(WarningType.GOOGLE_PLAY_CONNECTION_ERROR);
        connectionResult = r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, matching the read order in the private constructor.
        dest.writeParcelable(connectionResult, flags);
    }

    public static final Parcelable.Creator<GooglePlayConnectionError> CREATOR = new Parcelable.Creator<GooglePlayConnectionError>() {
        @Override
        public GooglePlayConnectionError createFromParcel(Parcel source) {
            return new GooglePlayConnectionError(source);
        }

        @Override
        public GooglePlayConnectionError[] newArray(int size) {
            return new GooglePlayConnectionError[size];
        }
    };

    private GooglePlayConnectionError(Parcel in) {
        super(in);
        // ConnectionResult's class loader lets readParcelable locate its creator. The cast expects
        // this slot to hold a ConnectionResult or null.
        this.connectionResult = (ConnectionResult) in.readParcelable(ConnectionResult.class.getClassLoader());
    }
}
