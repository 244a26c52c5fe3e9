/*
 * Captures a one-time snapshot of this device and its owner for registration. The caller supplies
 * the name, phone number, registration id, role and tracking choice, and the constructor reads
 * everything else from the Context, the build data and the JVM defaults. Every field is final and
 * set only in the constructor, so later changes on the device never reach an existing instance.
 */
package com.dallenia.safepath.family.core.data.model;

import android.content.Context;
import android.os.Build;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import app.util.DeviceUtils;

import java.util.Locale;
import java.util.TimeZone;

public class Registration
{
	public	final String			udid;
	public	final String			name;
	public	final String			platform;
	public	final PhoneNumber	phoneNumber;
	public	final String			phoneName;
	public	final String			model;
	public	final boolean			trackPosition;
	public	final boolean			receivePushAlerts;
	public	final boolean			receiveSmsAlerts;
	public	final boolean			hasTelephony;
	public	final String			timezone;
	public	final Locale			locale;
	public	final String			language;
	public	final String			projectVersion;
	public	final String			productVersion;
	public	final String			manufacturer;
	public	final String			osVersion;
	public	final DeviceRole		role;
	public	final String			registrationId;

	public Registration( Context context, String name, PhoneNumber phoneNumber, String registrationId, DeviceRole role, boolean trackPosition )
	{
		// The Context is passed to DeviceUtils here, and again for hasPhone and the two version
		// reads below.
		this.udid 				= DeviceUtils.getAndroidId( context );
		this.registrationId		= registrationId;

		this.name				= name;
		// platform is always the constant name of DevicePlatform.Android.
		this.platform			= DevicePlatform.Android.name();

		this.phoneNumber		= phoneNumber;

		// phoneName and model both take Build.MODEL, so they always hold the same string.
		this.phoneName			= Build.MODEL;
		this.model				= Build.MODEL;

		this.trackPosition		= trackPosition;
		// Push and SMS alerts start enabled for every registration; no constructor argument
		// changes them.
		this.receivePushAlerts	= true;
		this.receiveSmsAlerts	= true;
		this.hasTelephony		= DeviceUtils.hasPhone( context );
		// Time zone ID, locale and language come from the JVM defaults at construction time; for
		// example, a default locale of en_US gives the language "en".
		this.timezone			= TimeZone.getDefault().getID();
		this.locale				= Locale.getDefault();
		this.language			= Locale.getDefault().getLanguage();
		this.projectVersion		= DeviceUtils.getVersionDetailed( context );
		this.productVersion		= DeviceUtils.getVersionProduct( context );
		this.manufacturer		= Build.MANUFACTURER;
		// Holds the user-visible release string, not the numeric SDK level.
		this.osVersion			= Build.VERSION.RELEASE;
		this.role				= role;
	}

	//region accessors / mutators
	public String getUdid()
	{
		return udid;
	}

	public String getName()
	{
		return name;
	}

	public String getPlatform()
	{
		return platform;
	}

	public PhoneNumber getPhoneNumber()
	{
		return phoneNumber;
	}

	public String getPhoneName()
	{
		return phoneName;
	}

	public String getModel()
	{
		return model;
	}

	public boolean isTrackPosition()
	{
		return trackPosition;
	}

	public boolean isReceivePushAlerts()
	{
		return receivePushAlerts;
	}

	public boolean isReceiveSmsAlerts()
	{
		return receiveSmsAlerts;
	}

	public boolean isHasTelephony()
	{
		return hasTelephony;
	}

	public String getTimezone()
	{
		return timezone;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public String getLanguage()
	{
		return language;
	}

	public String getProjectVersion()
	{
		return projectVersion;
	}

	public String getProductVersion()
	{
		return productVersion;
	}

	public String getManufacturer()
	{
		return manufacturer;
	}

	public String getOsVersion()
	{
		return osVersion;
	}

	public DeviceRole getRole()
	{
		return role;
	}

	public String getRegistrationId()
	{
		return registrationId;
	}
	//endregion
}
