/*
 * Adapts one SubDevice to the battery, location, phone-number and alarms views. Each view method
 * checks the runtime type of the device. Location calls reach it only when it is a
 * LocationSubDevice, and phone-number and alarms calls only when it is a WearableSubDevice. In
 * every other case the getters return null or false, and setLocation does nothing.
 */
package com.dallenia.safepath.family.core.data.model;

import android.location.Location;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Map;
import java.util.Objects;

public class SingleDeviceData extends DeviceData implements BatteryData, LocationData, PhoneNumberData, AlarmsData
{
	public SubDevice	device;

	//region equals, hashCode, toString
	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}

		if( o == null || SingleDeviceData.class != o.getClass() )
		{
			return false;
		}

		SingleDeviceData that = ( SingleDeviceData ) o;
		// Equality depends only on the device; fields inherited from DeviceData are not compared.
		return Objects.equals( device, that.device );
	}

	@Override
	public String toString()
	{
		return new StringBuilder()
				.append( "SingleDeviceData{" )
				.append( "device=" ).append( device )
				.append( "} " )
				.append( super.toString() )
				.toString();
	}

	@Override
	public int hashCode()
	{
		// Matches equals by hashing the device alone.
		return Objects.hash( device );
	}
	//endregion

	//region accessors / mutators
	public SubDevice getDevice()
	{
		return device;
	}

	public void setDevice( SubDevice device )
	{
		this.device = device;
	}
	//endregion

	//region LocationData
	@Override
	public Location getLocation()
	{
		return device instanceof LocationSubDevice ? ( ( LocationSubDevice )device ).getLocation() : null;
	}

	@Override
	public boolean hasLocationObservers()
	{
		return device instanceof LocationSubDevice && ( ( LocationSubDevice )device ).hasLocationObservers();
	}

	@Override
	public boolean isContinuousLocationEnabled()
	{
		return device instanceof LocationSubDevice && ( ( LocationSubDevice )device ).isContinuousLocationEnabled();
	}

	@Override
	public void setLocation( Location location )
	{
		if( device instanceof LocationSubDevice )
		{
			( ( LocationSubDevice )device ).setLocation( location );
		}
	}

	@Override
	public boolean supportsContinuousLocation()
	{
		return device instanceof LocationSubDevice && ( ( LocationSubDevice )device ).supportsContinuousLocation();
	}
	//endregion

	//region BatteryData
	@Override
	public int getBatteryLevel()
	{
		// Maps a missing battery level to -1, so callers can tell "unknown" from a real reading
		// such as 0; the device must be non-null here, because it is dereferenced without a type
		// check.
		return null != device.getBatteryLevel() ? device.getBatteryLevel() : -1;
	}
	//endregion

	//region PhoneNumberData
	@Override
	public PhoneNumber getPhoneNumber()
	{
		return device instanceof WearableSubDevice ? ( ( WearableSubDevice )device ).getPhoneNumber() : null;
	}
	//endregion

	//region AlarmsData
	@Override
	public Map<String, Alarm> getAlarms()
	{
		// Returns null, not an empty map, for a device that is not a WearableSubDevice, so callers
		// must check for null.
		return device instanceof WearableSubDevice ? ( ( WearableSubDevice )device ).getAlarms() : null;
	}
	//endregion
}
