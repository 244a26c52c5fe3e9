/*
 * Carries a package name, an AppBlockMode, an int duration and an origin string, readable from
 * JSON through Gson field names and passable between Android components as a Parcelable. A nested
 * Builder fills one instance through the setters. writeToParcel and the Parcel constructor must
 * keep the same field order, because a Parcel holds values by position, not by name.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnDemandAuthResponseNotification implements Parcelable {

    /**
     * Builder creates its target up front, and each chained call writes straight into it, so
     * build() hands back that same object rather than a copy.
     */
    public static class Builder {
        public OnDemandAuthResponseNotification onDemandAuthResponseNotification;

        public Builder() {
            onDemandAuthResponseNotification = new OnDemandAuthResponseNotification();
        }

        /**
         * Calling build() twice returns one shared instance, and later builder calls still change
         * an object already handed out.
         */
        public OnDemandAuthResponseNotification build() {
            return onDemandAuthResponseNotification;
        }

        public Builder packageName(String packageName) {
            onDemandAuthResponseNotification.setPackageName(packageName);
            return this;
        }

        public Builder blockMode(AppBlockMode blockMode) {
            onDemandAuthResponseNotification.setBlockMode(blockMode);
            return this;
        }

        public Builder duration(int duration) {
            onDemandAuthResponseNotification.setDuration(duration);
            return this;
        }

        public Builder origin(String origin) {
            onDemandAuthResponseNotification.setOrigin(origin);
            return this;
        }
    }

    /**
     * Gson reads and writes this field under the JSON key package; the other fields keep their own
     * names.
     */
    @SerializedName("package")
    public String packageName;
    public AppBlockMode blockMode;
    public int duration;
    public String origin;

    public OnDemandAuthResponseNotification() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public AppBlockMode getBlockMode() {
        return blockMode;
    }

    public void setBlockMode(AppBlockMode blockMode) {
        this.blockMode = blockMode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        // The enum travels as its ordinal, with -1 standing for null, so reordering AppBlockMode
        // constants changes what a parceled number means on the reading side.
        int tmpBlockMode = this.blockMode == null ? -1 : this.blockMode.ordinal();
        dest.writeInt(tmpBlockMode);
        dest.writeInt(this.duration);
        dest.writeString(this.origin);
    }

    public OnDemandAuthResponseNotification(Parcel in) {
        this.packageName = in.readString();
        int tmpBlockMode = in.readInt();
        // -1 maps back to null; any other int indexes values(), so a number outside that range
        // throws ArrayIndexOutOfBoundsException.
        this.blockMode = tmpBlockMode == -1 ? null : AppBlockMode.values()[tmpBlockMode];
        this.duration = in.readInt();
        this.origin = in.readString();
    }

    public static final Creator<OnDemandAuthResponseNotification> CREATOR = new Creator<OnDemandAuthResponseNotification>() {
        @Override
        public OnDemandAuthResponseNotification createFromParcel(Parcel source) {
            return new OnDemandAuthResponseNotification(source);
        }

        @Override
        public OnDemandAuthResponseNotification[] newArray(int size) {
            return new OnDemandAuthResponseNotification[size];
        }
    };
}
