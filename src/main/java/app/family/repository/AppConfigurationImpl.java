/*
 * Serves every configuration getter by reading one ClientConfiguration from a cache repository and
 * picking a field out of its general, URL-filter, drive or device sections. Each getter calls
 * getClientConfiguration, which blocks on the cache's first item and falls back to a default
 * ClientConfiguration when the stream ends without one. URL settings pass through resolveDomainUrl
 * to insert the API host, and locate settings are looked up per device type with fixed fallbacks.
 * refreshConfiguration clears the cache and then, through the lazily obtained AvatarRepository,
 * refreshes avatars in two cases: when the tenant resources URL changed, or when no earlier
 * configuration was cached.
 */
package app.family.repository;

import io.reactivex.Flowable;

import io.reactivex.functions.Function;


import com.dallenia.safepath.family.core.data.model.AndroidBrowser;
import com.dallenia.safepath.family.core.data.model.ApptentiveSettings;
import com.dallenia.safepath.family.core.data.model.BlockedCategory;
import com.dallenia.safepath.family.core.data.model.ClientConfiguration;
import com.dallenia.safepath.family.core.data.model.DeviceConfiguration;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.DriveConfiguration;
import com.dallenia.safepath.family.core.data.model.HomeView;
import com.dallenia.safepath.family.core.data.model.LocateConfiguration;
import com.dallenia.safepath.family.core.data.model.RateAppProvider;
import com.dallenia.safepath.family.core.data.model.UsernameType;

import api.ApiClient;
import app.data.cache.Repository;

import dagger.Lazy;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;
import io.reactivex.Completable;
import io.reactivex.Single;

public class AppConfigurationImpl implements AppConfiguration {

    /**
     * get and delete are always called with a null key, so reads, deletes and clears here all
     * address the same single configuration.
     */
    public Repository<Object, ClientConfiguration> configurationCache;

    /**
     * Wrapped in Lazy so the AvatarRepository is obtained only when a refresh subscribes and
     * reaches the avatar step; refreshConfiguration calls get inside Single.fromCallable for that
     * reason.
     */
    public Lazy<AvatarRepository> avatarRepositoryProvider;
    public ClientConfiguration defaultConfiguration;

    {
        // Built once per instance with the no-argument constructor and returned by
        // getClientConfiguration whenever the cache yields nothing, so its field values are what
        // every getter reports in that case.
        defaultConfiguration = new ClientConfiguration();
    }

    public AppConfigurationImpl(Repository<Object, ClientConfiguration> configurationCache,
                                Lazy<AvatarRepository> avatarRepositoryProvider) {
        this.configurationCache = configurationCache;
        this.avatarRepositoryProvider = avatarRepositoryProvider;
    }

    @Override
    public int getCheckInLocationTimeoutSeconds2() {
        return getClientConfiguration().getGeneral().getCheckInLocationTimeoutSeconds();
    }

    @Override
    public int getDeviceEventsDefaultPeriod2() {
        return getClientConfiguration().getGeneral().getDeviceEventsDefaultPeriod();
    }

    @Override
    public int getDeviceEventsMinimumEvents2() {
        return getClientConfiguration().getGeneral().getDeviceEventsMinimumEvents();
    }

