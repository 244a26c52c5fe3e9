package app.family.repository;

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

import l.d.b;
import l.d.m_2;
import l.d.s_2;

/**
 * Service responsible for providing data about parental control functionality and managing memory cache.
 */
public interface FamilyControlService {
    b refreshAllRestrictions();

    b refreshAppsRestrictions(String deviceId);

    b refreshParentalControls(String deviceId);

    b setWebRestrictionsEnabled(String udid, boolean enabled);

    l.d.e_2<m_2<UrlFilterResponse>> getUrlFilterResults(g.i.k.c<String, List<URI>> sortKey);

    void invalidateCache(String udid);

    s_2<WhiteListApps> getWhiteListApps(String udid);

    s_2<WhiteListApp> getWhiteListApp(String udid, Long appId);

    b syncWhiteListApps(String udid, String userEmail);

    s_2<WhiteListPeriod> getWhiteListPeriod(String udid, Long timePeriodId);

    b updateWhiteListPeriod(String udid, WhiteListPeriod whiteListPeriod);

    WhiteListPeriod getCachedPeriod(long timePeriodId);

    b updateAppSettings(String udid, WhiteListAppSettingsUpdate appSettingsUpdate);

    b setBlockInstallNewApps(String udid, boolean blockInstall);

    b setBlockInAppPurchases(String udid, boolean blockInAppPurchases);

    WhiteListApp getCachedApp(String packageName);

    s_2<Boolean> isAppWhiteListed(String packageName);

    s_2<AuthorizationResponse> requestOnDemandAuth(OnDemandAuthRequest authRequest);

    b sendOnDemandAuthResponse(OnDemandAuthResponse authRequest);

    b setBlockMode(String udid, DeviceBlockMode deviceBlockMode);

    b requestPermission(String udid, String text);

    b trimUrlFilterCache();
}
