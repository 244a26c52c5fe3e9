package app.family.repository;

import android.content.Context;
import android.util.LongSparseArray;

import com.dallenia.safepath.family.core.data.model.AuthorizationResponse;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceBlockMode;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.EnabledPeriod;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;
import com.dallenia.safepath.family.core.data.model.ParentalControlStatus;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.UrlFilterResponse;
import com.dallenia.safepath.family.core.data.model.UrlFilterValidateRequest;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.ParentalControlApi;
import app.data.cache.DeviceUrlFilterRepository;
import app.data.cache.Repository;
import app.di.factory.AppHelper;
import app.analytics.AnalyticsManager;
import apptentive.ApptentiveTracker;
import app.network.error.ErrorKind;
import app.util.ExpiringLruCache;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import l.d.a0.e.a.c;
import l.d.a0.e.b.i0;
import l.d.a0.e.b.w0;
import l.d.d;
import l.d.e0.b;
import l.d.e_2;
import l.d.i_2;
import l.d.m_2;
import l.d.s_2;
import l.d.v;
import l.d.z.g_2;

import p.c0;
import p.j0;

import t.b0;

public class RestrictionsRepositoryImpl implements FamilyControlService {

    public Context context;
    public HashMap<String, WhiteListApp> appsCache = new HashMap<>();
    public LongSparseArray<WhiteListPeriod> periodCache = new LongSparseArray<>();
    public b<String> requestSubject = new b<>();
    public ExpiringLruCache<String, UrlFilterResponse> urlFilterCache;
    public DeviceRepository deviceStore;
    public Repository<String, WhiteListApps> appsStore;
    public Repository<String, DeviceUrlFilter> urlFilterStore;
    public ParentalControlApi client;
    public AnalyticsManager eventTracker;
    public ApptentiveTracker notifier;
    public String udid;

    public RestrictionsRepositoryImpl(Context context,
                                      DeviceRepository deviceStore,
                                      Repository<String, WhiteListApps> appsStore,
                                      DeviceUrlFilterRepository urlFilterStore,
                                      ParentalControlApi client,
                                      AnalyticsManager eventTracker,
                                      ApptentiveTracker notifier,
                                      String udid) {
        this.context = context;
        this.deviceStore = deviceStore;
        this.appsStore = appsStore;
        this.urlFilterCache = new ExpiringLruCache<>(500, 28800000L);
        this.urlFilterStore = urlFilterStore;
        this.client = client;
        this.eventTracker = eventTracker;
        this.notifier = notifier;
        this.udid = udid;
    }

    @Override
    public l.d.b refreshAppsRestrictions(final String udid) {
        l.d.b clearApps = appsStore.clear();
        l.d.b resetDevice = deviceStore.removeDevice(udid).a(evictCaches()).a(() -> {
            u.a.a.d.a("udid: %s|Apps restrictions refreshed", udid);
        }).a(error -> {
            u.a.a.d.a("udid: %s|Failed to refresh apps restrictions state", udid);
            return toErrorCompletable(error);
        });
        return clearApps.a(resetDevice);
    }

