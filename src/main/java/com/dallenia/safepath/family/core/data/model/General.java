/*
 * Holds general settings as mutable public fields, each reachable both directly and through a
 * getter and setter that read or write it with no checks, conversion or copying. Fields never
 * assigned keep Java's defaults of 0, 0.0, false or null, so an empty instance reads as all zeros,
 * all false and all null. equals and hashCode treat two instances as the same when every declared
 * field matches, and toString prints each field with a label. All state lives in the instance
 * itself and no call order is needed, but changing any field also changes the hash.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;
import java.util.Objects;

/**
 * Has no declared constructor, so the implicit no-argument one yields an instance full of default
 * values. The class is not final, yet equals checks the exact runtime class, so a subclass
 * instance never equals a General.
 */
public class General {
    /**
     * The alert timer total and warning times are two independent ints, and nothing here relates
     * them, so a warning larger than the total is stored as given.
     */
    public int alertTimerTotalTimeSeconds;
    public int alertTimerWarningTimeSeconds;
    /**
     * The minimum version is kept as plain text, and this class never parses or compares it; null
     * means it was never set.
     */
    public String androidForceFirstRunMinimumVersion;
    /**
     * The seven androidJob interval fields are plain ints with no range check, so an unset one
     * reads 0 and a negative value is kept as is.
     */
    public int androidJobAccountIntervalMinutes;
    public int androidJobAppsSyncIntervalMinutes;
    public int androidJobGeofencingIntervalMinutes;
    public int androidJobLocalizationIntervalMinutes;
    public int androidJobParentalControlsIntervalMinutes;
    public int androidJobSettingsIntervalMinutes;
    public int androidJobStatusIntervalMinutes;
    public String androidStoreUrl;
    /**
     * Held by reference, so the getter hands back the same object the setter received, and equals
     * defers to that type's own equals through Objects.equals.
     */
    public ApptentiveSettings apptentiveSettings;
    /**
     * An unset threshold reads 0, the int default, and is indistinguishable from an explicit 0.
     */
    public int batteryLevelThresholdLow;
    public boolean changePasswordEnabled;
    public int checkInLocationTimeoutSeconds;
    public String defaultCountryCode;
    public int deviceAdminReminderIntervalDays;
    public int deviceEventsDefaultPeriod;
    public int deviceEventsMinimumEvents;
    public int deviceNotRespondingIntervalMinutes;
    /**
     * Compared with Objects.equals, so two null references count as equal and a null and a
     * non-null never do.
     */
    public DriveConfiguration driveConfiguration;
    /**
     * The three analytics flags read false until set, since that is the boolean default.
     */
    public boolean firebaseAnalyticsEventsEnabled;
    public boolean firebaseAnalyticsPageViewsEnabled;
    public boolean firebaseAnalyticsUserPropertiesEnabled;
    /**
     * equals compares this field with == rather than equals, so two distinct objects with equal
     * contents make the instances unequal.
     */
    public HomeView homeView;
    public boolean inviteByEmailEnabled;
    public boolean inviteByPhoneNumberEnabled;
    public String iosForceFirstRunMinimumVersion;
    public String iosMdmScheme;
    public String iosScheme;
    public String iosStoreRatingUrl;
    public String iosStoreUrl;
    public int lastCheckInTimeoutMinutes;
    public int lastOnDemandRequestTimeoutMinutes;
    public int lastPanicAlertTimeoutMinutes;
    /**
     * The list is stored and returned as the same reference, with no copy made and no size or
     * order check, so a caller that keeps and edits it changes this object's equality and hash.
     */
    public List<Integer> locationUpdatePeriodRange;
    public int locationValidityMinutes;
    /**
     * Latitude and longitude default to 0.0 each, so an unset pair reads as the point 0,0 rather
     * than as absent.
     */
    public double mapDefaultLocationLatitude;
    public double mapDefaultLocationLongitude;
    public String mapProvider;
    /**
     * Stored as an ordinary String, so toString prints it in full along with the other text
     * fields.
     */
    public String mapProviderKey;
    public int mapViewLocateCommandMaximumDistance;
    public boolean mdmEnrollmentEnabled;
    public String pageFaqUrl;
    public String pagePricePlanFaqUrl;
    public boolean pagePricePlansEnabled;
    public boolean parentalControlsEnabled;
    public boolean passwordConfirmationEnabled;
    public int passwordMinimumLength;
    public boolean phoneNumberValidationEnabled;
    public int rateAppDelayIntervalMinutes;
    /**
     * Compared by identity with ==, as with homeView and usernameType.
     */
    public RateAppProvider rateAppProvider;
    public int rateAppReminderIntervalMinutes;
    public int rateAppThreshold;
    public boolean registrationEnabled;
    public boolean registrationPasswordEnabled;
    public int ringMinimumIntervalBetweenRetriesMinutes;
    public int ringTimeoutMinutes;
    public int runtimePermissionsIntervalMinutes;
    /**
     * The three safe zone radii are independent ints with no ordering enforced, so a minimum above
     * the maximum or a default outside them is kept.
     */
    public int safeZoneDefaultRadius;
    public int safeZoneMaximumRadius;
    public int safeZoneMinimumRadius;
    public String staticMapAlternativeMarkerUrl;
    public String staticMapMarkerUrl;
    public String tenantResourcesBaseUrl;
    /**
     * Compared with == in equals, so only the same reference counts as a match.
     */
    public UsernameType usernameType;
    /**
     * Declared last, and toString prints it under the label gallevoKey rather than its own field
     * name, so a search of logged output must use that label.
     */
    public String driveProviderKey;

