package com.dallenia.safepath.family.core.data.model;

public enum SetupType
{
	Apps,
	UrlFilter,
	DeviceAdmin,
	Enroll;

	private SetupType()
	{

	}
}