    public final l.d.b toErrorCompletable(Throwable error) {
        u.a.a.d.b(error);
        RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(error));
        u.a.a.d.d(exception);
        return l.d.b.a(exception);
    }

    @Override
    public l.d.b setWebRestrictionsEnabled(String udid, boolean isEnabled) {
        l.d.b disable = client.setUrlFilterStatus(udid, isEnabled).b((g_2<b0<Void>, d>) response -> {
            if (response.a()) {
                u.a.a.d.a("udid:%s|enable:%s|changed state of website restrictions", udid, isEnabled);
                recordWebRestrictionsEvent(true, isEnabled);
                return c.a;
            } else {
                recordWebRestrictionsEvent(false, isEnabled);
                return failFromResponse(response);
            }
        });

        l.d.b updateState = deviceStore.fetchDevice(udid).b((g_2<Device, d>) device -> {
            device.getData(SmartPhoneData.class).setUrlFilterEnabled(isEnabled);
            return deviceStore.saveDevice(device);
        });

        l.d.b updateDevice = disable.a(updateState);
        return updateDevice.a(error -> {
            u.a.a.d.a("udid:%s|enable:%s|Failed to change state of website restrictions", udid, isEnabled);
            return toErrorCompletable(error);
        });
    }

    @Override
    public void invalidateCache(String appId){
        requestSubject.b(appId);
    }

    @Override
    public s_2<Boolean> isAppWhiteListed(String appId) {
        s_2<Boolean> filterResults = s_2.a((Callable<Boolean>) () -> this.appsCache.containsKey(appId));
        if (appsCache == null || appsCache.isEmpty()) {
            s_2<WhiteListApps> apps = getWhiteListApps(udid);
            return apps.a((g_2<WhiteListApps, v<? extends Boolean>>) whiteListApps -> {
                l.d.b update = l.d.b.b(new WhiteListCacheUpdater(this, whiteListApps));
                return update.a(filterResults);
            });
        } else {
            return filterResults;
        }
    }

    @Override
    public s_2<WhiteListApp> getWhiteListApp(String udid, Long whiteListAppId) {
        return getWhiteListApps(udid).a((g_2<WhiteListApps, v<? extends WhiteListApp>>) whiteListApps -> {
            List<WhiteListApp> apps = whiteListApps.getApps();
            if (apps != null) {
                for (WhiteListApp app : apps) {
                    if (app.getId() == whiteListAppId) {
                        return s_2.b(app);
                    }
                }
            }

            RepositoryException exception = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
            u.a.a.d.d(exception);
            return s_2.a(exception);
        });
    }

    @Override
    public WhiteListApp getCachedApp(String appId) {
        return appsCache.get(appId);
    }

    @Override
    public l.d.b setBlockInstallNewApps(String udid, boolean blockInstallNewApps) {
        return getWhiteListApps(udid).b((g_2<WhiteListApps, d>) apps -> {
            l.d.b call = client.setBlockNewApps(udid, blockInstallNewApps).b((g_2<b0<ParentalControlStatus>, d>) response -> {
                if (response.a()) {
                    ParentalControlStatus status = response.b;
                    if (status != null) {
                        u.a.a.d.a("udid:%s|BlockInstallNewApps updated. Save changes locally", udid);
                        apps.setUdid(udid);
                        apps.setBlockInstallNewApps(blockInstallNewApps);
                        recordBlockNewAppInstallationsEvent(true, blockInstallNewApps);
                        i_2 saveApps = appsStore.save(apps).b(() -> {
                            u.a.a.d.a("udid:%s|BlockInstallNewApps saved locally", udid);
                        });
                        l.d.b saved = new l.d.a0.e.c.q_2<>(saveApps);
                        return saved.a(updateParentalControlApps(udid, status.isEnabled())).a(() -> {
                            u.a.a.d.a("udid:%s|AppsRestrictionsEnabled:%s|Device changes saved locally", udid, status.isEnabled());
                        });
                    } else {
                        return failFromResponse(response);
                    }
                } else {
                    return failFromResponse(response);
                }
            }).a(error -> {
                recordBlockNewAppInstallationsEvent(false, blockInstallNewApps);
                return toErrorCompletable(error);
            });
            return call;
        }).a((g_2<Throwable, l.d.b>) this::toErrorCompletable);
    }

    public final l.d.b evictCaches() {
        return l.d.b.b(() -> {
            u.a.a.d.a("Evicted cache of apps and periods");
            appsCache.clear();
            periodCache.clear();
        });
    }

    public final l.d.b updateParentalControlApps(String udid, boolean enabled) {
        return deviceStore.fetchDevice(udid).b((g_2<Device, d>) device -> {
            SmartPhoneData smartPhoneData = device.getData(SmartPhoneData.class);
            smartPhoneData.setParentalControlAppsEnabled(enabled);
            return deviceStore.saveDevice(device);
        });
    }

    public final void recordWebRestrictionsEvent(boolean success, boolean enabled) {
        if (success) {
            if (enabled) {
                eventTracker.logEvent("WebRestrictionsEnabled", false);
                notifier.trackEvent(context, "WebRestrictionsEnabled");
            } else {
                eventTracker.logEvent("WebRestrictionsDisabled", false);
            }
        } else {
            if (enabled) {
                eventTracker.logEvent("WebRestrictionsEnabledError", false);
            } else {
                eventTracker.logEvent("WebRestrictionsDisabledError", false);
            }
        }
    }

    @Override
    public l.d.b syncWhiteListApps(String udid, String body) {
        c0 mediaType = c0.b("application/json");
        j0 requestBody = j0.a_5.a(body, mediaType);
        s_2<b0<Void>> syncApps = client.syncApps(udid, requestBody);
        return syncApps.b((g_2<b0<Void>, d>) response -> {
            if (response.a()) {
                u.a.a.d.a("udid:%s|synced WhiteListApps", udid);
                return c.a;
            } else {
                return failFromResponse(response);
            }
        })
        .a(error -> {
            u.a.a.d.a("udid:%s|Failed to sync WhiteListApps", udid);
            return toErrorCompletable(error);
        });
    }

    @Override
    public s_2<WhiteListApps> getWhiteListApps(String udid) {
        e_2<WhiteListApps> whiteListApps = appsStore.get(udid);
        g_2 mapper = (g_2<WhiteListApps, v>) apps -> {
            u.a.a.d.a("udid: %s|got WhiteListApps", udid);
            return s_2.b(apps);
        };
        l.d.a0.b.b.a(mapper, "mapper is null");
        l.d.a0.b.b.a(Integer.MAX_VALUE, "maxConcurrency");
        return new l.d.a0.e.b.q_2<>(whiteListApps, mapper, false, Integer.MAX_VALUE).d();
    }

    @Override
    public l.d.b refreshParentalControls(String udid) {
        l.d.b clearUrlFilters = urlFilterStore.clear();
        l.d.b clearWhiteListApps = appsStore.clear();
        l.d.b evictCaches = evictCaches();
        l.d.b resetDevice = deviceStore.removeDevice(udid);
        return clearUrlFilters
            .a(clearWhiteListApps)
            .a(evictCaches)
            .a(resetDevice)
            .a(error -> {
                u.a.a.d.a("udid:%s|Failed to refresh parental controls", udid);
                return toErrorCompletable(error);
            });
    }

    @Override
    public l.d.b trimUrlFilterCache() {
        return l.d.b.b(() -> urlFilterCache.cache.trimToSize(-1));
    }

    @Override
    public l.d.b updateAppSettings(String udid, WhiteListAppSettingsUpdate update) {
        return client.updateAppSettings(udid, update).b((g_2<b0<ParentalControlStatus>, d>) response -> {
            if (response.a()) {
                ParentalControlStatus status = response.b;
                if (status != null) {
                    u.a.a.d.a("udid:%s|WhiteListAppSettingsUpdate updated. Save changes locally", udid);
                    return getWhiteListApps(udid).b((g_2<WhiteListApps, d>) apps -> {
                        ArrayList<EnabledPeriod> periods = new ArrayList<>();
                        for (Long id : update.enabledPeriods) {
                            periods.add(new EnabledPeriod(id));
                        }
                        if (!update.apps.isEmpty()) {
                            for (WhiteListApp app : apps.getApps()) {
                                if (update.apps.contains(app.getId())) {
                                    app.setBlockMode(update.mode);
                                    app.setEnabledPeriods(periods);
                                }
                            }
                        } else {
                            for (WhiteListApp app : apps.getApps()) {
                                app.setBlockMode(update.mode);
                                app.setEnabledPeriods(periods);
                            }
                        }
                        apps.setUdid(udid);
                        apps.setBlockMode(status.getMode());
                        i_2 saveApps = appsStore.save(apps).b(() -> {
                            u.a.a.d.a("udid:%s|WhiteListAppSettingsUpdate saved locally", udid);
                        });
                        l.d.b saved = new l.d.a0.e.c.q_2<>(saveApps);
                        return saved.a(updateParentalControlApps(udid, status.isEnabled()));
                    });
                } else {
                    return failFromResponse(response);
                }
            } else {
                return failFromResponse(response);
            }
        }).a((g_2<Throwable, l.d.b>) this::toErrorCompletable);
    }

    @Override
    public l.d.b setBlockMode(String udid, DeviceBlockMode deviceBlockMode) {
        return getWhiteListApps(udid).b((g_2<WhiteListApps, d>) apps -> {
            return client.setBlockMode(udid, deviceBlockMode.name()).b((g_2<b0<ParentalControlStatus>, d>) response -> {
                if (response.a()) {
                    ParentalControlStatus status = response.b;
                    if (status != null) {
                        u.a.a.d.a("udid:%s|BlockMode updated. Save changes locally", udid);
                        apps.setUdid(udid);
                        apps.setBlockMode(deviceBlockMode);
                        i_2 saveAppMode = appsStore.save(apps).b(() -> {
                            u.a.a.d.a("udid:%s|BlockMode saved locally", udid);
                        });
                        l.d.b saved = new l.d.a0.e.c.q_2<>(saveAppMode);
                        return saved.a(updateParentalControlApps(udid, status.isEnabled())).a(() -> {
                            u.a.a.d.a("udid:%s|AppsRestrictionsEnabled:%s|Device changes saved locally", udid, status.isEnabled());
                        });
                    } else {
                        return failFromResponse(response);
                    }
                } else {
                    return failFromResponse(response);
                }
            }).a((g_2<Throwable, l.d.b>) this::toErrorCompletable);
        }).a((g_2<Throwable, l.d.b>) this::toErrorCompletable);
    }

    @Override
    public l.d.b setBlockInAppPurchases(String udid, boolean enabled) {
        return getWhiteListApps(udid).b((g_2<WhiteListApps, d>) apps -> {
            return client.setBlockInAppPurchases(udid, enabled).b((g_2<b0<ParentalControlStatus>, d>) response -> {
                if (response.a()) {
                    ParentalControlStatus status = response.b;
                    if (status != null) {
                        u.a.a.d.a("udid:%s|BlockInAppPurchases updated. Save changes locally", udid);
                        apps.setUdid(udid);
                        apps.setBlockInAppPurchases(enabled);
                        recordBlockInAppPurchaseEvent(true, enabled);
                        i_2 saveApp = appsStore.save(apps).b(() -> {
                            u.a.a.d.a("udid:%s|BlockInAppPurchases saved locally", udid);
                        });
                        l.d.b saved = new l.d.a0.e.c.q_2<>(saveApp);
                        return saved.a(updateParentalControlApps(udid, status.isEnabled())).a(() -> {
                            u.a.a.d.a("udid:%s|AppsRestrictionsEnabled:%s|Device changes saved locally", udid, status.isEnabled());
                        });
                    } else {
                        return failFromResponse(response);
                    }
                } else {
                    return failFromResponse(response);
                }
            }).a(error -> {
                recordBlockInAppPurchaseEvent(false, enabled);
                return toErrorCompletable(error);
            });
        }).a((g_2<Throwable, l.d.b>) this::toErrorCompletable);
    }

    @Override
    public l.d.b updateWhiteListPeriod(String udid, WhiteListPeriod whiteListPeriod) {
        return getWhiteListApps(udid).b((g_2<WhiteListApps, d>) apps -> {
            return client.updateWhiteListPeriod(udid, whiteListPeriod.getId(), whiteListPeriod).b((g_2<b0<Void>, d>) response -> {
                if (response.a()) {
                    u.a.a.d.a("udid:%s|WhiteListPeriod updated. Save changes locally", udid);
                    apps.setUdid(udid);
                    List<WhiteListPeriod> whiteListPeriods = apps.getPeriods();
                    whiteListPeriods.remove(whiteListPeriod);
                    whiteListPeriods.add(whiteListPeriod);
                    i_2 saveApp = appsStore.save(apps).b(() -> {
                        u.a.a.d.a("udid:%s|WhiteListPeriod saved locally", udid);
                    });
                    return new l.d.a0.e.c.q_2<>(saveApp);
                } else {
                    return failFromResponse(response);
                }
            }).a((g_2<Throwable, l.d.b>) this::toErrorCompletable);
        }).a((g_2<Throwable, l.d.b>) this::toErrorCompletable);
    }

    @Override
    public s_2<WhiteListPeriod> getWhiteListPeriod(String udid, Long whiteListAppId) {
        return getWhiteListApps(udid).a((g_2<WhiteListApps, v<? extends WhiteListPeriod>>) whiteListApps -> {
            List<WhiteListPeriod> periods = whiteListApps.getPeriods();
            if (periods != null) {
                for (WhiteListPeriod period : periods) {
                    if (period.getId() == whiteListAppId) {
                        return s_2.b(period);
                    }
                }
            }

            RepositoryException exception = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
            u.a.a.d.d(exception);
            return s_2.a(exception);
        });
    }

    @Override
    public WhiteListPeriod getCachedPeriod(long periodId){
        return periodCache.get(periodId);
    }

    @Override
    public s_2<AuthorizationResponse> requestOnDemandAuth(OnDemandAuthRequest onDemandAuthRequest) {
        s_2<AuthorizationResponse> result = client.createOnDemandAuth(onDemandAuthRequest.getUdid(), onDemandAuthRequest).a((g_2<b0<AuthorizationResponse>, v<AuthorizationResponse>>) response -> {
            if (response.a() && response.b != null) {
                return s_2.b(response.b);
            } else {
                RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                u.a.a.d.d(exception);
                return s_2.a(exception);
            }
        }).f(error -> {
            RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(error));
            u.a.a.d.d(exception);
            return s_2.a(exception);
        });
        return result;
    }

    public final void recordBlockNewAppInstallationsEvent(boolean success, boolean enabled) {
        if (success) {
            if (enabled) {
                eventTracker.logEvent("BlockNewAppInstallationsEnabled", false);
            } else {
                eventTracker.logEvent("BlockNewAppInstallationsDisabled", false);
            }
        } else {
            if (enabled) {
                eventTracker.logEvent("BlockNewAppInstallationsEnabledError", false);
            } else {
                eventTracker.logEvent("BlockNewAppInstallationsDisabledError", false);
            }
        }
    }

    @Override
    public l.d.b sendOnDemandAuthResponse(OnDemandAuthResponse response) {
        s_2<b0<Void>> result = client.updateOnDemandAuth(response.getUdid(), response);
        return result.b((g_2<b0<Void>, d>) resp -> {
            if (resp.a()) {
                int code = resp.a.e;
                if (code == 409) {
                    RepositoryException exception = new RepositoryException(ErrorKind.ON_DEMAND_AUTH_CONFLICT);
                    u.a.a.d.d(exception);
                    return l.d.b.a(exception);
                }
                u.a.a.d.a("udid:%s|packageName:%s|sent OnDemandAuthResponse", response.getUdid(), response.getPackageName());
                return c.a;
            } else {
                return failFromResponse(resp);
            }
        }).a(error -> {
            u.a.a.d.a("udid:%s|packageName:%s|Failed to send OnDemandAuthRequest", response.getUdid(), response.getPackageName());
            return toErrorCompletable(error);
        });
    }

    @Override
    public l.d.b requestPermission(String udid, String type) {
        s_2<b0<Void>> result = client.requestPermission(udid, type);
        return result.b((g_2<b0<Void>, d>) response -> {
            if (response.a()) {
                u.a.a.d.a("udid:%s|type:%s|request permission", udid, type);
                return c.a;
            } else {
                return failFromResponse(response);
            }
        }).a(error -> {
            u.a.a.d.a("udid:%s|type:%s|Failed to request permission", udid, type);
            return toErrorCompletable(error);
        });
    }

    @Override
    public l.d.b refreshAllRestrictions() {
        l.d.b clearUrlFilters = urlFilterStore.clear();
        l.d.b clearWhiteListApps = appsStore.clear();
        l.d.b evictCaches = evictCaches();
        l.d.b resetDevice = deviceStore.resetDevice();
        return clearUrlFilters
                .a(clearWhiteListApps)
                .a(evictCaches)
                .a(resetDevice)
                .a(error -> {
                    u.a.a.d.a("Failed to refresh parental controls");
                    return toErrorCompletable(error);
                });
    }

    /**
     * Emits, for every distinct url pushed through invalidateCache that is not white-listed,
     * the UrlFilterResponse telling whether the url is allowed or blocked, wrapped in a Notification.
     * The cache is read first and the backend is asked when it has no answer.
     * @param pair the scheme used for urls given without one, and the white-listed URIs.
     * @return the UrlFilterResponse notifications in a Flowable.
     */
    @Override
    public e_2<m_2<UrlFilterResponse>> getUrlFilterResults(g.i.k.c<String, List<URI>> pair) {
        b<String> subject = this.requestSubject;
        g_2 keySelector = l.d.a0.b.a.a_5;
        l.d.a0.b.b.a(keySelector, "keySelector is null");
        l.d.a0.e.e.g_2 distinctUrls = new l.d.a0.e.e.g_2<>(subject, keySelector, l.d.a0.b.b.a);
        l.d.z.i_2<String> whiteListFilter = url -> {
            String urlCopy = url;
            StringBuilder uriBuilder = new StringBuilder();
            if (!url.contains("://")) { //e.g. www.yahoo.com
                uriBuilder.append(pair.a_5);
                uriBuilder.append("://");
                uriBuilder.append(url);
            } else if (url.indexOf("://") == 0) { //e.g. ://www.yahoo.com
                uriBuilder.append(pair.a_5);
                uriBuilder.append(urlCopy);
            } else { //e.g. https://www.yahoo.com
                uriBuilder.append(url);
            }
            URI uri = URI.create(uriBuilder.toString());
            boolean filter = true;
            if (pair.b != null && !pair.b.isEmpty()) {
                for (URI whiteListedUri : pair.b) {
                    if (Objects.equals(whiteListedUri.getHost(), uri.getHost())
                            && Objects.equals(whiteListedUri.getPath(), uri.getPath())) {
                        filter = false;
                    }
                }
                u.a.a.d.a("uri:%s|filter:%s", uri.toString(), filter);
            }
            return filter;
        };
        l.d.a0.b.b.a(whiteListFilter, "predicate is null");
        e_2 filteredUrls = new l.d.a0.e.e.i_2<>(distinctUrls, whiteListFilter).a(l.d.a.BUFFER);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        l.d.r_2 scheduler = l.d.d0.a.b_3;
        l.d.a0.b.b.a(unit, "unit is null");
        l.d.a0.b.b.a(scheduler, "scheduler is null");
        e_2 throttledUrls = new w0<>(filteredUrls, 500L, unit, scheduler);
        g_2 fetchResponse = (g_2<String, e_2>) url -> {
            e_2 cachedResponse = e_2.b(() -> {
                UrlFilterResponse response = urlFilterCache.get(url);
                if (response == null) {
                    u.a.a.d.a("Failed to get UrlFilterResponse from cache.");
                    throw new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                }
                u.a.a.d.c("Response from cache|url: %s|blocked:%s.", response.getUrl(), response.isBlocked());
                return response;
            }).e(error -> {
                u.a.a.d.a("Getting UrlFilterResponse from remote source.");
                UrlFilterValidateRequest request = new UrlFilterValidateRequest();
                request.setUrl(url);
                s_2<b0<UrlFilterResponse>> validation = client.validateUrlFilter(udid, request);
                TimeUnit timeoutUnit = TimeUnit.SECONDS;
                l.d.r_2 timeoutScheduler = l.d.d0.a.b_3;
                l.d.a0.b.b.a(timeoutUnit, "unit is null");
                l.d.a0.b.b.a(timeoutScheduler, "scheduler is null");
                return new l.d.a0.e.f.r_2<>(validation, 5L, timeoutUnit, timeoutScheduler, null).d((g_2<b0<UrlFilterResponse>, e_2<UrlFilterResponse>>) result -> {
                    if (result.a()) {
                        UrlFilterResponse filterResponse = result.b;
                        if (filterResponse != null) {
                            u.a.a.d.c("Response from request|url: %s|blocked: %s", filterResponse.getUrl(), filterResponse.isBlocked());
                            urlFilterCache.put(url, filterResponse);
                            return e_2.d(filterResponse);
                        } else {
                            return e_2.b(new RepositoryException(AppHelper.mapHttpErrorToType(result)));
                        }
                    } else {
                        u.a.a.d.b("Request failed|code:%d", result.a.e);
                        return e_2.b(new RepositoryException(AppHelper.mapHttpErrorToType(result)));
                    }
                }).e(err -> {
                    u.a.a.d.b(err);
                    return e_2.b(err);
                });
            }).a((g_2) ((g_2<UrlFilterResponse, e_2>) response -> {
                return e_2.d(m_2.a(response));
            }));
            g_2 errorNotification = (g_2<Throwable, m_2>) error -> {
                u.a.a.d.b("Failed to get the UrlFilterResponse.");
                return m_2.a(error);
            };
            l.d.a0.b.b.a(errorNotification, "valueSupplier is null");
            return new i0<>(cachedResponse, errorNotification);
        };
        int bufferSize = e_2.a_5;
        return throttledUrls.a(fetchResponse, false, bufferSize, bufferSize);
    }

    public final l.d.b failFromResponse(b0 response) {
        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        u.a.a.d.d(exception);
        return l.d.b.a(exception);
    }

    public final void recordBlockInAppPurchaseEvent(boolean success, boolean enabled) {
        if (success) {
            if (enabled) {
                eventTracker.logEvent("BlockInAppPurchaseEnabled", false);
            } else {
                eventTracker.logEvent("BlockInAppPurchaseDisabled", false);
            }
        } else {
            if (enabled) {
                eventTracker.logEvent("BlockInAppPurchaseEnabledError", false);
            } else {
                eventTracker.logEvent("BlockInAppPurchaseDisabledError", false);
            }
        }
    }
}
