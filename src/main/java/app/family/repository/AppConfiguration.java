/*
 * Declares the read side of the client configuration: typed getters for general, URL-filter and
 * per-device-type locate settings, plus isConfigurationCached, refreshConfiguration and clear to
 * manage the cached copy. Most getters carry a 2 suffix. Most of the default methods further down
 * give shorter aliases that only forward to those getters, sometimes under a different name. Two
 * defaults return constants instead of reading any setting. Callers that need fresh values call
 * refreshConfiguration and then read through the getters again.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.AndroidBrowser;
import com.dallenia.safepath.family.core.data.model.ApptentiveSettings;
import com.dallenia.safepath.family.core.data.model.BlockedCategory;
import com.dallenia.safepath.family.core.data.model.DeviceConfiguration;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.HomeView;
import com.dallenia.safepath.family.core.data.model.RateAppProvider;
import com.dallenia.safepath.family.core.data.model.UsernameType;

import java.util.List;

import io.reactivex.Completable;

public interface AppConfiguration {

    ApptentiveSettings getApptentiveSettings2();

    boolean isPagePricePlansEnabled2();

    boolean isPhoneNumberValidationEnabled2();

    HomeView getHomeView2();

    boolean isFirebaseAnalyticsPageViewsEnabled2();
    boolean isFirebaseAnalyticsUserPropertiesEnabled2();
    boolean isFirebaseAnalyticsEventsEnabled2();

    String getDriveProviderKey2();

    /**
     * Returned as a plain list of integers; the alias getUpdatePeriodLimits hands back this same
     * list.
     */
    List<Integer> getLocationUpdatePeriodRange2();

    boolean isMdmEnrollmentEnabled2();

    String getAssetsUrl();

    boolean isRegistrationEnabled2();
    boolean isRegistrationPasswordEnabled2();
    boolean isPasswordConfirmationEnabled2();

    String getDefaultCountryCode2();
    int getMapViewLocateCommandMaximumDistance2();
    String getStaticMapMarkerUrl2();
    String getStaticMapAlternativeMarkerUrl2();
    String getStandardMapStartMarkerUrl2();
    String getStandardMapEndMarkerUrl2();
    String getHybridMapStartMarkerUrl2();
    String getHybridMapEndMarkerUrl2();
    double getMapDefaultLocationLatitude2();
    double getMapDefaultLocationLongitude2();
    String getPageFaqUrl2();
    String getPagePricePlanFaqUrl2();
    boolean isInviteByEmailEnabled2();
    String getAndroidForceFirstRunMinimumVersion2();

    UsernameType getUsernameType2();

    AndroidBrowser getAndroidBrowser2();

    /**
     * Takes a URL template and binds it to the current API host; the implementation returns null
     * when the template is null or the API base URL cannot be parsed.
     */
    String resolveDomainUrl(String baseUrl);

    boolean isConfigurationCached();

    /**
     * The implementation clears the cached configuration and then decides whether avatars must be
     * force-refreshed as well, so callers should treat a refresh as touching both.
     */
    Completable refreshConfiguration();

    void clear();

    <T extends DeviceConfiguration> T getDeviceConfiguration2(Class<T> configurationClass);

    int getRingTimeoutMinutes2();
    int getAlertTimerTotalTimeSeconds2();
    int getDeviceAdminReminderIntervalDays2();
    int getLastCheckInTimeoutMinutes2();
    int getCheckInLocationTimeoutSeconds2();
    int getLastPanicAlertTimeoutMinutes2();

    int getDeviceEventsDefaultPeriod2();
    int getDeviceEventsMinimumEvents2();
    int getRingMinimumIntervalBetweenRetriesMinutes2();
    int getLocationValidityMinutes2();
    int getLastOnDemandRequestTimeoutMinutes2();
    int getDeviceNotRespondingIntervalMinutes2();
    int getBatteryLevelThresholdLow2();

    int getSafeZoneDefaultRadius2();
    int getSafeZoneMinimumRadius2();
    int getSafeZoneMaximumRadius2();

    boolean isChangePasswordEnabled2();

    int getPasswordMinimumLength2();

    RateAppProvider getRateAppProvider2();
    int getRateAppDelayIntervalMinutes2();
    int getRateAppReminderIntervalMinutes2();
    int getRateAppThreshold2();

    int getAndroidJobGeofencingIntervalMinutes2();
    int getAndroidJobLocalizationIntervalMinutes2();
    int getAndroidJobSettingsIntervalMinutes2();
    int getAndroidJobAccountIntervalMinutes2();
    int getAndroidJobParentalControlsIntervalMinutes2();
    int getAndroidJobAppsSyncIntervalMinutes2();
    int getAndroidJobStatusIntervalMinutes2();

    /**
     * These three getters take a DeviceType because each device type can carry its own
     * LocateConfiguration; the implementation falls back to fixed defaults when none applies.
     */
    int getLocateCommandProcessTimeout(DeviceType type);
    int getLocateCommandInterval(DeviceType type);
    int getLocateCommandTimeoutRetries(DeviceType type);
    List<BlockedCategory> getBlockedCategories2();

    /**
     * Most defaults below only forward to a suffixed getter, returning its value unchanged or
     * widened to long.
     */
    default UsernameType getUsernameType() {
        return getUsernameType2();
    }

    default boolean isRegistrationPasswordEnabled() {
        return isRegistrationPasswordEnabled2();
    }

    default int getPasswordMinimumLength() {
        return getPasswordMinimumLength2();
    }

    default HomeView getHomeView() {
        return getHomeView2();
    }

    default boolean isChangePasswordEnabled() {
        return isChangePasswordEnabled2();
    }

    default List<BlockedCategory> getBlockedCategories() {
        return getBlockedCategories2();
    }

    default boolean isPhoneNumberValidationEnabled() {
        return isPhoneNumberValidationEnabled2();
    }

    default AndroidBrowser getAndroidBrowser() {
        return getAndroidBrowser2();
    }

    default int getDeviceNotRespondingIntervalMinutes() {
        return getDeviceNotRespondingIntervalMinutes2();
    }

    default long getCurrentTimeMillis() {
        return getLastPanicAlertTimeoutMinutes2();
    }

    /**
     * Returns the panic alert timeout in minutes widened to long, with no unit conversion: a
     * configured 15 gives 15.
     */
    default long getPanicAlertDuration() {
        return getLastPanicAlertTimeoutMinutes2();
    }

    default boolean isMdmSetupEnabled() {
        return isMdmEnrollmentEnabled2();
    }

    /**
     * getRefreshInterval and getLocateInterval both return getLocateCommandInterval for the same
     * type, so the two always agree.
     */
    default int getRefreshInterval(DeviceType type) {
        return getLocateCommandInterval(type);
    }

    default int getLocationTimeout(DeviceType type) {
        return getLocateCommandProcessTimeout(type);
    }

    default String getPricePlanFaqUrl() {
        return getPagePricePlanFaqUrl2();
    }

    default int getDeviceAdminReminderDays() {
        return getDeviceAdminReminderIntervalDays2();
    }

    default List<Integer> getUpdatePeriodLimits() {
        return getLocationUpdatePeriodRange2();
    }

    default int getLocateInterval(DeviceType type) {
        return getLocateCommandInterval(type);
    }

    /**
     * The value is returned as configured with no conversion, so its unit is that of
     * getDeviceEventsDefaultPeriod2.
     */
    default int getHistoryPeriodSeconds() {
        return getDeviceEventsDefaultPeriod2();
    }

    /** No setting turns iOS developer mode on: an iOS child phone needs its MDM profile. */
    default boolean isDeveloperModeEnabled() {
        return false;
    }

    default int getRingIntervalMinutes() {
        return getRingMinimumIntervalBetweenRetriesMinutes2();
    }

    /**
     * Minutes widened to long without conversion; getCheckInInterval below does the same with the
     * check-in timeout.
     */
    default long getOnDemandInterval() {
        return getLastOnDemandRequestTimeoutMinutes2();
    }

    default long getCheckInInterval() {
        return getLastCheckInTimeoutMinutes2();
    }

    /** No setting restricts the adult/child role choice on the profile screen. */
    default boolean isRoleChangeAllowed() {
        return true;
    }
}