    /**
     * Reads the public field directly, so it always agrees with any direct field write made
     * without the setter.
     */
    public int getAlertTimerTotalTimeSeconds() {
        return alertTimerTotalTimeSeconds;
    }

    public int getAlertTimerWarningTimeSeconds() {
        return alertTimerWarningTimeSeconds;
    }

    /**
     * Returns null when no version was ever set; callers that compare versions need to handle that
     * case.
     */
    public String getAndroidForceFirstRunMinimumVersion() {
        return androidForceFirstRunMinimumVersion;
    }

    public int getAndroidJobAccountIntervalMinutes() {
        return androidJobAccountIntervalMinutes;
    }

    public int getAndroidJobAppsSyncIntervalMinutes() {
        return androidJobAppsSyncIntervalMinutes;
    }

    public int getAndroidJobGeofencingIntervalMinutes() {
        return androidJobGeofencingIntervalMinutes;
    }

    public int getAndroidJobLocalizationIntervalMinutes() {
        return androidJobLocalizationIntervalMinutes;
    }

    public int getAndroidJobParentalControlsIntervalMinutes() {
        return androidJobParentalControlsIntervalMinutes;
    }

    public int getAndroidJobSettingsIntervalMinutes() {
        return androidJobSettingsIntervalMinutes;
    }

    public int getAndroidJobStatusIntervalMinutes() {
        return androidJobStatusIntervalMinutes;
    }

    /**
     * Returns the stored String unchanged, with no URL parsing or check.
     */
    public String getAndroidStoreUrl() {
        return androidStoreUrl;
    }

    /**
     * Returns the live reference, so changes made through it show up in this instance's equals,
     * hashCode and toString.
     */
    public ApptentiveSettings getApptentiveSettings() {
        return apptentiveSettings;
    }

    /**
     * Returns 0 if the value was never set.
     */
    public int getBatteryLevelThresholdLow() {
        return batteryLevelThresholdLow;
    }

    public boolean isChangePasswordEnabled() {
        return changePasswordEnabled;
    }

    public int getCheckInLocationTimeoutSeconds() {
        return checkInLocationTimeoutSeconds;
    }

    /**
     * Returns the stored code as given, with no case change or format check; null when unset.
     */
    public String getDefaultCountryCode() {
        return defaultCountryCode;
    }

    public int getDeviceAdminReminderIntervalDays() {
        return deviceAdminReminderIntervalDays;
    }

    public int getDeviceEventsDefaultPeriod() {
        return deviceEventsDefaultPeriod;
    }

    public int getDeviceEventsMinimumEvents() {
        return deviceEventsMinimumEvents;
    }

    public int getDeviceNotRespondingIntervalMinutes() {
        return deviceNotRespondingIntervalMinutes;
    }

    /**
     * Returns the shared object, not a copy; null when unset.
     */
    public DriveConfiguration getDriveConfiguration() {
        return driveConfiguration;
    }

    /**
     * Returns null until setDriveProviderKey or a direct field write assigns a value.
     */
    public String getDriveProviderKey() {
        return driveProviderKey;
    }

    public boolean isFirebaseAnalyticsEventsEnabled() {
        return firebaseAnalyticsEventsEnabled;
    }

    public boolean isFirebaseAnalyticsPageViewsEnabled() {
        return firebaseAnalyticsPageViewsEnabled;
    }

    public boolean isFirebaseAnalyticsUserPropertiesEnabled() {
        return firebaseAnalyticsUserPropertiesEnabled;
    }

    /**
     * Returns the stored reference, which equals compares by identity.
     */
    public HomeView getHomeView() {
        return homeView;
    }

    public boolean isInviteByEmailEnabled() {
        return inviteByEmailEnabled;
    }

    public boolean isInviteByPhoneNumberEnabled() {
        return inviteByPhoneNumberEnabled;
    }

    public String getIosForceFirstRunMinimumVersion() {
        return iosForceFirstRunMinimumVersion;
    }

    public String getIosMdmScheme() {
        return iosMdmScheme;
    }

    public String getIosScheme() {
        return iosScheme;
    }

    public String getIosStoreRatingUrl() {
        return iosStoreRatingUrl;
    }

    public String getIosStoreUrl() {
        return iosStoreUrl;
    }

    public int getLastCheckInTimeoutMinutes() {
        return lastCheckInTimeoutMinutes;
    }

    public int getLastOnDemandRequestTimeoutMinutes() {
        return lastOnDemandRequestTimeoutMinutes;
    }

    public int getLastPanicAlertTimeoutMinutes() {
        return lastPanicAlertTimeoutMinutes;
    }

    /**
     * Returns the same list object the field holds, so adding to or removing from it changes this
     * instance's hash and equality at once.
     */
    public List<Integer> getLocationUpdatePeriodRange() {
        return locationUpdatePeriodRange;
    }

    public int getLocationValidityMinutes() {
        return locationValidityMinutes;
    }

    /**
     * Returns 0.0 when unset, the double default, which equals still treats as a real coordinate.
     */
    public double getMapDefaultLocationLatitude() {
        return mapDefaultLocationLatitude;
    }

