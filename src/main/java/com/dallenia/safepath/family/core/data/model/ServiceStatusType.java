/*
 * Lists three service statuses: WIFI, LOCATION_SERVICES and UPDATE.
 */
package com.dallenia.safepath.family.core.data.model;

public enum ServiceStatusType
{
	WIFI,
	LOCATION_SERVICES,
	UPDATE;

	private ServiceStatusType()
	{
	}
}
