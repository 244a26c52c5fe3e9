/*
 * Circular zone, Parcelable, with an id, a name, a center Location and a radius. The Parcel
 * constructor and writeToParcel must handle the same four values in the same order, and CREATOR
 * rebuilds instances through that constructor. Equality tests the location with
 * AppHelper.isSameLocation rather than with Location.equals.
 */
package com.dallenia.safepath.family.core.data.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.di.factory.AppHelper;

import java.util.Objects;

public class SafeZone implements Parcelable
{
	public	String		id;

	public	String		name;

	public	Location	location;

	public	float		circleRadius;

	public static final Creator<SafeZone>	CREATOR	= new Creator<SafeZone>()
	{
		public SafeZone createFromParcel( Parcel in )
		{
			return new SafeZone( in );
		}


		public SafeZone[] newArray( int size )
		{
			return new SafeZone[size];
		}
	};

	public SafeZone()
	{
	}

	public SafeZone( Parcel in )
	{
		// Reads id, name, location and radius in the exact order writeToParcel writes them;
		// changing one side without the other misreads the parcel.
		this.id = in.readString();
		this.name = in.readString();
		this.location = in.readParcelable( Location.class.getClassLoader() );
		this.circleRadius = in.readFloat();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	//region equals, hashCode, toString
	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}

		if( o == null || SafeZone.class != o.getClass() )
		{
			return false;
		}

		SafeZone that = (SafeZone)o;
		// Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, unlike ==.
		return	Float.compare( that.circleRadius, circleRadius ) == 0
			&&	Objects.equals( id, that.id )
			&&	Objects.equals( name, that.name )
			&&	AppHelper.isSameLocation( location, that.location );
	}

	@Override
	public int hashCode()
	{
		// Location is left out because equals tests it with AppHelper.isSameLocation; hashing only
		// the other fields keeps equal zones on equal hash codes.
		return Objects.hash( id, name, circleRadius );
	}

	@Override
	public String toString()
	{
		return new StringBuilder()
			.append( "SafeZone{" )
			.append( "id='" ).append( id ).append( '\'' )
			.append( ", name='" ).append( name ).append( '\'' )
			.append( ", location=" ).append( location )
			.append( ", circleRadius=" ).append( circleRadius )
			.append( '}' )
			.toString();
	}
	//endregion

	//region accessors / mutators
	public String getId()
	{
		return id;
	}

	public void setId( String id )
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public Location getLocation()
	{
		return location;
	}

	public void setLocation( Location location )
	{
		this.location = location;
	}

	public float getRadius()
	{
		return circleRadius;
	}

	public void setRadius( float radius )
	{
		this.circleRadius = radius;
	}
	//endregion

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeString( id );
		dest.writeString( name );
		// The Location is nested as a Parcelable and is given the same flags.
		dest.writeParcelable( location, flags );
		dest.writeFloat( circleRadius );
	}
}
