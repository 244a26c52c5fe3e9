/*
 * Pairs a DeviceStateType with an optional extra string. It has setters and a public no-arg
 * constructor for building or filling values, and it is parcelable. The enum is sent through the
 * Parcel by its ordinal.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class DeviceState implements Parcelable
{
    public DeviceStateType state;
    public String extra;

    /**
     * Leaves both fields null until they are set.
     */
    public DeviceState()
    {
    }

    public DeviceStateType getState()
    {
        return state;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setState(DeviceStateType state)
    {
        this.state = state;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || DeviceState.class != o.getClass())
            return false;
        DeviceState that = (DeviceState) o;
        return state == that.state && Objects.equals(extra, that.extra);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(state, extra);
    }

    @Override
    public String toString()
    {
        return "DeviceState{" +
                "state=" + state +
                ", extra='" + extra + '\'' +
                '}';
    }

    //parcelable
    private DeviceState(Parcel in)
    {
        // Decodes the int written by writeToParcel: -1 means null, and any other value indexes
        // values(). For example NO_LOCATION is written as 1 and read back as values()[1].
        int tmpState = in.readInt();
        state = tmpState == -1 ? null : DeviceStateType.values()[tmpState];
        extra = in.readString();
    }

    public static final Creator<DeviceState> CREATOR = new Creator<DeviceState>() {
        @Override
        public DeviceState createFromParcel(Parcel p) {
            return new DeviceState(p);
        }

        @Override
        public DeviceState[] newArray(int size) {
            return new DeviceState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum by ordinal, so inserting or reordering constants in DeviceStateType
        // changes which constant a written number maps to.
        dest.writeInt(state == null ? -1 : state.ordinal());
        dest.writeString(extra);
    }
}
