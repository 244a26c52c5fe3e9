/*
 * Device configuration carrying three locate-command settings: an interval, a processing timeout
 * and a retry count. It implements LocateConfiguration with plain reads and writes of these
 * fields, and extends the parent's equality and hashing with them.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class SmartPhoneConfiguration extends DeviceConfiguration implements LocateConfiguration
{
	/**
	 * Primitive ints, so each setting reads 0 until it is set.
	 */
	public	int	locateCommandInterval;
	public	int	locateCommandProcessTimeout;
	public	int	locateCommandTimeoutRetries;

	//region equals, hashCode, toString
	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}

		if( o == null || SmartPhoneConfiguration.class != o.getClass() )
		{
			return false;
		}

		// The parent's fields must match too; they are checked after the exact-class test.
		if( !super.equals( o ) )
		{
			return false;
		}

		SmartPhoneConfiguration that = (SmartPhoneConfiguration)o;
		return	locateCommandInterval		== that.locateCommandInterval
			&&	locateCommandProcessTimeout	== that.locateCommandProcessTimeout
			&&	locateCommandTimeoutRetries	== that.locateCommandTimeoutRetries;
	}

	@Override
	public int hashCode()
	{
		// Folds in the parent hash so hashing stays consistent with equals, which also compares
		// the parent's fields.
		return Objects.hash( super.hashCode(), locateCommandInterval, locateCommandProcessTimeout, locateCommandTimeoutRetries );
	}

	@Override
	public String toString()
	{
		// Prints only the three locate fields; no parent values are appended.
		return new StringBuilder()
			.append( "SmartPhoneConfiguration{" )
			.append( "locateCommandInterval=" ).append( locateCommandInterval )
			.append( ", locateCommandProcessTimeout=" ).append( locateCommandProcessTimeout )
			.append( ", locateCommandTimeoutRetries=" ).append( locateCommandTimeoutRetries )
			.append( '}' )
			.toString();
	}
	//endregion

	//region LocateConfiguration
	@Override
	public int getLocateCommandInterval()
	{
		return locateCommandInterval;
	}

	@Override
	public void setLocateCommandInterval( int locateCommandInterval )
	{
		this.locateCommandInterval = locateCommandInterval;
	}

	@Override
	public int getLocateCommandProcessTimeout()
	{
		return locateCommandProcessTimeout;
	}

	@Override
	public void setLocateCommandProcessTimeout( int locateCommandProcessTimeout )
	{
		this.locateCommandProcessTimeout = locateCommandProcessTimeout;
	}

	@Override
	public int getLocateCommandTimeoutRetries()
	{
		return locateCommandTimeoutRetries;
	}

	@Override
	public void setLocateCommandTimeoutRetries( Integer locateCommandTimeoutRetries )
	{
		// Unboxed on assignment, so passing null throws NullPointerException; the matching getter
		// returns a primitive int.
		this.locateCommandTimeoutRetries = locateCommandTimeoutRetries;
	}
	//endregion
}
