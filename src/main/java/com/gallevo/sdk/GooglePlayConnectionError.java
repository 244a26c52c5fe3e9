package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import i.k.a.b.d.b;
import internal.drive.model.BaseError;
import internal.drive.model.ErrorType;

public final class GooglePlayConnectionError extends BaseError {

    public final b connectionResult;

    public GooglePlayConnectionError(b r) {
        super(ErrorType.GOOGLE_PLAY_CONNECTION_ERROR);
        connectionResult = r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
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
        this.connectionResult = (b) in.readParcelable(b.class.getClassLoader());
    }
}