    public double getMapDefaultLocationLongitude() {
        return mapDefaultLocationLongitude;
    }

    /**
     * Returns the stored name unchanged; null when never set.
     */
    public String getMapProvider() {
        return mapProvider;
    }

    public String getMapProviderKey() {
        return mapProviderKey;
    }

    public int getMapViewLocateCommandMaximumDistance() {
        return mapViewLocateCommandMaximumDistance;
    }

    public boolean isMdmEnrollmentEnabled() {
        return mdmEnrollmentEnabled;
    }

    public String getPageFaqUrl() {
        return pageFaqUrl;
    }

    public String getPagePricePlanFaqUrl() {
        return pagePricePlanFaqUrl;
    }

    public boolean isPagePricePlansEnabled() {
        return pagePricePlansEnabled;
    }

    public boolean isParentalControlsEnabled() {
        return parentalControlsEnabled;
    }

    public boolean isPasswordConfirmationEnabled() {
        return passwordConfirmationEnabled;
    }

    /**
     * Returns whatever was stored, including 0 or a negative number, since nothing bounds it.
     */
    public int getPasswordMinimumLength() {
        return passwordMinimumLength;
    }

    public boolean isPhoneNumberValidationEnabled() {
        return phoneNumberValidationEnabled;
    }

    public int getRateAppDelayIntervalMinutes() {
        return rateAppDelayIntervalMinutes;
    }

    /**
     * Returns the stored reference; equality on it is by identity.
     */
    public RateAppProvider getRateAppProvider() {
        return rateAppProvider;
    }

    public int getRateAppReminderIntervalMinutes() {
        return rateAppReminderIntervalMinutes;
    }

    public int getRateAppThreshold() {
        return rateAppThreshold;
    }

    public boolean isRegistrationEnabled() {
        return registrationEnabled;
    }

    public boolean isRegistrationPasswordEnabled() {
        return registrationPasswordEnabled;
    }

    public int getRingMinimumIntervalBetweenRetriesMinutes() {
        return ringMinimumIntervalBetweenRetriesMinutes;
    }

    public int getRingTimeoutMinutes() {
        return ringTimeoutMinutes;
    }

    public int getRuntimePermissionsIntervalMinutes() {
        return runtimePermissionsIntervalMinutes;
    }

    /**
     * Returns the stored default radius even when it lies outside the stored minimum and maximum.
     */
    public int getSafeZoneDefaultRadius() {
        return safeZoneDefaultRadius;
    }

    public int getSafeZoneMaximumRadius() {
        return safeZoneMaximumRadius;
    }

    public int getSafeZoneMinimumRadius() {
        return safeZoneMinimumRadius;
    }

    public String getStaticMapAlternativeMarkerUrl() {
        return staticMapAlternativeMarkerUrl;
    }

    public String getStaticMapMarkerUrl() {
        return staticMapMarkerUrl;
    }

    public String getTenantResourcesBaseUrl() {
        return tenantResourcesBaseUrl;
    }

    /**
     * Returns null until a value is assigned.
     */
    public UsernameType getUsernameType() {
        return usernameType;
    }

    /**
     * Stores the argument with no range check, so 0 or a negative number is kept.
     */
    public void setAlertTimerTotalTimeSeconds(int alertTimerTotalTimeSeconds) {
        this.alertTimerTotalTimeSeconds = alertTimerTotalTimeSeconds;
    }

    public void setAlertTimerWarningTimeSeconds(int alertTimerWarningTimeSeconds) {
        this.alertTimerWarningTimeSeconds = alertTimerWarningTimeSeconds;
    }

    /**
     * Accepts null, which clears the field back to its unset state.
     */
    public void setAndroidForceFirstRunMinimumVersion(String androidForceFirstRunMinimumVersion) {
        this.androidForceFirstRunMinimumVersion = androidForceFirstRunMinimumVersion;
    }

    /**
     * Like every int setter here, this overwrites the field with no validation and no notice to
     * other code.
     */
    public void setAndroidJobAccountIntervalMinutes(int androidJobAccountIntervalMinutes) {
        this.androidJobAccountIntervalMinutes = androidJobAccountIntervalMinutes;
    }

    public void setAndroidJobAppsSyncIntervalMinutes(int androidJobAppsSyncIntervalMinutes) {
        this.androidJobAppsSyncIntervalMinutes = androidJobAppsSyncIntervalMinutes;
    }

    public void setAndroidJobGeofencingIntervalMinutes(int androidJobGeofencingIntervalMinutes) {
        this.androidJobGeofencingIntervalMinutes = androidJobGeofencingIntervalMinutes;
    }

    public void setAndroidJobLocalizationIntervalMinutes(int androidJobLocalizationIntervalMinutes) {
        this.androidJobLocalizationIntervalMinutes = androidJobLocalizationIntervalMinutes;
    }

    public void setAndroidJobParentalControlsIntervalMinutes(int androidJobParentalControlsIntervalMinutes) {
        this.androidJobParentalControlsIntervalMinutes = androidJobParentalControlsIntervalMinutes;
    }

    public void setAndroidJobSettingsIntervalMinutes(int androidJobSettingsIntervalMinutes) {
        this.androidJobSettingsIntervalMinutes = androidJobSettingsIntervalMinutes;
    }