    @Override
    public int getDeviceNotRespondingIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getDeviceNotRespondingIntervalMinutes();
    }

    @Override
    public int getLastOnDemandRequestTimeoutMinutes2() {
        return getClientConfiguration().getGeneral().getLastOnDemandRequestTimeoutMinutes();
    }

    @Override
    public int getLastCheckInTimeoutMinutes2() {
        return getClientConfiguration().getGeneral().getLastCheckInTimeoutMinutes();
    }

    @Override
    public int getLastPanicAlertTimeoutMinutes2() {
        return getClientConfiguration().getGeneral().getLastPanicAlertTimeoutMinutes();
    }

    @Override
    public int getRingTimeoutMinutes2() {
        return getClientConfiguration().getGeneral().getRingTimeoutMinutes();
    }

    @Override
    public int getRingMinimumIntervalBetweenRetriesMinutes2() {
        return getClientConfiguration().getGeneral().getRingMinimumIntervalBetweenRetriesMinutes();
    }

    @Override
    public int getBatteryLevelThresholdLow2() {
        return getClientConfiguration().getGeneral().getBatteryLevelThresholdLow();
    }

    @Override
    public int getSafeZoneDefaultRadius2() {
        return getClientConfiguration().getGeneral().getSafeZoneDefaultRadius();
    }

    @Override
    public int getSafeZoneMinimumRadius2() {
        return getClientConfiguration().getGeneral().getSafeZoneMinimumRadius();
    }

    @Override
    public int getSafeZoneMaximumRadius2() {
        return getClientConfiguration().getGeneral().getSafeZoneMaximumRadius();
    }

    @Override
    public boolean isChangePasswordEnabled2() {
        return getClientConfiguration().getGeneral().isChangePasswordEnabled();
    }

    @Override
    public int getPasswordMinimumLength2() {
        return getClientConfiguration().getGeneral().getPasswordMinimumLength();
    }

    @Override
    public boolean isRegistrationPasswordEnabled2() {
        return getClientConfiguration().getGeneral().isRegistrationPasswordEnabled();
    }

    @Override
    public RateAppProvider getRateAppProvider2() {
        RateAppProvider rateAppProvider = getClientConfiguration().getGeneral().getRateAppProvider();

        // A missing provider reads as Custom, so this getter hands back either the configured
        // provider or Custom, never null.
        return rateAppProvider == null ? RateAppProvider.Custom : rateAppProvider;
    }

    @Override
    public int getRateAppDelayIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getRateAppDelayIntervalMinutes();
    }

    @Override
    public int getRateAppReminderIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getRateAppReminderIntervalMinutes();
    }

    @Override
    public int getRateAppThreshold2() {
        return getClientConfiguration().getGeneral().getRateAppThreshold();
    }

    @Override
    public int getAndroidJobGeofencingIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getAndroidJobGeofencingIntervalMinutes();
    }

    @Override
    public int getAndroidJobLocalizationIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getAndroidJobLocalizationIntervalMinutes();
    }

    @Override
    public int getAndroidJobSettingsIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getAndroidJobSettingsIntervalMinutes();
    }

    @Override
    public int getAndroidJobAccountIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getAndroidJobAccountIntervalMinutes();
    }

    @Override
    public int getAndroidJobParentalControlsIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getAndroidJobParentalControlsIntervalMinutes();
    }

    @Override
    public int getAndroidJobAppsSyncIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getAndroidJobAppsSyncIntervalMinutes();
    }

    @Override
    public int getAndroidJobStatusIntervalMinutes2() {
        return getClientConfiguration().getGeneral().getAndroidJobStatusIntervalMinutes();
    }

    @Override
    public int getLocateCommandProcessTimeout(DeviceType type) {
        // Keeps 30 unless the LocateConfiguration for this type holds a positive timeout; a
        // missing entry, zero or a negative value all keep 30. Example: configured 45 gives 45,
        // configured 0 gives 30.
        int timeout = 30; // default;

        LocateConfiguration deviceConfiguration = (LocateConfiguration)
                findDeviceConfiguration(LocateConfiguration.class, type);

        if (deviceConfiguration != null && deviceConfiguration.getLocateCommandProcessTimeout() > 0) {
            timeout = deviceConfiguration.getLocateCommandProcessTimeout();
        }

        return timeout;
    }

    @Override
    public int getLocateCommandInterval(DeviceType type) {
        // Same fallback rule as the timeout, with 5 as the default: a configured -1 gives 5, a
        // configured 12 gives 12.
        int interval = 5; // default;

        LocateConfiguration deviceConfiguration = (LocateConfiguration)
                findDeviceConfiguration(LocateConfiguration.class, type);

        if (deviceConfiguration != null && deviceConfiguration.getLocateCommandInterval() > 0) {
            interval = deviceConfiguration.getLocateCommandInterval();
        }

        return interval;
    }

    @Override
    public int getLocateCommandTimeoutRetries(DeviceType type) {
        // Same rule again, with 6 retries as the default when the setting is absent or not
        // positive.
        int retry = 6; // default;

        LocateConfiguration deviceConfiguration = (LocateConfiguration)
                findDeviceConfiguration(LocateConfiguration.class, type);

        if (deviceConfiguration != null && deviceConfiguration.getLocateCommandTimeoutRetries() > 0) {
            retry = deviceConfiguration.getLocateCommandTimeoutRetries();
        }

        return retry;
    }

    @Override
    public List<BlockedCategory> getBlockedCategories2() {
        return getClientConfiguration().getUrlFilter().getBlockedCategories();
    }

    @Override
    public String getDefaultCountryCode2() {
        return getClientConfiguration().getGeneral().getDefaultCountryCode();
    }

    @Override
    public int getMapViewLocateCommandMaximumDistance2() {
        return getClientConfiguration().getGeneral().getMapViewLocateCommandMaximumDistance();
    }

    @Override
    public int getDeviceAdminReminderIntervalDays2() {
        return getClientConfiguration().getGeneral().getDeviceAdminReminderIntervalDays();
    }

    @Override
    public String getStaticMapMarkerUrl2() {
        // Marker URL settings may hold a {domain} placeholder; resolveDomainUrl swaps in the API
        // host and gives null for a null setting.
        return resolveDomainUrl(getClientConfiguration().getGeneral().getStaticMapMarkerUrl());
    }

    @Override
    public String getStaticMapAlternativeMarkerUrl2() {
        return resolveDomainUrl(getClientConfiguration().getGeneral().getStaticMapAlternativeMarkerUrl());
    }

    @Override
    public String getStandardMapStartMarkerUrl2() {
        // The drive section is nested in the general section; the four start and end marker
        // getters all read it through getDriveConfiguration2.
        return resolveDomainUrl(getDriveConfiguration2().getStandardMapStartMarkerUrl());
    }

    @Override
    public String getStandardMapEndMarkerUrl2() {
        return resolveDomainUrl(getDriveConfiguration2().getStandardMapEndMarkerUrl());
    }

    @Override
    public String getHybridMapStartMarkerUrl2() {
        return resolveDomainUrl(getDriveConfiguration2().getHybridMapStartMarkerUrl());
    }

    @Override
    public String getHybridMapEndMarkerUrl2() {
        return resolveDomainUrl(getDriveConfiguration2().getHybridMapEndMarkerUrl());
    }

    @Override
    public double getMapDefaultLocationLatitude2() {
        return getClientConfiguration().getGeneral().getMapDefaultLocationLatitude();
    }

    @Override
    public double getMapDefaultLocationLongitude2() {
        return getClientConfiguration().getGeneral().getMapDefaultLocationLongitude();
    }

    @Override
    public int getLocationValidityMinutes2() {
        return getClientConfiguration().getGeneral().getLocationValidityMinutes();
    }

    @Override
    public String getPageFaqUrl2() {
        return getClientConfiguration().getGeneral().getPageFaqUrl();
    }

    @Override
    public String getPagePricePlanFaqUrl2() {
        return getClientConfiguration().getGeneral().getPagePricePlanFaqUrl();
    }

    @Override
    public int getAlertTimerTotalTimeSeconds2() {
        return getClientConfiguration().getGeneral().getAlertTimerTotalTimeSeconds();
    }

    @Override
    public boolean isInviteByEmailEnabled2() {
        return getClientConfiguration().getGeneral().isInviteByEmailEnabled();
    }

    @Override
    public boolean isPhoneNumberValidationEnabled2() {
        return getClientConfiguration().getGeneral().isPhoneNumberValidationEnabled();
    }

    @Override
    public boolean isFirebaseAnalyticsPageViewsEnabled2() {
        return getClientConfiguration().getGeneral().isFirebaseAnalyticsPageViewsEnabled();
    }

    @Override
    public boolean isFirebaseAnalyticsEventsEnabled2() {
        return getClientConfiguration().getGeneral().isFirebaseAnalyticsEventsEnabled();
    }

    @Override
    public boolean isFirebaseAnalyticsUserPropertiesEnabled2() {
        return getClientConfiguration().getGeneral().isFirebaseAnalyticsUserPropertiesEnabled();
    }

    @Override
    public boolean isMdmEnrollmentEnabled2() {
        return getClientConfiguration().getGeneral().isMdmEnrollmentEnabled();
    }

    @Override
    public String getAndroidForceFirstRunMinimumVersion2() {
        return getClientConfiguration().getGeneral().getAndroidForceFirstRunMinimumVersion();
    }

    @Override
    public AndroidBrowser getAndroidBrowser2() {
        return getClientConfiguration().getUrlFilter().getAndroidBrowser();
    }

    @Override
    public boolean isRegistrationEnabled2() {
        return getClientConfiguration().getGeneral().isRegistrationEnabled();
    }

    @Override
    public boolean isPasswordConfirmationEnabled2() {
        return getClientConfiguration().getGeneral().isPasswordConfirmationEnabled();
    }

    @Override
    public List<Integer> getLocationUpdatePeriodRange2() {
        return getClientConfiguration().getGeneral().getLocationUpdatePeriodRange();
    }


    @Override
    public String getAssetsUrl() {
        try {
            URL parsedApiUrl = new URL(ApiClient.getBaseUrl());

            // Plain concatenation of tenant resources base URL, API host and /assets/, so the base
            // URL has to carry any separator it needs: base T and host h give T + h + /assets/. A
            // malformed API base URL makes the method return null.
            return getTenantResourcesBaseUrl2() + parsedApiUrl.getHost() + "/assets/";
        } catch (MalformedURLException e) {
            u.a.a.d.b(e);
        }
        return null;
    }

    @Override
    public String resolveDomainUrl(String baseUrl) {
        try {
            // The API URL is parsed before the null check, so a malformed API URL gives null even
            // for a null template.
            URL parsedApiUrl = new URL(ApiClient.getBaseUrl());
            if (baseUrl != null) {
                // String.replace swaps every occurrence: template a/{domain}/m.png with API host h
                // gives a/h/m.png, and a template without the placeholder comes back unchanged.
                return baseUrl.replace("{domain}", parsedApiUrl.getHost());
            }
        } catch (MalformedURLException e) {
            u.a.a.d.b(e);
        }
        return null;
    }

    @Override
    public boolean isConfigurationCached() {
        try {
            // An error from the cache is routed through EmptyOnErrorFunction2; if the stream then
            // completes without an item, blockingFirst throws NoSuchElementException, reported as
            // not cached. The call blocks the calling thread until the first item or completion.
            ClientConfiguration clientConfiguration = configurationCache.get(null)
                    .onErrorResumeNext((Function<Throwable, Flowable<ClientConfiguration>>) (Function) EmptyOnErrorFunction2.INSTANCE)
                    .blockingFirst();

            return clientConfiguration != null;
        } catch (NoSuchElementException e) {
            return false;
        }
    }

    /**
     * Returns the first configuration whose type equals the given DeviceType, cast to
     * configurationClass, or null. Null entries are skipped, and only the first type match is
     * checked: if it is not an instance of configurationClass the result is null even when a later
     * entry of the same type would fit.
     */
    public final Object findDeviceConfiguration(Class<?> configurationClass, DeviceType type) {
        List<DeviceConfiguration> configurations = getClientConfiguration().getDeviceConfigurations();

        int index = CollectionsKt.indexOfFirst(configurations, c ->
                c != null && c.getType() == type);

        // indexOfFirst gives -1 when no entry matches, which skips straight to the null result.
        if (index >= 0) {
            DeviceConfiguration configuration = configurations.get(index);
            if (configurationClass.isInstance(configuration)) {
                return configurationClass.cast(configuration);
            }
        }

        return null;
    }

    @Override
    public <T extends DeviceConfiguration> T getDeviceConfiguration2(Class<T> configurationClass) {
        // Selection by class is left to ClientConfiguration.getDeviceConfiguration, unlike
        // findDeviceConfiguration, which also matches on device type.
        return getClientConfiguration().getDeviceConfiguration(configurationClass);
    }

    @Override
    public Completable refreshConfiguration () {
        // With a configuration cached before, avatars are refreshed only when the tenant resources URL changes
        if (isConfigurationCached()) {
            // Read when refreshConfiguration is called, not on subscription, and before the clear,
            // so it holds the URL of the configuration being replaced.
            String previousTenantResourcesBaseUrl = getTenantResourcesBaseUrl2();

            return configurationCache.clear()
                    .andThen(Single.just(previousTenantResourcesBaseUrl)
                            .flatMapCompletable(currentTenantResourcesBaseUrl -> {
                                // The lambda argument is that earlier URL, while
                                // getTenantResourcesBaseUrl2 here reads the cache again after the
                                // clear; avatars are force-refreshed only when the two differ,
                                // with two nulls counting as equal through Objects.equals.
                                if (!Objects.equals(getTenantResourcesBaseUrl2(), currentTenantResourcesBaseUrl)) {
                                    // fromCallable defers Lazy.get until subscription, so the
                                    // AvatarRepository is created only when a refresh is needed.
                                    return Single.fromCallable((Callable<AvatarRepository>) () -> avatarRepositoryProvider.get())
                                            .flatMapCompletable(avatarRepository -> {
                                                return avatarRepository.refreshAvatars(true);
                                            });
                                }
                                return Completable.complete();
                            }));
        }
        // With nothing cached before there is no URL to compare, so avatars are always
        // force-refreshed after the clear.
        return configurationCache.clear()
                .andThen(Single.fromCallable((Callable<AvatarRepository>) () -> avatarRepositoryProvider.get())
                        .flatMapCompletable(avatarRepository -> {
                            return avatarRepository.refreshAvatars(true);
                        }));
    }

    @Override
    public void clear() {
        // Deletes the null-keyed entry; unlike refreshConfiguration, no avatar refresh follows,
        // and getters fall back to defaultConfiguration while the cache yields nothing.
        configurationCache.delete(null);
    }

    public final DriveConfiguration getDriveConfiguration2() {
        return getClientConfiguration().getGeneral().getDriveConfiguration();
    }

    @Override
    public ApptentiveSettings getApptentiveSettings2() {
        return getClientConfiguration().getGeneral().getApptentiveSettings();
    }

    public String getTenantResourcesBaseUrl2() {
        // Feeds both getAssetsUrl and the tenant change check in refreshConfiguration.
        return getClientConfiguration().getGeneral().getTenantResourcesBaseUrl();
    }

    @Override
    public boolean isPagePricePlansEnabled2() {
        return getClientConfiguration().getGeneral().isPagePricePlansEnabled();
    }

    @Override
    public String getDriveProviderKey2() {
        return getClientConfiguration().getGeneral().getDriveProviderKey();
    }

    @Override
    public HomeView getHomeView2() {
        return getClientConfiguration().getGeneral().getHomeView();
    }

    @Override
    public UsernameType getUsernameType2() {
        return getClientConfiguration().getGeneral().getUsernameType();
    }

    public ClientConfiguration getClientConfiguration() {
        try {
            // Blocks until the cache emits its first configuration; errors are routed through
            // EmptyOnError, and an empty result falls back to defaultConfiguration. Every getter
            // in this class comes through here, so each read repeats this blocking lookup.
            ClientConfiguration clientConfiguration = configurationCache.get(null)
                    .onErrorResumeNext((Function<Throwable, Flowable<ClientConfiguration>>) (Function) EmptyOnError.INSTANCE)
                    .blockingFirst();

            return clientConfiguration;
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
            return defaultConfiguration;
        }
    }
}
