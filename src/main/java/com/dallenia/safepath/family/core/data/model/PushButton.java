/*
 * Mutable value holder for an application type, an on/off flag and a switch count, with
 * field-by-field equality, hashing and a readable text form.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class PushButton 
{
	public String applicationType;

	public	Boolean enabled;

	public	Integer	timesSwitched;

	//region equals, hashCode, toString
	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}

		// Requires the exact class, so an instance of a subclass never equals a PushButton, even
		// when every field matches.
		if( o == null || PushButton.class != o.getClass() )
		{
			return false;
		}

		PushButton that = ( PushButton )o;
		// Objects.equals treats two null fields as equal, so two fresh instances with nothing set
		// compare equal.
		return	Objects.equals( enabled, that.enabled )
			&&	Objects.equals( timesSwitched, that.timesSwitched )
			&&	Objects.equals( applicationType, that.applicationType );
	}

	@Override
	public int hashCode()
	{
		// Hashes the same three fields that equals compares, so equal instances always get equal
		// hash codes.
		return Objects.hash( enabled, timesSwitched, applicationType );
	}

	@Override
	public String toString()
	{
		return new StringBuilder()
			.append( "PushButton{" )
			.append( "enabled=" ).append( enabled )
			.append( ", timesSwitched=" ).append( timesSwitched )
			.append( ", applicationType='" ).append( applicationType ).append( '\'' )
			.append( '}' )
			.toString();
	}
	//endregion

	//region accessors / mutators
	public String getApplicationType()
	{
		return applicationType;
	}

	public void setApplicationType( String applicationType )
	{
		this.applicationType = applicationType;
	}

	public Boolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled( Boolean enabled )
	{
		this.enabled = enabled;
	}

	public Integer getTimesSwitched()
	{
		return timesSwitched;
	}

	public void setTimesSwitched( Integer timesSwitched )
	{
		this.timesSwitched = timesSwitched;
	}
	//endregion
}