    public void setAndroidJobStatusIntervalMinutes(int androidJobStatusIntervalMinutes) {
        this.androidJobStatusIntervalMinutes = androidJobStatusIntervalMinutes;
    }

    public void setAndroidStoreUrl(String androidStoreUrl) {
        this.androidStoreUrl = androidStoreUrl;
    }

    /**
     * Keeps the caller's reference; later changes to that object reach this instance as well.
     */
    public void setApptentiveSettings(ApptentiveSettings apptentiveSettings) {
        this.apptentiveSettings = apptentiveSettings;
    }

    /**
     * Any int is accepted, for example 150 or -5, and read back unchanged.
     */
    public void setBatteryLevelThresholdLow(int batteryLevelThresholdLow) {
        this.batteryLevelThresholdLow = batteryLevelThresholdLow;
    }

    public void setChangePasswordEnabled(boolean changePasswordEnabled) {
        this.changePasswordEnabled = changePasswordEnabled;
    }

    public void setCheckInLocationTimeoutSeconds(int checkInLocationTimeoutSeconds) {
        this.checkInLocationTimeoutSeconds = checkInLocationTimeoutSeconds;
    }

    /**
     * Stores the text as given, including an empty string or null.
     */
    public void setDefaultCountryCode(String defaultCountryCode) {
        this.defaultCountryCode = defaultCountryCode;
    }

    public void setDeviceAdminReminderIntervalDays(int deviceAdminReminderIntervalDays) {
        this.deviceAdminReminderIntervalDays = deviceAdminReminderIntervalDays;
    }

    public void setDeviceEventsDefaultPeriod(int deviceEventsDefaultPeriod) {
        this.deviceEventsDefaultPeriod = deviceEventsDefaultPeriod;
    }

    public void setDeviceEventsMinimumEvents(int deviceEventsMinimumEvents) {
        this.deviceEventsMinimumEvents = deviceEventsMinimumEvents;
    }

    public void setDeviceNotRespondingIntervalMinutes(int deviceNotRespondingIntervalMinutes) {
        this.deviceNotRespondingIntervalMinutes = deviceNotRespondingIntervalMinutes;
    }

    /**
     * Keeps the caller's object by reference, so equality later tracks its current state.
     */
    public void setDriveConfiguration(DriveConfiguration driveConfiguration) {
        this.driveConfiguration = driveConfiguration;
    }

    public void setDriveProviderKey(String driveProviderKey) {
        this.driveProviderKey = driveProviderKey;
    }

    public void setFirebaseAnalyticsEventsEnabled(boolean firebaseAnalyticsEventsEnabled) {
        this.firebaseAnalyticsEventsEnabled = firebaseAnalyticsEventsEnabled;
    }

    public void setFirebaseAnalyticsPageViewsEnabled(boolean firebaseAnalyticsPageViewsEnabled) {
        this.firebaseAnalyticsPageViewsEnabled = firebaseAnalyticsPageViewsEnabled;
    }

    public void setFirebaseAnalyticsUserPropertiesEnabled(boolean firebaseAnalyticsUserPropertiesEnabled) {
        this.firebaseAnalyticsUserPropertiesEnabled = firebaseAnalyticsUserPropertiesEnabled;
    }

    /**
     * Written on one line, but it behaves like the other setters and assigns the reference with no
     * check.
     */
    public void setHomeView(HomeView homeView) { this.homeView = homeView; }

    public void setInviteByEmailEnabled(boolean inviteByEmailEnabled) {
        this.inviteByEmailEnabled = inviteByEmailEnabled;
    }

    public void setInviteByPhoneNumberEnabled(boolean inviteByPhoneNumberEnabled) {
        this.inviteByPhoneNumberEnabled = inviteByPhoneNumberEnabled;
    }

    public void setIosForceFirstRunMinimumVersion(String iosForceFirstRunMinimumVersion) {
        this.iosForceFirstRunMinimumVersion = iosForceFirstRunMinimumVersion;
    }

    public void setIosMdmScheme(String iosMdmScheme) {
        this.iosMdmScheme = iosMdmScheme;
    }

    public void setIosScheme(String iosScheme) {
        this.iosScheme = iosScheme;
    }

    public void setIosStoreRatingUrl(String iosStoreRatingUrl) {
        this.iosStoreRatingUrl = iosStoreRatingUrl;
    }

    public void setIosStoreUrl(String iosStoreUrl) {
        this.iosStoreUrl = iosStoreUrl;
    }

    public void setLastCheckInTimeoutMinutes(int lastCheckInTimeoutMinutes) {
        this.lastCheckInTimeoutMinutes = lastCheckInTimeoutMinutes;
    }

    public void setLastOnDemandRequestTimeoutMinutes(int lastOnDemandRequestTimeoutMinutes) {
        this.lastOnDemandRequestTimeoutMinutes = lastOnDemandRequestTimeoutMinutes;
    }

