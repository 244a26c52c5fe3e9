/*
 * A warning entry that pairs a WarningType with an Intent. It is parcelled as the base
 * WarningEntry data followed by the Intent, and the private Parcel constructor reads the two back
 * in that same order.
 */
package com.gallevo.sdk;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import drive.model.WarningEntry;
import drive.model.WarningType;

public class GallevoResolvableError extends WarningEntry {
    /**
     * The Intent that goes with this warning. Neither constructor checks it, so it may be null; a
     * null value is written to the parcel and read back as null.
     */
    public final Intent navigableIntent;

    public GallevoResolvableError(WarningType type, Intent navigableIntent) {
        super(type);
        this.navigableIntent = navigableIntent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay after super.writeToParcel. The private constructor reads the base fields
        // first, so moving this line would shift every later read.
        dest.writeParcelable(navigableIntent, flags);
    }

    public static final Parcelable.Creator<GallevoResolvableError> CREATOR = new Parcelable.Creator<GallevoResolvableError>() {
        @Override
        public GallevoResolvableError createFromParcel(Parcel source) {
            return new GallevoResolvableError(source);
        }

        @Override
        public GallevoResolvableError[] newArray(int size) {
            return new GallevoResolvableError[size];
        }
    };

    private GallevoResolvableError(Parcel in) {
        super(in);
        // Passing Intent's class loader lets readParcelable find the Intent creator when the
        // parcel is unmarshalled.
        this.navigableIntent = (Intent) in.readParcelable(Intent.class.getClassLoader());
    }
}
