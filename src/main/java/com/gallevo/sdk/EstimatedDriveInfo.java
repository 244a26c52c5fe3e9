/*
 * A DriveInfo subtype with no extra fields. Its own CREATOR lets unparcelling rebuild an
 * EstimatedDriveInfo instead of a plain DriveInfo.
 */
package com.gallevo.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import drive.model.DriveInfo;

public class EstimatedDriveInfo extends DriveInfo {
    public EstimatedDriveInfo() {}

    public static final Parcelable.Creator<EstimatedDriveInfo> CREATOR = new Parcelable.Creator<EstimatedDriveInfo>() {
        public EstimatedDriveInfo createFromParcel(Parcel in) {
            return new EstimatedDriveInfo(in);
        }

        @Override
        public EstimatedDriveInfo[] newArray(int size) {
            return new EstimatedDriveInfo[size];
        }
    };

    /**
     * Delegates the whole read to DriveInfo, since this class adds nothing to the parcel.
     */
    private EstimatedDriveInfo(Parcel in) {
        super(in);
    }
}