    public void setLastPanicAlertTimeoutMinutes(int lastPanicAlertTimeoutMinutes) {
        this.lastPanicAlertTimeoutMinutes = lastPanicAlertTimeoutMinutes;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it appear
     * here and move this object's hash.
     */
    public void setLocationUpdatePeriodRange(List<Integer> locationUpdatePeriodRange) {
        this.locationUpdatePeriodRange = locationUpdatePeriodRange;
    }

    public void setLocationValidityMinutes(int locationValidityMinutes) {
        this.locationValidityMinutes = locationValidityMinutes;
    }

    /**
     * Any double is accepted, including NaN or values outside -90 to 90, since nothing checks the
     * range.
     */
    public void setMapDefaultLocationLatitude(double mapDefaultLocationLatitude) {
        this.mapDefaultLocationLatitude = mapDefaultLocationLatitude;
    }

    public void setMapDefaultLocationLongitude(double mapDefaultLocationLongitude) {
        this.mapDefaultLocationLongitude = mapDefaultLocationLongitude;
    }

    public void setMapProvider(String mapProvider) {
        this.mapProvider = mapProvider;
    }

    public void setMapProviderKey(String mapProviderKey) {
        this.mapProviderKey = mapProviderKey;
    }

    public void setMapViewLocateCommandMaximumDistance(int mapViewLocateCommandMaximumDistance) {
        this.mapViewLocateCommandMaximumDistance = mapViewLocateCommandMaximumDistance;
    }

    public void setMdmEnrollmentEnabled(boolean mdmEnrollmentEnabled) {
        this.mdmEnrollmentEnabled = mdmEnrollmentEnabled;
    }

    public void setPageFaqUrl(String pageFaqUrl) {
        this.pageFaqUrl = pageFaqUrl;
    }

    public void setPagePricePlanFaqUrl(String pagePricePlanFaqUrl) {
        this.pagePricePlanFaqUrl = pagePricePlanFaqUrl;
    }

    public void setPagePricePlansEnabled(boolean pagePricePlansEnabled) {
        this.pagePricePlansEnabled = pagePricePlansEnabled;
    }

    public void setParentalControlsEnabled(boolean parentalControlsEnabled) {
        this.parentalControlsEnabled = parentalControlsEnabled;
    }

    public void setPasswordConfirmationEnabled(boolean passwordConfirmationEnabled) {
        this.passwordConfirmationEnabled = passwordConfirmationEnabled;
    }

    /**
     * No lower bound applies, so setting -1 stores -1 and reading it back gives -1.
     */
    public void setPasswordMinimumLength(int passwordMinimumLength) {
        this.passwordMinimumLength = passwordMinimumLength;
    }

    public void setPhoneNumberValidationEnabled(boolean phoneNumberValidationEnabled) {
        this.phoneNumberValidationEnabled = phoneNumberValidationEnabled;
    }

    public void setRateAppDelayIntervalMinutes(int rateAppDelayIntervalMinutes) {
        this.rateAppDelayIntervalMinutes = rateAppDelayIntervalMinutes;
    }

    /**
     * Replaces the stored reference; passing null clears it.
     */
    public void setRateAppProvider(RateAppProvider rateAppProvider) {
        this.rateAppProvider = rateAppProvider;
    }

    public void setRateAppReminderIntervalMinutes(int rateAppReminderIntervalMinutes) {
        this.rateAppReminderIntervalMinutes = rateAppReminderIntervalMinutes;
    }

    public void setRateAppThreshold(int rateAppThreshold) {
        this.rateAppThreshold = rateAppThreshold;
    }

    public void setRegistrationEnabled(boolean registrationEnabled) {
        this.registrationEnabled = registrationEnabled;
    }

    public void setRegistrationPasswordEnabled(boolean registrationPasswordEnabled) {
        this.registrationPasswordEnabled = registrationPasswordEnabled;
    }

    public void setRingMinimumIntervalBetweenRetriesMinutes(int ringMinimumIntervalBetweenRetriesMinutes) {
        this.ringMinimumIntervalBetweenRetriesMinutes = ringMinimumIntervalBetweenRetriesMinutes;
    }

    public void setRingTimeoutMinutes(int ringTimeoutMinutes) {
        this.ringTimeoutMinutes = ringTimeoutMinutes;
    }

    public void setRuntimePermissionsIntervalMinutes(int runtimePermissionsIntervalMinutes) {
        this.runtimePermissionsIntervalMinutes = runtimePermissionsIntervalMinutes;
    }

    /**
     * Does not look at the minimum or maximum, so setting 50 while the minimum is 100 still
     * succeeds.
     */
    public void setSafeZoneDefaultRadius(int safeZoneDefaultRadius) {
        this.safeZoneDefaultRadius = safeZoneDefaultRadius;
    }

    /**
     * Setting a maximum of 100 after a minimum of 500 succeeds too; nothing checks the order of
     * the three radii.
     */
    public void setSafeZoneMaximumRadius(int safeZoneMaximumRadius) {
        this.safeZoneMaximumRadius = safeZoneMaximumRadius;
    }

    public void setSafeZoneMinimumRadius(int safeZoneMinimumRadius) {
        this.safeZoneMinimumRadius = safeZoneMinimumRadius;
    }

    public void setStaticMapAlternativeMarkerUrl(String staticMapAlternativeMarkerUrl) {
        this.staticMapAlternativeMarkerUrl = staticMapAlternativeMarkerUrl;
    }

    public void setStaticMapMarkerUrl(String staticMapMarkerUrl) {
        this.staticMapMarkerUrl = staticMapMarkerUrl;
    }

    public void setTenantResourcesBaseUrl(String tenantResourcesBaseUrl) {
        this.tenantResourcesBaseUrl = tenantResourcesBaseUrl;
    }

    /**
     * Stores the reference as given, which equals later compares with ==.
     */
    public void setUsernameType(UsernameType usernameType) {
        this.usernameType = usernameType;
    }

    /**
     * Value equality over every field, matched with hashCode so that equal instances share a hash.
     * Because the fields are mutable, an instance whose fields change while it sits in a
     * hash-based set or map may no longer be found there.
     */
    @Override
    public boolean equals(Object o) {
        // The identity shortcut returns early and also covers the case where both sides are the
        // same instance with NaN coordinates.
        if (this == o) {
            return true;
        }

        // Exact class match, not instanceof, so null, other types and subclasses all return false,
        // which keeps the relation symmetric.
        if (o == null || General.class != o.getClass()) {
            return false;
        }

        // The cast is safe after the class check above, which has ruled out every other runtime
        // type.
        General general = (General) o;

        // The && chain stops at the first mismatch. ints and booleans use ==, object fields use
        // Objects.equals, which accepts nulls on either side, and homeView, rateAppProvider and
        // usernameType use identity. The coordinates go through Double.compare, so NaN equals NaN
        // while 0.0 and -0.0 differ; for example, latitudes 0.0 and -0.0 make two instances
        // unequal.
        return alertTimerTotalTimeSeconds == general.alertTimerTotalTimeSeconds &&
                alertTimerWarningTimeSeconds == general.alertTimerWarningTimeSeconds &&
                Objects.equals(androidForceFirstRunMinimumVersion, general.androidForceFirstRunMinimumVersion) &&
                androidJobAccountIntervalMinutes == general.androidJobAccountIntervalMinutes &&
                androidJobAppsSyncIntervalMinutes == general.androidJobAppsSyncIntervalMinutes &&
                androidJobGeofencingIntervalMinutes == general.androidJobGeofencingIntervalMinutes &&
                androidJobLocalizationIntervalMinutes == general.androidJobLocalizationIntervalMinutes &&
                androidJobParentalControlsIntervalMinutes == general.androidJobParentalControlsIntervalMinutes &&
                androidJobSettingsIntervalMinutes == general.androidJobSettingsIntervalMinutes &&
                androidJobStatusIntervalMinutes == general.androidJobStatusIntervalMinutes &&
                Objects.equals(androidStoreUrl, general.androidStoreUrl) &&
                Objects.equals(apptentiveSettings, general.apptentiveSettings) &&
                batteryLevelThresholdLow == general.batteryLevelThresholdLow &&
                changePasswordEnabled == general.changePasswordEnabled &&
                checkInLocationTimeoutSeconds == general.checkInLocationTimeoutSeconds &&
                Objects.equals(defaultCountryCode, general.defaultCountryCode) &&
                deviceAdminReminderIntervalDays == general.deviceAdminReminderIntervalDays &&
                deviceEventsDefaultPeriod == general.deviceEventsDefaultPeriod &&
                deviceEventsMinimumEvents == general.deviceEventsMinimumEvents &&
                deviceNotRespondingIntervalMinutes == general.deviceNotRespondingIntervalMinutes &&
                Objects.equals(driveConfiguration, general.driveConfiguration) &&
                firebaseAnalyticsEventsEnabled == general.firebaseAnalyticsEventsEnabled &&
                firebaseAnalyticsPageViewsEnabled == general.firebaseAnalyticsPageViewsEnabled &&
                firebaseAnalyticsUserPropertiesEnabled == general.firebaseAnalyticsUserPropertiesEnabled &&
                homeView == general.homeView &&
                inviteByEmailEnabled == general.inviteByEmailEnabled &&
                inviteByPhoneNumberEnabled == general.inviteByPhoneNumberEnabled &&
                Objects.equals(iosForceFirstRunMinimumVersion, general.iosForceFirstRunMinimumVersion) &&
                Objects.equals(iosMdmScheme, general.iosMdmScheme) &&
                Objects.equals(iosScheme, general.iosScheme) &&
                Objects.equals(iosStoreRatingUrl, general.iosStoreRatingUrl) &&
                Objects.equals(iosStoreUrl, general.iosStoreUrl) &&
                lastCheckInTimeoutMinutes == general.lastCheckInTimeoutMinutes &&
                lastOnDemandRequestTimeoutMinutes == general.lastOnDemandRequestTimeoutMinutes &&
                lastPanicAlertTimeoutMinutes == general.lastPanicAlertTimeoutMinutes &&
                Objects.equals(locationUpdatePeriodRange, general.locationUpdatePeriodRange) &&
                locationValidityMinutes == general.locationValidityMinutes &&
                Double.compare(general.mapDefaultLocationLatitude, mapDefaultLocationLatitude) == 0 &&
                Double.compare(general.mapDefaultLocationLongitude, mapDefaultLocationLongitude) == 0 &&
                Objects.equals(mapProvider, general.mapProvider) &&
                Objects.equals(mapProviderKey, general.mapProviderKey) &&
                mapViewLocateCommandMaximumDistance == general.mapViewLocateCommandMaximumDistance &&
                mdmEnrollmentEnabled == general.mdmEnrollmentEnabled &&
                Objects.equals(pageFaqUrl, general.pageFaqUrl) &&
                Objects.equals(pagePricePlanFaqUrl, general.pagePricePlanFaqUrl) &&
                pagePricePlansEnabled == general.pagePricePlansEnabled &&
                parentalControlsEnabled == general.parentalControlsEnabled &&
                passwordConfirmationEnabled == general.passwordConfirmationEnabled &&
                passwordMinimumLength == general.passwordMinimumLength &&
                phoneNumberValidationEnabled == general.phoneNumberValidationEnabled &&
                rateAppProvider == general.rateAppProvider &&
                rateAppDelayIntervalMinutes == general.rateAppDelayIntervalMinutes &&
                rateAppReminderIntervalMinutes == general.rateAppReminderIntervalMinutes &&
                rateAppThreshold == general.rateAppThreshold &&
                registrationEnabled == general.registrationEnabled &&
                registrationPasswordEnabled == general.registrationPasswordEnabled &&
                ringMinimumIntervalBetweenRetriesMinutes == general.ringMinimumIntervalBetweenRetriesMinutes &&
                ringTimeoutMinutes == general.ringTimeoutMinutes &&
                runtimePermissionsIntervalMinutes == general.runtimePermissionsIntervalMinutes &&
                safeZoneDefaultRadius == general.safeZoneDefaultRadius &&
                safeZoneMaximumRadius == general.safeZoneMaximumRadius &&
                safeZoneMinimumRadius == general.safeZoneMinimumRadius &&
                Objects.equals(staticMapAlternativeMarkerUrl, general.staticMapAlternativeMarkerUrl) &&
                Objects.equals(staticMapMarkerUrl, general.staticMapMarkerUrl) &&
                Objects.equals(tenantResourcesBaseUrl, general.tenantResourcesBaseUrl) &&
                usernameType == general.usernameType &&
                Objects.equals(driveProviderKey, general.driveProviderKey);
    }

    /**
     * Covers the same fields that equals checks, so any two instances equal under equals get the
     * same hash. The identity-compared fields stay consistent too, because the same reference
     * always has the same hash.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes each value into an array and folds it as 31 * result + element hash,
        // starting from 1 and using 0 for null. For two values 1 and null, the result is 31 * (31
        // * 1 + 1) + 0 = 992. Boxed doubles hash by their bits, so 0.0 and -0.0 hash apart, which
        // agrees with Double.compare in equals.
        return Objects.hash(
                alertTimerTotalTimeSeconds, alertTimerWarningTimeSeconds, androidForceFirstRunMinimumVersion,
                androidJobAccountIntervalMinutes, androidJobAppsSyncIntervalMinutes,
                androidJobGeofencingIntervalMinutes, androidJobLocalizationIntervalMinutes,
                androidJobParentalControlsIntervalMinutes, androidJobSettingsIntervalMinutes,
                androidJobStatusIntervalMinutes, androidStoreUrl, apptentiveSettings, batteryLevelThresholdLow,
                changePasswordEnabled, checkInLocationTimeoutSeconds, defaultCountryCode,
                deviceAdminReminderIntervalDays, deviceEventsDefaultPeriod, deviceEventsMinimumEvents,
                deviceNotRespondingIntervalMinutes, driveConfiguration, firebaseAnalyticsEventsEnabled,
                firebaseAnalyticsPageViewsEnabled, firebaseAnalyticsUserPropertiesEnabled, homeView,
                inviteByEmailEnabled, inviteByPhoneNumberEnabled, iosForceFirstRunMinimumVersion, iosMdmScheme,
                iosScheme, iosStoreRatingUrl, iosStoreUrl, lastCheckInTimeoutMinutes,
                lastOnDemandRequestTimeoutMinutes, lastPanicAlertTimeoutMinutes, locationUpdatePeriodRange,
                locationValidityMinutes, mapDefaultLocationLatitude, mapDefaultLocationLongitude, mapProvider,
                mapProviderKey, mapViewLocateCommandMaximumDistance, mdmEnrollmentEnabled, pageFaqUrl,
                pagePricePlanFaqUrl, pagePricePlansEnabled, parentalControlsEnabled, passwordConfirmationEnabled,
                passwordMinimumLength, phoneNumberValidationEnabled, rateAppProvider, rateAppDelayIntervalMinutes,
                rateAppReminderIntervalMinutes, rateAppThreshold, registrationEnabled, registrationPasswordEnabled,
                ringMinimumIntervalBetweenRetriesMinutes, ringTimeoutMinutes, runtimePermissionsIntervalMinutes,
                safeZoneDefaultRadius, safeZoneMaximumRadius, safeZoneMinimumRadius, staticMapAlternativeMarkerUrl,
                staticMapMarkerUrl, tenantResourcesBaseUrl, usernameType, driveProviderKey
        );
    }

    /**
     * Builds a single-line text form of every field, in roughly declaration order, for logging or
     * debugging.
     */
    @Override
    public String toString() {
        // Most String fields and apptentiveSettings are wrapped in single quotes, while numbers,
        // flags and the other objects are not. Concatenating null gives the text null, so an unset
        // androidStoreUrl prints as androidStoreUrl='null', the same as the literal string "null"
        // would.
        return "General{" +
                "alertTimerTotalTimeSeconds=" + alertTimerTotalTimeSeconds +
                ", alertTimerWarningTimeSeconds=" + alertTimerWarningTimeSeconds +
                ", androidForceFirstRunMinimumVersion='" + androidForceFirstRunMinimumVersion + '\'' +
                ", androidJobAccountIntervalMinutes=" + androidJobAccountIntervalMinutes +
                ", androidJobAppsSyncIntervalMinutes=" + androidJobAppsSyncIntervalMinutes +
                ", androidJobGeofencingIntervalMinutes=" + androidJobGeofencingIntervalMinutes +
                ", androidJobLocalizationIntervalMinutes=" + androidJobLocalizationIntervalMinutes +
                ", androidJobParentalControlsIntervalMinutes=" + androidJobParentalControlsIntervalMinutes +
                ", androidJobSettingsIntervalMinutes=" + androidJobSettingsIntervalMinutes +
                ", androidJobStatusIntervalMinutes=" + androidJobStatusIntervalMinutes +
                ", androidStoreUrl='" + androidStoreUrl + '\'' +
                ", apptentiveSettings='" + apptentiveSettings + '\'' +
                ", batteryLevelThresholdLow=" + batteryLevelThresholdLow +
                ", changePasswordEnabled=" + changePasswordEnabled +
                ", checkInLocationTimeoutSeconds=" + checkInLocationTimeoutSeconds +
                ", defaultCountryCode='" + defaultCountryCode + '\'' +
                ", deviceAdminReminderIntervalDays=" + deviceAdminReminderIntervalDays +
                ", deviceEventsDefaultPeriod=" + deviceEventsDefaultPeriod +
                ", deviceEventsMinimumEvents=" + deviceEventsMinimumEvents +
                ", deviceNotRespondingIntervalMinutes=" + deviceNotRespondingIntervalMinutes +
                ", driveConfiguration=" + driveConfiguration +
                ", firebaseAnalyticsEventsEnabled=" + firebaseAnalyticsEventsEnabled +
                ", firebaseAnalyticsPageViewsEnabled=" + firebaseAnalyticsPageViewsEnabled +
                ", firebaseAnalyticsUserPropertiesEnabled=" + firebaseAnalyticsUserPropertiesEnabled +
                ", homeView" + homeView +
                ", inviteByEmailEnabled=" + inviteByEmailEnabled +
                ", inviteByPhoneNumberEnabled=" + inviteByPhoneNumberEnabled +
                ", iosForceFirstRunMinimumVersion='" + iosForceFirstRunMinimumVersion + '\'' +
                ", iosMdmScheme='" + iosMdmScheme + '\'' +
                ", iosScheme='" + iosScheme + '\'' +
                ", iosStoreRatingUrl='" + iosStoreRatingUrl + '\'' +
                ", iosStoreUrl='" + iosStoreUrl + '\'' +
                ", lastCheckInTimeoutMinutes=" + lastCheckInTimeoutMinutes +
                ", lastOnDemandRequestTimeoutMinutes=" + lastOnDemandRequestTimeoutMinutes +
                ", lastPanicAlertTimeoutMinutes=" + lastPanicAlertTimeoutMinutes +
                ", locationUpdatePeriodRange=" + locationUpdatePeriodRange +
                ", locationValidityMinutes=" + locationValidityMinutes +
                ", mapDefaultLocationLatitude=" + mapDefaultLocationLatitude +
                ", mapDefaultLocationLongitude=" + mapDefaultLocationLongitude +
                ", mapProvider='" + mapProvider + '\'' +
                ", mapProviderKey='" + mapProviderKey + '\'' +
                ", mapViewLocateCommandMaximumDistance=" + mapViewLocateCommandMaximumDistance +
                ", mdmEnrollmentEnabled=" + mdmEnrollmentEnabled +
                ", pageFaqUrl='" + pageFaqUrl + '\'' +
                ", pagePricePlanFaqUrl='" + pagePricePlanFaqUrl + '\'' +
                ", pagePricePlansEnabled=" + pagePricePlansEnabled +
                ", parentalControlsEnabled=" + parentalControlsEnabled +
                ", passwordConfirmationEnabled=" + passwordConfirmationEnabled +
                ", passwordMinimumLength=" + passwordMinimumLength +
                ", phoneNumberValidationEnabled=" + phoneNumberValidationEnabled +
                ", rateAppProvider=" + rateAppProvider +
                ", rateAppDelayIntervalMinutes=" + rateAppDelayIntervalMinutes +
                ", rateAppReminderIntervalMinutes=" + rateAppReminderIntervalMinutes +
                ", rateAppThreshold=" + rateAppThreshold +
                ", registrationEnabled=" + registrationEnabled +
                ", registrationPasswordEnabled=" + registrationPasswordEnabled +
                ", ringMinimumIntervalBetweenRetriesMinutes=" + ringMinimumIntervalBetweenRetriesMinutes +
                ", ringTimeoutMinutes=" + ringTimeoutMinutes +
                ", runtimePermissionsIntervalMinutes=" + runtimePermissionsIntervalMinutes +
                ", safeZoneDefaultRadius=" + safeZoneDefaultRadius +
                ", safeZoneMaximumRadius=" + safeZoneMaximumRadius +
                ", safeZoneMinimumRadius=" + safeZoneMinimumRadius +
                ", staticMapAlternativeMarkerUrl='" + staticMapAlternativeMarkerUrl + '\'' +
                ", staticMapMarkerUrl='" + staticMapMarkerUrl + '\'' +
                ", tenantResourcesBaseUrl='" + tenantResourcesBaseUrl + '\'' +
                ", usernameType=" + usernameType +
                ", gallevoKey='" + driveProviderKey + '\'' +
                '}';
    }
}
