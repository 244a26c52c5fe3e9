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

    Flowable<Notification<UrlFilterResponse>> getUrlFilterResults(Pair<String, List<URI>> sortKey);

    void invalidateCache(String udid);

    Single<WhiteListApps> getWhiteListApps(String udid);

    Single<WhiteListApp> getWhiteListApp(String udid, Long appId);

    Completable syncWhiteListApps(String udid, String userEmail);

    Single<WhiteListPeriod> getWhiteListPeriod(String udid, Long timePeriodId);

    Completable updateWhiteListPeriod(String udid, WhiteListPeriod whiteListPeriod);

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
}
