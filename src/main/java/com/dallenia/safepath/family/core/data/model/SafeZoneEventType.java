/*
 * Enum of IN and OUT that writes itself into a parcel as its ordinal.
 */
package com.dallenia.safepath.family.core.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public enum SafeZoneEventType implements Parcelable
{
	IN,
	OUT;

	private SafeZoneEventType()
	{
	}

	//region Parcelable
	public static final Creator<SafeZoneEventType> CREATOR = new Creator<SafeZoneEventType>()
	{
		@Override
		public SafeZoneEventType createFromParcel( Parcel in )
		{
			// Indexes values() by the stored ordinal, so the constants must keep their order; an
			// int outside the range throws ArrayIndexOutOfBoundsException.
			return SafeZoneEventType.values()[in.readInt()];
		}


		@Override
		public SafeZoneEventType[] newArray( int size )
		{
			return new SafeZoneEventType[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// For example, OUT is written as 1.
		dest.writeInt( this.ordinal() );
	}
	//endregion
}
