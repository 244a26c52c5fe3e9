package com.dallenia.safepath.family.core.data.model;

import com.google.gson.annotations.SerializedName;

public enum SetupType
{
	@SerializedName("Apps")
	APP,
	@SerializedName("UrlFilter")
	URL,
	DeviceAdmin,
	Enroll;

	/** The names the parental-controls list calls APP and URL by. */
	public static final SetupType Apps = APP;
	public static final SetupType UrlFilter = URL;

	private SetupType()
	{

	}

	/** The name the backend knows the setup type by. */
	@Override
	public String toString()
	{
		return this == APP ? "Apps" : this == URL ? "UrlFilter" : name();
	}
}
