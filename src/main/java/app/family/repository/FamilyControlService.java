/*
 * Interface for parental-control data on devices, covering refreshing restrictions, url-filter
 * results, white-listed apps and periods, block settings and on-demand authorization. The abstract
 * methods carry the work, and every default method forwards to one of them under another name.
 * completableTransformer appends applyPendingChanges, which trims the url-filter cache, after any
 * Completable it wraps. getCachedPeriod and getCachedApp return values directly instead of through
 * a reactive type.
 */
package app.family.repository;

import androidx.core.util.Pair;

import io.reactivex.Flowable;

import com.dallenia.safepath.family.core.data.model.AuthorizationResponse;
import com.dallenia.safepath.family.core.data.model.DeviceBlockMode;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;
import com.dallenia.safepath.family.core.data.model.UrlFilterResponse;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import java.net.URI;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Notification;
import io.reactivex.Single;

/**
 * Service responsible for providing data about parental control functionality and managing memory cache.
 */
public interface FamilyControlService {
    Completable refreshAllRestrictions();

    Completable refreshAppsRestrictions(String deviceId);

    Completable refreshParentalControls(String deviceId);

    Completable setWebRestrictionsEnabled(String udid, boolean enabled);

    /**
     * Results arrive wrapped in Notification, so an error can be delivered as a value instead of
     * ending the stream. The key pairs a String with the list of URIs to check.
     */
    Flowable<Notification<UrlFilterResponse>> getUrlFilterResults(Pair<String, List<URI>> sortKey);

    void invalidateCache(String udid);

    Single<WhiteListApps> getWhiteListApps(String udid);

    Single<WhiteListApp> getWhiteListApp(String udid, Long appId);

    Completable syncWhiteListApps(String udid, String userEmail);

    Single<WhiteListPeriod> getWhiteListPeriod(String udid, Long timePeriodId);

    Completable updateWhiteListPeriod(String udid, WhiteListPeriod whiteListPeriod);

    /**
     * Returns the cached period directly rather than through a Single, so the caller gets whatever
     * the cache holds at that moment.
     */
    WhiteListPeriod getCachedPeriod(long timePeriodId);

    Completable updateAppSettings(String udid, WhiteListAppSettingsUpdate appSettingsUpdate);

    Completable setBlockInstallNewApps(String udid, boolean blockInstall);

    Completable setBlockInAppPurchases(String udid, boolean blockInAppPurchases);

    WhiteListApp getCachedApp(String packageName);

    Single<Boolean> isAppWhiteListed(String packageName);

    Single<AuthorizationResponse> requestOnDemandAuth(OnDemandAuthRequest authRequest);

    Completable sendOnDemandAuthResponse(OnDemandAuthResponse authRequest);

    Completable setBlockMode(String udid, DeviceBlockMode deviceBlockMode);

    Completable requestPermission(String udid, String text);

    Completable trimUrlFilterCache();

    // The names the parental-controls screens call these operations by.

    default Completable refreshWhiteListApps(String udid) {
        return refreshAppsRestrictions(udid);
    }

    /**
     * refreshWhiteListApps and refreshPeriod both forward to refreshAppsRestrictions, so they
     * trigger the same request.
     */
    default Completable refreshPeriod(String udid) {
        return refreshAppsRestrictions(udid);
    }

    default Single<WhiteListPeriod> getPeriod(String udid, long timePeriodId) {
        return getWhiteListPeriod(udid, timePeriodId);
    }

    default Completable updateWhiteListAppSettings(String udid, WhiteListAppSettingsUpdate appSettingsUpdate) {
        return updateAppSettings(udid, appSettingsUpdate);
    }

    default Completable updateBlockInstallNewApps(String udid, boolean blockInstall) {
        return setBlockInstallNewApps(udid, blockInstall);
    }

    default Completable setDeviceBlockMode(String udid, DeviceBlockMode deviceBlockMode) {
        return setBlockMode(udid, deviceBlockMode);
    }

    /**
     * setupType is passed on unchanged as requestPermission's text argument.
     */
    default Completable startSetup(String udid, String setupType) {
        return requestPermission(udid, setupType);
    }

    default Completable setUrlFilterEnabled(String udid, boolean enabled) {
        return setWebRestrictionsEnabled(udid, enabled);
    }

    /** Drops the device's cached restrictions, so that the url filter just changed is read anew. */
    default Completable applyUrlFilter(String udid) {
        return refreshParentalControls(udid);
    }

    /** Drops the cached url verdicts once a device's url filter has changed. */
    default Completable applyPendingChanges() {
        return trimUrlFilterCache();
    }

    /**
     * Used with compose, it trims the url-filter cache only after the upstream completes. If the
     * upstream fails, the trim is skipped and the error passes through.
     */
    default CompletableTransformer completableTransformer() {
        return upstream -> upstream.andThen(applyPendingChanges());
    }

    /**
     * Returns no device data; it forwards to refreshParentalControls(udid), so callers only
     * observe completion or failure.
     */
    default Completable getDevice(String udid) {
        return refreshParentalControls(udid);
    }

    /**
     * Forwards to refreshAllRestrictions and completes without emitting any devices.
     */
    default Completable getDevices() {
        return refreshAllRestrictions();
    }
}
