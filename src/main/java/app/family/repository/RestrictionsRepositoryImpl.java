/*
 * Keeps a device's parental-control restrictions in step between the ParentalControlApi backend
 * and local stores, and answers URL-filter checks. Each mutating method calls the backend first
 * and only after a successful response writes the change into appsStore and the Device held by
 * deviceStore, so the local copy follows what the server accepted. Every failure ends as a
 * RepositoryException: toErrorCompletable maps arbitrary errors and failFromResponse maps
 * unsuccessful HTTP responses. The in-memory appsCache, periodCache and urlFilterCache sit in
 * front of the stores, and the refresh methods clear them together with the stores. URL checks
 * arrive as strings through invalidateCache and leave as Notification results from
 * getUrlFilterResults.
 */
package app.family.repository;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Scheduler;

import io.reactivex.BackpressureStrategy;

import io.reactivex.Observable;

import timber.log.Timber;

import androidx.core.util.Pair;

import io.reactivex.functions.Predicate;

import io.reactivex.Completable;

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

import io.reactivex.CompletableSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Notification;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class RestrictionsRepositoryImpl implements FamilyControlService {

    public Context context;
    /**
     * App lookups by string key for isAppWhiteListed and getCachedApp; when empty,
     * isAppWhiteListed reloads it from appsStore, and evictCaches empties it.
     */
    public HashMap<String, WhiteListApp> appsCache = new HashMap<>();
    /**
     * Periods keyed by their numeric id, read by getCachedPeriod and emptied by evictCaches
     * together with appsCache.
     */
    public LongSparseArray<WhiteListPeriod> periodCache = new LongSparseArray<>();
    /**
     * Hot source of url strings for getUrlFilterResults; as a PublishSubject it replays nothing,
     * so a value pushed before that method's stream is subscribed is never checked.
     */
    public PublishSubject<String> requestSubject = PublishSubject.create();
    /**
     * Remembers backend URL-filter verdicts keyed by the url string exactly as pushed, so repeated
     * checks of the same text skip the network.
     */
    public ExpiringLruCache<String, UrlFilterResponse> urlFilterCache;
    public DeviceRepository deviceStore;
    public Repository<String, WhiteListApps> appsStore;
    public Repository<String, DeviceUrlFilter> urlFilterStore;
    public ParentalControlApi client;
    public AnalyticsManager eventTracker;
    public ApptentiveTracker notifier;
    /**
     * Device id used where a method takes no udid argument: the apps lookup in isAppWhiteListed
     * and the backend validation call in getUrlFilterResults.
     */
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
        // The cache is built here from fixed arguments rather than injected, so each repository
        // instance owns its own URL verdict cache.
        this.urlFilterCache = new ExpiringLruCache<>(500, 28800000L);
        this.urlFilterStore = urlFilterStore;
        this.client = client;
        this.eventTracker = eventTracker;
        this.notifier = notifier;
        this.udid = udid;
    }

    /**
     * Drops the stored white-listed apps, then the device record, then the in-memory caches. Only
     * the device removal and eviction sit under the error mapping, so an error from clearing
     * appsStore reaches the caller unwrapped.
     */
    @Override
    public Completable refreshAppsRestrictions(final String udid) {
        Completable clearApps = appsStore.clear();
        Completable resetDevice = deviceStore.removeDevice(udid).andThen(evictCaches()).doOnComplete(() -> {
            u.a.a.d.a("udid: %s|Apps restrictions refreshed", udid);
        }).onErrorResumeNext(error -> {
            u.a.a.d.a("udid: %s|Failed to refresh apps restrictions state", udid);
            return toErrorCompletable(error);
        });
        return clearApps.andThen(resetDevice);
    }

    /**
     * Common error exit: turns any throwable into a RepositoryException whose kind comes from
     * AppHelper.mapErrorToType, logs it as a warning and returns it as a failed Completable.
     */
    public final Completable toErrorCompletable(Throwable error) {
        u.a.a.d.b(error);
        RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(error));
        Timber.w(exception);
        return Completable.error(exception);
    }

    @Override
    public Completable setWebRestrictionsEnabled(String udid, boolean isEnabled) {
        // The backend call comes first; an unsuccessful response records the error analytics event
        // and fails through failFromResponse, which stops the chain before the local device is
        // touched.
        Completable disable = client.setUrlFilterStatus(udid, isEnabled).flatMapCompletable((Function<Response<Void>, CompletableSource>) response -> {
            if (response.isSuccessful()) {
                u.a.a.d.a("udid:%s|enable:%s|changed state of website restrictions", udid, isEnabled);
                recordWebRestrictionsEvent(true, isEnabled);
                return Completable.complete();
            } else {
                recordWebRestrictionsEvent(false, isEnabled);
                return failFromResponse(response);
            }
        });

        // Writes the new flag into the stored device's SmartPhoneData so local state matches the
        // server; it runs only after the backend accepted the change.
        Completable updateState = deviceStore.fetchDevice(udid).flatMapCompletable((Function<Device, CompletableSource>) device -> {
            device.getData(SmartPhoneData.class).setUrlFilterEnabled(isEnabled);
            return deviceStore.saveDevice(device);
        });

        Completable updateDevice = disable.andThen(updateState);
        // Any failure, from the network or from the local save, is logged once here and rethrown
        // as a RepositoryException.
        return updateDevice.onErrorResumeNext(error -> {
            u.a.a.d.a("udid:%s|enable:%s|Failed to change state of website restrictions", udid, isEnabled);
            return toErrorCompletable(error);
        });
    }

    /**
     * Despite its parameter name, this pushes the given string into requestSubject, the stream
     * getUrlFilterResults reads urls from, which starts a filter check for it.
     */
    @Override
    public void invalidateCache(String appId){
        requestSubject.onNext(appId);
    }

    @Override
    public Single<Boolean> isAppWhiteListed(String appId) {
        // fromCallable defers containsKey until subscription, so on the reload path it reads
        // appsCache only after WhiteListCacheUpdater has run.
        Single<Boolean> filterResults = Single.fromCallable((Callable<Boolean>) () -> this.appsCache.containsKey(appId));
        // An empty cache triggers a load of this repository's udid from appsStore and a rebuild
        // through WhiteListCacheUpdater before the lookup; a filled cache is queried directly
        // without touching the store.
        if (appsCache == null || appsCache.isEmpty()) {
            Single<WhiteListApps> apps = getWhiteListApps(udid);
            return apps.flatMap((Function<WhiteListApps, SingleSource<? extends Boolean>>) whiteListApps -> {
                Completable update = Completable.fromAction(new WhiteListCacheUpdater(this, whiteListApps));
                return update.andThen(filterResults);
            });
        } else {
            return filterResults;
        }
    }

    /**
     * Scans the stored app list for the requested id and returns the first match; a null list or
     * no match fails with an UNKNOWN_ERROR RepositoryException.
     */
    @Override
    public Single<WhiteListApp> getWhiteListApp(String udid, Long whiteListAppId) {
        return getWhiteListApps(udid).flatMap((Function<WhiteListApps, SingleSource<? extends WhiteListApp>>) whiteListApps -> {
            List<WhiteListApp> apps = whiteListApps.getApps();
            if (apps != null) {
                for (WhiteListApp app : apps) {
                    if (app.getId() == whiteListAppId) {
                        return Single.just(app);
                    }
                }
            }

            RepositoryException exception = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
            Timber.w(exception);
            return Single.error(exception);
        });
    }

    /**
     * Synchronous lookup in appsCache; returns null when the key is absent, including after
     * evictCaches.
     */
    @Override
    public WhiteListApp getCachedApp(String appId) {
        return appsCache.get(appId);
    }

    /**
     * Loads the current apps first so the backend result can be merged into them. A successful
     * response with a body sets the flag on the loaded apps, saves them, then copies the server's
     * enabled state onto the device.
     */
    @Override
    public Completable setBlockInstallNewApps(String udid, boolean blockInstallNewApps) {
        return getWhiteListApps(udid).flatMapCompletable((Function<WhiteListApps, CompletableSource>) apps -> {
            Completable call = client.setBlockNewApps(udid, blockInstallNewApps).flatMapCompletable((Function<Response<ParentalControlStatus>, CompletableSource>) response -> {
                if (response.isSuccessful()) {
                    ParentalControlStatus status = response.body();
                    if (status != null) {
                        u.a.a.d.a("udid:%s|BlockInstallNewApps updated. Save changes locally", udid);
                        // The udid is set on the apps object before saving, which keeps it tied to
                        // this device in appsStore.
                        apps.setUdid(udid);
                        apps.setBlockInstallNewApps(blockInstallNewApps);
                        recordBlockNewAppInstallationsEvent(true, blockInstallNewApps);
                        Maybe saveApps = appsStore.save(apps).doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|BlockInstallNewApps saved locally", udid);
                        });
                        Completable saved = saveApps.ignoreElement();
                        // The device update runs only after the apps save completes; its enabled
                        // value comes from the server's ParentalControlStatus, not from the
                        // request.
                        return saved.andThen(updateParentalControlApps(udid, status.isEnabled())).doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|AppsRestrictionsEnabled:%s|Device changes saved locally", udid, status.isEnabled());
                        });
                    } else {
                        return failFromResponse(response);
                    }
                } else {
                    return failFromResponse(response);
                }
            }).onErrorResumeNext(error -> {
                // This handler wraps the whole inner chain, so an error from saving after the
                // success event also records the error event.
                recordBlockNewAppInstallationsEvent(false, blockInstallNewApps);
                return toErrorCompletable(error);
            });
            return call;
        }).onErrorResumeNext((Function<Throwable, Completable>) this::toErrorCompletable);
    }

    /**
     * Runs lazily: both in-memory maps are cleared only when the returned Completable is
     * subscribed, which is why the refresh methods chain it with andThen.
     */
    public final Completable evictCaches() {
        return Completable.fromAction(() -> {
            u.a.a.d.a("Evicted cache of apps and periods");
            appsCache.clear();
            periodCache.clear();
        });
    }

    /**
     * Reads the device, sets the apps-enabled flag in its SmartPhoneData and saves it back; fails
     * if fetching or saving fails.
     */
    public final Completable updateParentalControlApps(String udid, boolean enabled) {
        return deviceStore.fetchDevice(udid).flatMapCompletable((Function<Device, CompletableSource>) device -> {
            SmartPhoneData smartPhoneData = device.getData(SmartPhoneData.class);
            smartPhoneData.setParentalControlAppsEnabled(enabled);
            return deviceStore.saveDevice(device);
        });
    }

    /**
     * Maps the outcome and target state to one of four analytics event names; only a successful
     * enable is also sent through notifier.
     */
    public final void recordWebRestrictionsEvent(boolean success, boolean enabled) {
        if (success) {
            if (enabled) {
                eventTracker.logEvent("WebRestrictionsEnabled", false);
                notifier.sendEvent(context, "WebRestrictionsEnabled");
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

    /**
     * Forwards the caller's JSON text unchanged to the backend; only the HTTP outcome is checked
     * and nothing is saved locally.
     */
    @Override
    public Completable syncWhiteListApps(String udid, String body) {
        // The body is sent as application/json; the string is not parsed or validated here.
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(body, mediaType);
        Single<Response<Void>> syncApps = client.syncApps(udid, requestBody);
        return syncApps.flatMapCompletable((Function<Response<Void>, CompletableSource>) response -> {
            if (response.isSuccessful()) {
                u.a.a.d.a("udid:%s|synced WhiteListApps", udid);
                return Completable.complete();
            } else {
                return failFromResponse(response);
            }
        })
        .onErrorResumeNext(error -> {
            u.a.a.d.a("udid:%s|Failed to sync WhiteListApps", udid);
            return toErrorCompletable(error);
        });
    }

    /**
     * Takes the first value appsStore emits for the udid and ends there; if the store's Flowable
     * completes without a value, firstOrError fails the Single.
     */
    @Override
    public Single<WhiteListApps> getWhiteListApps(String udid) {
        Flowable<WhiteListApps> whiteListApps = appsStore.get(udid);
        Function mapper = (Function<WhiteListApps, SingleSource>) apps -> {
            u.a.a.d.a("udid: %s|got WhiteListApps", udid);
            return Single.just(apps);
        };
        return whiteListApps.flatMapSingle(mapper).firstOrError();
    }

    /**
     * Clears the URL filters, the stored apps, the in-memory caches, then removes this device's
     * record; andThen stops at the first failure, so later steps are skipped.
     */
    @Override
    public Completable refreshParentalControls(String udid) {
        Completable clearUrlFilters = urlFilterStore.clear();
        Completable clearWhiteListApps = appsStore.clear();
        Completable evictCaches = evictCaches();
        Completable resetDevice = deviceStore.removeDevice(udid);
        return clearUrlFilters
            .andThen(clearWhiteListApps)
            .andThen(evictCaches)
            .andThen(resetDevice)
            .onErrorResumeNext(error -> {
                u.a.a.d.a("udid:%s|Failed to refresh parental controls", udid);
                return toErrorCompletable(error);
            });
    }

    @Override
    public Completable trimUrlFilterCache() {
        // Passes -1 as the target size to the wrapped cache, a value no entry count can fit under,
        // so every entry is trimmed away; runs only when subscribed.
        return Completable.fromAction(() -> urlFilterCache.cache.trimToSize(-1));
    }

    /**
     * Sends the settings change to the backend, then repeats it on the locally stored apps so the
     * store matches without a refetch, and finally copies the server's enabled state onto the
     * device.
     */
    @Override
    public Completable updateAppSettings(String udid, WhiteListAppSettingsUpdate update) {
        return client.updateWhiteListAppSettings(udid, update).flatMapCompletable((Function<Response<ParentalControlStatus>, CompletableSource>) response -> {
            if (response.isSuccessful()) {
                ParentalControlStatus status = response.body();
                if (status != null) {
                    u.a.a.d.a("udid:%s|WhiteListAppSettingsUpdate updated. Save changes locally", udid);
                    return getWhiteListApps(udid).flatMapCompletable((Function<WhiteListApps, CompletableSource>) apps -> {
                        ArrayList<EnabledPeriod> periods = new ArrayList<>();
                        // Every affected app receives the same list built from the update's period
                        // ids; for ids 3 and 7 that is EnabledPeriod(3) and EnabledPeriod(7).
                        for (Long id : update.enabledPeriods) {
                            periods.add(new EnabledPeriod(id));
                        }
                        // A non-empty app list limits the change to those ids; for apps [1, 2, 5]
                        // and update.apps [2], only app 2 gets the new mode and periods.
                        if (!update.apps.isEmpty()) {
                            for (WhiteListApp app : apps.getApps()) {
                                if (update.apps.contains(app.getId())) {
                                    app.setBlockMode(update.mode);
                                    app.setEnabledPeriods(periods);
                                }
                            }
                        } else {
                            // An empty update.apps applies the mode and periods to every stored
                            // app.
                            for (WhiteListApp app : apps.getApps()) {
                                app.setBlockMode(update.mode);
                                app.setEnabledPeriods(periods);
                            }
                        }
                        // The device-wide block mode is taken from the server's answer, while the
                        // per-app values come from the request.
                        apps.setUdid(udid);
                        apps.setBlockMode(status.getMode());
                        Maybe saveApps = appsStore.save(apps).doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|WhiteListAppSettingsUpdate saved locally", udid);
                        });
                        Completable saved = saveApps.ignoreElement();
                        // The device flag is written only after the apps save completes.
                        return saved.andThen(updateParentalControlApps(udid, status.isEnabled()));
                    });
                } else {
                    return failFromResponse(response);
                }
            } else {
                return failFromResponse(response);
            }
        }).onErrorResumeNext((Function<Throwable, Completable>) this::toErrorCompletable);
    }

    /**
     * Same server-then-local pattern as setBlockInstallNewApps, with the apps loaded first so the
     * returned status can be merged into them.
     */
    @Override
    public Completable setBlockMode(String udid, DeviceBlockMode deviceBlockMode) {
        return getWhiteListApps(udid).flatMapCompletable((Function<WhiteListApps, CompletableSource>) apps -> {
            return client.setBlockMode(udid, deviceBlockMode.name()).flatMapCompletable((Function<Response<ParentalControlStatus>, CompletableSource>) response -> {
                if (response.isSuccessful()) {
                    ParentalControlStatus status = response.body();
                    if (status != null) {
                        u.a.a.d.a("udid:%s|BlockMode updated. Save changes locally", udid);
                        apps.setUdid(udid);
                        // Unlike updateAppSettings, the block mode stored here is the requested
                        // one, not the mode in the server's status.
                        apps.setBlockMode(deviceBlockMode);
                        Maybe saveAppMode = appsStore.save(apps).doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|BlockMode saved locally", udid);
                        });
                        Completable saved = saveAppMode.ignoreElement();
                        // After saving, the server's enabled flag is pushed onto the device so
                        // both stores agree.
                        return saved.andThen(updateParentalControlApps(udid, status.isEnabled())).doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|AppsRestrictionsEnabled:%s|Device changes saved locally", udid, status.isEnabled());
                        });
                    } else {
                        return failFromResponse(response);
                    }
                } else {
                    return failFromResponse(response);
                }
            }).onErrorResumeNext((Function<Throwable, Completable>) this::toErrorCompletable);
        }).onErrorResumeNext((Function<Throwable, Completable>) this::toErrorCompletable);
    }

    /**
     * Loads the apps, sends the in-app purchase flag and, on a successful response with a body,
     * records the success event, saves the flag and updates the device's enabled state from the
     * server status.
     */
    @Override
    public Completable setBlockInAppPurchases(String udid, boolean enabled) {
        return getWhiteListApps(udid).flatMapCompletable((Function<WhiteListApps, CompletableSource>) apps -> {
            return client.setBlockInAppPurchases(udid, enabled).flatMapCompletable((Function<Response<ParentalControlStatus>, CompletableSource>) response -> {
                if (response.isSuccessful()) {
                    ParentalControlStatus status = response.body();
                    if (status != null) {
                        u.a.a.d.a("udid:%s|BlockInAppPurchases updated. Save changes locally", udid);
                        apps.setUdid(udid);
                        apps.setBlockInAppPurchases(enabled);
                        recordBlockInAppPurchaseEvent(true, enabled);
                        Maybe saveApp = appsStore.save(apps).doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|BlockInAppPurchases saved locally", udid);
                        });
                        Completable saved = saveApp.ignoreElement();
                        return saved.andThen(updateParentalControlApps(udid, status.isEnabled())).doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|AppsRestrictionsEnabled:%s|Device changes saved locally", udid, status.isEnabled());
                        });
                    } else {
                        return failFromResponse(response);
                    }
                } else {
                    return failFromResponse(response);
                }
            }).onErrorResumeNext(error -> {
                recordBlockInAppPurchaseEvent(false, enabled);
                return toErrorCompletable(error);
            });
        }).onErrorResumeNext((Function<Throwable, Completable>) this::toErrorCompletable);
    }

    /**
     * Sends the changed period, then swaps it into the stored apps' period list and saves; no
     * device update follows.
     */
    @Override
    public Completable updateWhiteListPeriod(String udid, WhiteListPeriod whiteListPeriod) {
        return getWhiteListApps(udid).flatMapCompletable((Function<WhiteListApps, CompletableSource>) apps -> {
            return client.updateWhiteListPeriod(udid, whiteListPeriod.getId(), whiteListPeriod).flatMapCompletable((Function<Response<Void>, CompletableSource>) response -> {
                if (response.isSuccessful()) {
                    u.a.a.d.a("udid:%s|WhiteListPeriod updated. Save changes locally", udid);
                    apps.setUdid(udid);
                    List<WhiteListPeriod> whiteListPeriods = apps.getPeriods();
                    // remove relies on WhiteListPeriod's equals, so an equal stored entry is
                    // dropped and the updated period is appended at the end of the list.
                    whiteListPeriods.remove(whiteListPeriod);
                    whiteListPeriods.add(whiteListPeriod);
                    Maybe saveApp = appsStore.save(apps).doOnComplete(() -> {
                        u.a.a.d.a("udid:%s|WhiteListPeriod saved locally", udid);
                    });
                    return saveApp.ignoreElement();
                } else {
                    return failFromResponse(response);
                }
            }).onErrorResumeNext((Function<Throwable, Completable>) this::toErrorCompletable);
        }).onErrorResumeNext((Function<Throwable, Completable>) this::toErrorCompletable);
    }

    /**
     * Looks the period up by id in the stored apps, despite the parameter's name; a null list or
     * no match fails with an UNKNOWN_ERROR RepositoryException.
     */
    @Override
    public Single<WhiteListPeriod> getWhiteListPeriod(String udid, Long whiteListAppId) {
        return getWhiteListApps(udid).flatMap((Function<WhiteListApps, SingleSource<? extends WhiteListPeriod>>) whiteListApps -> {
            List<WhiteListPeriod> periods = whiteListApps.getPeriods();
            if (periods != null) {
                for (WhiteListPeriod period : periods) {
                    if (period.getId() == whiteListAppId) {
                        return Single.just(period);
                    }
                }
            }

            RepositoryException exception = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
            Timber.w(exception);
            return Single.error(exception);
        });
    }

    /**
     * Synchronous read of periodCache; a missing id yields null.
     */
    @Override
    public WhiteListPeriod getCachedPeriod(long periodId){
        return periodCache.get(periodId);
    }

    /**
     * Forwards the on-demand authorization request to the backend under the udid the request
     * carries.
     */
    @Override
    public Single<AuthorizationResponse> requestOnDemandAuth(OnDemandAuthRequest onDemandAuthRequest) {
        Single<AuthorizationResponse> result = client.createOnDemandAuth(onDemandAuthRequest.getUdid(), onDemandAuthRequest).flatMap((Function<Response<AuthorizationResponse>, SingleSource<AuthorizationResponse>>) response -> {
            // A successful status with a null body is treated as a failure and mapped from the
            // HTTP response.
            if (response.isSuccessful() && response.body() != null) {
                return Single.just(response.body());
            } else {
                RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                Timber.w(exception);
                return Single.error(exception);
            }
        }).onErrorResumeNext(error -> {
            // Every error, including the RepositoryException raised just above, is re-mapped
            // through AppHelper.mapErrorToType and logged again.
            RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(error));
            Timber.w(exception);
            return Single.error(exception);
        });
        return result;
    }

    /**
     * Same four-way event naming as the web restriction events, with no notifier call in any case.
     */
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

    /**
     * Sends the answer to an on-demand authorization request; a successful HTTP result completes,
     * anything else fails as a RepositoryException.
     */
    @Override
    public Completable sendOnDemandAuthResponse(OnDemandAuthResponse response) {
        Single<Response<Void>> result = client.updateOnDemandAuth(response.getUdid(), response);
        return result.flatMapCompletable((Function<Response<Void>, CompletableSource>) resp -> {
            if (resp.isSuccessful()) {
                int code = resp.raw().code();
                if (code == 409) {
                    RepositoryException exception = new RepositoryException(ErrorKind.ON_DEMAND_AUTH_CONFLICT);
                    Timber.w(exception);
                    return Completable.error(exception);
                }
                u.a.a.d.a("udid:%s|packageName:%s|sent OnDemandAuthResponse", response.getUdid(), response.getPackageName());
                return Completable.complete();
            } else {
                return failFromResponse(resp);
            }
        }).onErrorResumeNext(error -> {
            // Every failure, from the network or from the branches above, is logged with the udid
            // and package name before mapping.
            u.a.a.d.a("udid:%s|packageName:%s|Failed to send OnDemandAuthRequest", response.getUdid(), response.getPackageName());
            return toErrorCompletable(error);
        });
    }

    /**
     * Asks the backend for a permission of the given type; nothing is stored locally.
     */
    @Override
    public Completable requestPermission(String udid, String type) {
        Single<Response<Void>> result = client.requestPermission(udid, type);
        return result.flatMapCompletable((Function<Response<Void>, CompletableSource>) response -> {
            if (response.isSuccessful()) {
                u.a.a.d.a("udid:%s|type:%s|request permission", udid, type);
                return Completable.complete();
            } else {
                return failFromResponse(response);
            }
        }).onErrorResumeNext(error -> {
            u.a.a.d.a("udid:%s|type:%s|Failed to request permission", udid, type);
            return toErrorCompletable(error);
        });
    }

    /**
     * Same clearing order as refreshParentalControls, but ends with resetDevice, which takes no
     * udid, instead of removing one device.
     */
    @Override
    public Completable refreshAllRestrictions() {
        Completable clearUrlFilters = urlFilterStore.clear();
        Completable clearWhiteListApps = appsStore.clear();
        Completable evictCaches = evictCaches();
        Completable resetDevice = deviceStore.resetDevice();
        return clearUrlFilters
                .andThen(clearWhiteListApps)
                .andThen(evictCaches)
                .andThen(resetDevice)
                .onErrorResumeNext(error -> {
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
    public Flowable<Notification<UrlFilterResponse>> getUrlFilterResults(Pair<String, List<URI>> pair) {
        // Every call builds a new chain on the shared subject, so several subscribers each get
        // their own filtering and lookups.
        PublishSubject<String> subject = this.requestSubject;
        // Consecutive repeats of the same string are dropped before any parsing; the same url
        // after a different one passes again.
        Observable<String> distinctUrls = subject.distinctUntilChanged();
        // Returns true to keep a url for checking and false to skip it as white-listed.
        Predicate<String> whiteListFilter = url -> {
            String urlCopy = url;
            StringBuilder uriBuilder = new StringBuilder();
            if (!url.contains("://")) { //e.g. www.yahoo.com
                uriBuilder.append(pair.first);
                uriBuilder.append("://");
                uriBuilder.append(url);
            } else if (url.indexOf("://") == 0) { //e.g. ://www.yahoo.com
                uriBuilder.append(pair.first);
                uriBuilder.append(urlCopy);
            } else { //e.g. https://www.yahoo.com
                uriBuilder.append(url);
            }
            URI uri;
            try {
                uri = URI.create(uriBuilder.toString());
            } catch (IllegalArgumentException e) {
                // A string URI.create cannot parse is kept, so it still goes to the cache or
                // backend.
                return true;
            }
            boolean filter = true;
            if (pair.second != null && !pair.second.isEmpty()) {
                for (URI whiteListedUri : pair.second) {
                    if (Objects.equals(whiteListedUri.getHost(), uri.getHost())
                            && Objects.equals(whiteListedUri.getPath(), uri.getPath())) {
                        filter = false;
                    }
                }
                u.a.a.d.a("uri:%s|filter:%s", uri.toString(), filter);
            }
            return filter;
        };
        // Converts to a Flowable with unbounded buffering, so urls arriving faster than lookups
        // finish queue up instead of being dropped.
        Flowable filteredUrls = distinctUrls.filter(whiteListFilter).toFlowable(BackpressureStrategy.BUFFER);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        // Each distinct url gets its own group; take ends the group 500 ms after it opens and
        // distinct drops repeats inside it, so a url reaches the lookup at most once in that
        // window. A later arrival opens a new group.
        Flowable throttledUrls = ((Flowable<String>) filteredUrls).groupBy(url -> url).flatMap(group -> group.take(500L, unit, scheduler).distinct());
        Function fetchResponse = (Function<String, Flowable>) url -> {
            // The cache read is wrapped so that a miss throws, which sends control to the remote
            // branch through onErrorResumeNext.
            Flowable cachedResponse = Flowable.fromCallable(() -> {
                UrlFilterResponse response = urlFilterCache.get(url);
                if (response == null) {
                    u.a.a.d.a("Failed to get UrlFilterResponse from cache.");
                    throw new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                }
                u.a.a.d.c("Response from cache|url: %s|blocked:%s.", response.getUrl(), response.isBlocked());
                return response;
            }).onErrorResumeNext(error -> {
                u.a.a.d.a("Getting UrlFilterResponse from remote source.");
                UrlFilterValidateRequest request = new UrlFilterValidateRequest();
                request.setUrl(url);
                Single<Response<UrlFilterResponse>> validation = client.validateUrlFilter(udid, request);
                TimeUnit timeoutUnit = TimeUnit.SECONDS;
                Scheduler timeoutScheduler = Schedulers.computation();
                // The backend call is abandoned after 5 seconds; the timeout error then follows
                // the same error path as a failed response.
                return validation.timeout(5L, timeoutUnit, timeoutScheduler).flatMapPublisher((Function<Response<UrlFilterResponse>, Flowable<UrlFilterResponse>>) result -> {
                    if (result.isSuccessful()) {
                        UrlFilterResponse filterResponse = result.body();
                        if (filterResponse != null) {
                            u.a.a.d.c("Response from request|url: %s|blocked: %s", filterResponse.getUrl(), filterResponse.isBlocked());
                            // Only successful responses with a body are cached, keyed by the url
                            // as pushed, not its normalized form.
                            urlFilterCache.put(url, filterResponse);
                            return Flowable.just(filterResponse);
                        } else {
                            // A successful status with an empty body becomes an error mapped from
                            // the HTTP response.
                            return Flowable.error(new RepositoryException(AppHelper.mapHttpErrorToType(result)));
                        }
                    } else {
                        Timber.e("Request failed|code:%d", result.raw().code());
                        return Flowable.error(new RepositoryException(AppHelper.mapHttpErrorToType(result)));
                    }
                }).onErrorResumeNext(err -> {
                    u.a.a.d.b(err);
                    return Flowable.error(err);
                });
            }).flatMap((Function) ((Function<UrlFilterResponse, Flowable>) response -> {
                return Flowable.just(Notification.createOnNext(response));
            }));
            // Errors become onError Notifications, so one failed url is delivered as an item and
            // the outer stream keeps serving later urls.
            Function errorNotification = (Function<Throwable, Notification>) error -> {
                u.a.a.d.b("Failed to get the UrlFilterResponse.");
                return Notification.createOnError(error);
            };
            return cachedResponse.onErrorReturn(errorNotification);
        };
        int bufferSize = Flowable.bufferSize();
        // Lookups run concurrently up to the default buffer size, and delayErrors is false, which
        // matters little because per-url errors are already turned into items.
        return throttledUrls.flatMap(fetchResponse, false, bufferSize, bufferSize);
    }

    /**
     * Builds the failed Completable used for unsuccessful HTTP responses; the error kind comes
     * from AppHelper.mapHttpErrorToType.
     */
    public final Completable failFromResponse(Response response) {
        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        Timber.w(exception);
        return Completable.error(exception);
    }

    /**
     * Picks one of four in-app purchase event names from the outcome and target state and logs it
     * through eventTracker only.
     */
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
