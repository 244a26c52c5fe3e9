package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import i.k.a.b.j.n_2;
import internal.drive.model.BaseError;
import internal.drive.model.ErrorType;

public final class GooglePlaySettingsError extends BaseError {

    public final n_2 googlePlaySettingsResult;

    public GooglePlaySettingsError(n_2 r) {
        super(ErrorType.GOOGLE_PLAY_SETTINGS_ERROR);
        this.googlePlaySettingsResult = r;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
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
        this.googlePlaySettingsResult = (n_2) in.readParcelable(n_2.class.getClassLoader());
    }
}
