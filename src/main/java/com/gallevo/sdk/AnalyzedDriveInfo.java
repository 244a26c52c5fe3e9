/*
 * A DriveInfo subtype that adds no fields of its own. Its own Parcelable creator makes a parcelled
 * instance come back as AnalyzedDriveInfo rather than as the base type.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import drive.model.DriveInfo;

public class AnalyzedDriveInfo extends DriveInfo {
    public AnalyzedDriveInfo() {}

    public static final Parcelable.Creator<AnalyzedDriveInfo> CREATOR = new Parcelable.Creator<AnalyzedDriveInfo>() {
        public AnalyzedDriveInfo createFromParcel(Parcel in) {
            return new AnalyzedDriveInfo(in);
        }

        @Override
        public AnalyzedDriveInfo[] newArray(int size) {
            return new AnalyzedDriveInfo[size];
        }
    };

    /**
     * All state is read by the DriveInfo parcel constructor, so the read order is whatever the
     * base writer uses.
     */
    private AnalyzedDriveInfo(Parcel in) {
        super(in);
    }
}
