/*
 * Adds a secret string to Provision and extends its equality, hashing and text form with it.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class SharedSecretProvision extends Provision
{
	public String	secret;

	//region equals, hashCode, toString
	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}

		if( o == null || SharedSecretProvision.class != o.getClass() )
		{
			return false;
		}

		// Runs only after the exact-class check, so Provision's own fields must also match before
		// the secret is compared.
		if( !super.equals( o ) )
		{
			return false;
		}

		SharedSecretProvision that = ( SharedSecretProvision )o;
		return Objects.equals( secret, that.secret );
	}

	@Override
	public int hashCode()
	{
		// Folds in the parent hash, so provisions that differ only in Provision fields still tend
		// to hash apart.
		return Objects.hash( super.hashCode(), secret );
	}

	@Override
	public String toString()
	{
		return new StringBuilder()
			.append( "SharedSecretProvision{" )
			.append( "secret='" ).append( secret ).append( '\'' )
			.append( "} " )
			.append( super.toString() )
			.toString();
	}
	//endregion

	//region accessors / mutators
	public String getSecret()
	{
		return secret;
	}

	public void setSecret( String secret )
	{
		this.secret = secret;
	}
	//endregion
}
