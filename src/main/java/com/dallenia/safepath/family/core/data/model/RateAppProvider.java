/*
 * Lists two rate-app providers, Custom and Apptentive.
 */
package com.dallenia.safepath.family.core.data.model;

public enum	RateAppProvider
{
	Custom,
	Apptentive;

	private	RateAppProvider()
	{
	}
};
