/*
 * Lists two origins of a safe-zone event, API and MANUAL.
 */
package com.dallenia.safepath.family.core.data.model;

public enum SafeZoneEventOrigin
{
	API,
	MANUAL;

	private SafeZoneEventOrigin()
	{
	}
}
