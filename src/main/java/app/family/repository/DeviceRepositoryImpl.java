/*
 * Keeps a single Account, read from accountStore with a null key, as the in-memory record of every
 * device, and combines it with DeviceApi network calls, a per-device store and a url-filter store.
 * Device writes update the account's device map, recompute each affected device's state from the
 * account's safe zones and the configured not-responding interval, save the account, and then post
 * a DEVICES_REFRESHED ValueHolder on the EventBus. Network failures become RepositoryException
 * through toRepositoryError for unsuccessful HTTP responses and through wrapError for thrown
 * errors. The synchronous get, findDevice and getAll block the calling thread until the account
 * stream emits or ends.
 */
package app.family.repository;

import timber.log.Timber;

import androidx.core.util.Pair;

import io.reactivex.Flowable;

import app.di.factory.AppHelper;
import app.api.DeviceApi;
import app.data.cache.Repository;
import app.family.ui.history.DeviceInfoCollector;
import app.network.error.ErrorKind;
import app.settings.DeviceSettings;

import app.di.values.ValueHolder;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.Registration;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.command.DeviceCommand;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import lib.location.geo.geocoding.DeviceStateCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Implementation of device repository that encapsulate all IO (cache/network) concerns
 */
public class DeviceRepositoryImpl implements DeviceRepository {
    /**
     * Udid of the device this repository treats as current. It is used by get(),
     * observeCurrentDevice, removeAllDevices and watchDevice.
     */
    public String currentUdid;
    public DeviceApi apiService;
    public EventBus eventBus;
    public Repository<Object, Account> accountStore;
    public Repository<String, Device> deviceStore;
    public Repository<String, DeviceUrlFilter> urlFilterStore;
    public DeviceStateCalculator locationContext;
    /**
     * Only getDeviceNotRespondingIntervalMinutes2() is read from it, as the threshold passed into
     * every device-state computation.
     */
    public AppConfiguration timeProvider;
    /**
     * Turns a Device into fresh SmartPhoneData for clearCache.
     */
    public DeviceInfoCollector deviceDataResolver;

    public DeviceRepositoryImpl(Repository<Object, Account> accountStore,
                                Repository<String, Device> deviceStore,
                                Repository<String, DeviceUrlFilter> urlFilterStore,
                                DeviceApi apiService, EventBus eventBus, String currentUdid, DeviceStateCalculator locationContext, AppConfiguration timeProvider, DeviceInfoCollector deviceDataResolver) {
        this.accountStore = accountStore;
        this.deviceStore = deviceStore;
        this.urlFilterStore = urlFilterStore;
        this.apiService = apiService;
        this.eventBus = eventBus;
        this.currentUdid = currentUdid;
        this.locationContext = locationContext;
        this.timeProvider = timeProvider;
        this.deviceDataResolver = deviceDataResolver;
    }

    /**
     * Sends the filter to the server and saves it locally only after a successful response, so a
     * rejected filter is never written to urlFilterStore. Because onErrorResumeNext comes after
     * flatMapCompletable, the RepositoryException from toRepositoryError also passes through
     * wrapError, which builds a new one from AppHelper.mapErrorToType of it. A failed local save
     * is wrapped the same way.
     */
    @Override
    public Completable setUrlFilter(final String udid, final DeviceUrlFilter urlFilter) {
        return apiService.updateUrlFilter(udid, urlFilter)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        u.a.a.d.a("udid: %s|DeviceUrlFilter successfully updated. Save changes locally", udid);
                        // The udid is set only in the success branch, so a failed request leaves
                        // the caller's filter object unchanged.
                        urlFilter.setUdid(udid);
                        // completes once the filter has been stored, ignoring the stored value
                        return urlFilterStore.save(urlFilter).ignoreElement().doOnComplete(() -> {
                            u.a.a.d.a("udid:%s|DeviceUrlFilter successfully saved locally", urlFilter.getUdid());
                        });
                    }
                    u.a.a.d.a("udid: %s|Failed to update DeviceUrlFilter", udid);
                    return toRepositoryError(response);
                }).onErrorResumeNext(this::wrapError);
    }

    /**
     * Resolves the device through fetchDevice, so a udid missing from the account surfaces as that
     * method's RepositoryException. The stored filter is returned only when the device's
     * SmartPhoneData reports url filtering enabled; otherwise the result completes empty.
     * elementAt(0) completes empty if the store emits nothing.
     */
    @Override
    public Maybe<DeviceUrlFilter> getUrlFilter(final String udid) {
        return fetchDevice(udid).flatMapMaybe(device -> {
                    if (device.getData(SmartPhoneData.class).isUrlFilterEnabled()) {
                        u.a.a.d.a("udid: %s|Website restrictions are enabled. Get DeviceUrlFilter", udid);
                        // first stored filter, if any
                        return urlFilterStore.get(udid).flatMapMaybe(value -> {
                                    u.a.a.d.a("udid:%s|DeviceUrlFilter successfully obtained", udid);
                                    return Maybe.just(value);
                                }
                        ).elementAt(0);
                    } else {
                        u.a.a.d.a("udid: %s|Website restrictions are disabled", udid);
                        return (Maybe<DeviceUrlFilter>) (Maybe) Maybe.empty();
                    }
                }
        );
    }

    /**
     * Rebuilds the account's device map from deviceStore alone, so devices present only in the
     * account are dropped. Each device's state is recomputed before the new map replaces the old
     * one, and DEVICES_REFRESHED is posted only after the account is saved. The work repeats for
     * every list deviceStore.getAll() emits and for every account emitted.
     */
    @Override
    public Completable resetDevice() {
        return deviceStore.getAll().flatMapCompletable(devices ->
                accountStore.get(null).flatMapCompletable(account -> {
                    u.a.a.d.a("ACCOUNT_REFRESH -> refresh devices");
                    // New map keyed by udid. If two devices share a udid, the later one in the
                    // list overwrites the earlier.
                    HashMap<String, Device> newDevices = new HashMap<>();
                    // Safe zones are copied into a list once and shared by every device's state
                    // computation in the loop.
                    ArrayList safeZones = new ArrayList<>(account.getSafeZones().values());
                    for (Device device : devices) {
                        u.a.a.d.a("ACCOUNT_REFRESH -> building device state");
                        device.setDeviceState(AppHelper.computeDeviceState(locationContext, device, safeZones, timeProvider.getDeviceNotRespondingIntervalMinutes2()));
                        newDevices.put(device.getUdid(), device);
                    }
                    u.a.a.d.a("ACCOUNT_REFRESH -> refresh devices|update account with new devices");
                    account.setDevices(newDevices);
                    return accountStore.save(account).ignoreElement().doOnComplete(() -> {
                        eventBus.post(new ValueHolder("DEVICES_REFRESHED"));
                    });
                }));
    }

    /**
     * Clears the url-filter store and then runs removeDevice(udid), which reloads that device from
     * deviceStore into the account. clear() takes no udid, so it is not limited to this device.
     * removeDevice does not start if clearing fails, and a failure in either step is rewrapped by
     * wrapError.
     */
    @Override
    public Completable unlinkDevice(final String udid) {
        return urlFilterStore.clear().andThen(removeDevice(udid))
                .doOnComplete(() -> Timber.d("udid: %s|Website restrictions successfully refreshed", udid))
                .onErrorResumeNext(e -> {
                    u.a.a.d.a("udid: %s|Failed to refresh website restrictions state", udid);
                    return wrapError(e);
                });
    }

    /**
     * Collects SmartPhoneData for the current device and sets it on the device returned by get().
     * It then sends the patch built by AppHelper.createJsonPatch through watchDevice, which saves
     * the server's reply into the account. singleOrError makes the step fail unless
     * collectDeviceInfo emits exactly one value. RetryOnAuthConflict decides whether the patch
     * request is retried. The result completes both when watchDevice emits the updated device and
     * when it completes empty.
     */
    @Override
    public Completable clearCache() {
        return observeCurrentDevice().flatMap((Function<Device, SingleSource<SmartPhoneData>>) device -> deviceDataResolver.collectDeviceInfo(device).singleOrError())
                .flatMapCompletable(smartPhoneData -> {
                    Device oldDevice = get();
                    Device newDevice = get();
                    newDevice.setData(smartPhoneData);
                    return watchDevice(newDevice.getUdid(), AppHelper.createJsonPatch(newDevice, oldDevice)).retryWhen(new RetryOnAuthConflict(this)).ignoreElement();
                });
    }

    /**
     * Never returns null. When findDevice yields null, because the udid is absent or no account
     * was emitted, the stored session and credentials are cleared first, and then a new Device
     * holding empty SmartPhoneData is returned.
     */
    @Override
    public Device get() {
        Device device = findDevice(currentUdid);
        if (device != null) {
            return device;
        } else {
            u.a.a.d.b("get() returned no device");
            DeviceSettings.setStoredSession(null);
            DeviceSettings.setStoredCredentials(null);
            Device emptyDevice = new Device();
            emptyDevice.setData(new SmartPhoneData());
            return emptyDevice;
        }
    }

    /**
     * Blocks for the first account and returns its entry for udid, or null when the map has no
     * such key. Store errors go through ThrowableToEmptyMapper before blockingFirst. If the stream
     * ends without an account, blockingFirst throws NoSuchElementException, which is caught and
     * turned into null.
     */
    @Override
    public Device findDevice(String udid) {
        try {
            return ((Account) accountStore.get(null).onErrorResumeNext((Function) ThrowableToEmptyMapper.INSTANCE).blockingFirst()).getDevices().get(udid);
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
        }
        return null;
    }

    /**
     * Same blocking read as findDevice, returning a new ArrayList of the map's values, so later
     * map changes do not alter the returned list. The fallback when no account is emitted is the
     * immutable Collections.emptyList().
     */
    @Override
    public List<Device> getAll() {
        try {
            return new ArrayList<>(((Account) accountStore.get(null).onErrorResumeNext((Function) ThrowableToEmptyMapper.INSTANCE).blockingFirst()).getDevices().values());
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
        }
        return Collections.emptyList();
    }

    /**
     * Non-blocking form of getAll: it emits a new list of the account's devices for every account
     * the store emits, with store errors handled by EmptyOnErrorMapper2.
     */
    @Override
    public Flowable<List<Device>> fetchAllDevices() {
        return accountStore.get(null).onErrorResumeNext((Function<Throwable, Flowable<Account>>) (Function) EmptyOnErrorMapper2.INSTANCE).map(it -> new ArrayList<>(it.getDevices().values()));
    }

    /**
     * Fails with RepositoryException(UNKNOWN_ERROR) when the account has no entry for udid. If the
     * store emits no account, or more than one, singleOrError fails as well.
     */
    @Override
    public Single<Device> fetchDevice(String udid) {
        Function<Account, SingleSource<Device>> mapper = account -> {
            Device device = account.getDevices().get(udid);
            // A missing udid becomes an error rather than an empty result, so getUrlFilter and
            // observeCurrentDevice see it as a failure.
            return device != null ? Single.just(device) : Single.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        };
        // maps every emitted account to the requested device and expects a single result
        return accountStore.get(null).flatMapSingle(mapper).singleOrError();
    }

    /**
     * Any failure to resolve the current device, including a missing udid, clears the stored
     * session and credentials before the error reaches the subscriber.
     */
    @Override
    public Single<Device> observeCurrentDevice() {
        return fetchDevice(currentUdid).doOnError(e -> {
            DeviceSettings.setStoredSession(null);
            DeviceSettings.setStoredCredentials(null);
        });
    }

    /**
     * Changes the given Device in place. Its state is recomputed against the account's safe zones,
     * and it is put into the map under its udid, replacing any entry with that udid.
     * DEVICES_REFRESHED is posted only after the account save completes.
     */
    @Override
    public Completable saveDevice(Device device) {
        return accountStore.get(null).flatMapCompletable(account -> {
            device.setDeviceState(AppHelper.computeDeviceState(locationContext, device, new ArrayList<>(account.getSafeZones().values()), timeProvider.getDeviceNotRespondingIntervalMinutes2()));
            account.getDevices().put(device.getUdid(), device);
            return accountStore.save(account).ignoreElement().doOnComplete(() -> {
                eventBus.post(new ValueHolder("DEVICES_REFRESHED"));
            });
        });
    }

    /**
     * Removes the device's udid from the account's map, saves the account and posts
     * DEVICES_REFRESHED. With removeFromDb false, deviceStore.delete(device) runs first and the
     * account changes only after the delete completes. With removeFromDb true, only the account is
     * changed.
     */
    @Override
    public Completable saveDevice(Device device, boolean removeFromDb) {
        Completable cacheUpdate = accountStore.get(null)
                .flatMapCompletable(account -> {
                            account.getDevices().remove(device.getUdid());
                            return accountStore.save(account).ignoreElement().doOnComplete(() -> {
                                eventBus.post(new ValueHolder("DEVICES_REFRESHED"));
                            });
                        }
                );

        return removeFromDb ? cacheUpdate : deviceStore.delete(device).andThen(cacheUpdate);
    }

    /**
     * Adds new device to the list of devices saved in account object
     */
    @Override
    public Completable removeDevice(String udid) {
        // Reads the device for udid from deviceStore, recomputes its state and puts it into the
        // account under its own udid, then saves the account and posts DEVICES_REFRESHED. If
        // deviceStore emits no device, nothing is written. The account step runs once for every
        // device emitted.
        return deviceStore.get(udid)
                .flatMapCompletable(updatedDevice ->
                        accountStore.get(null).flatMapCompletable(account -> {
                            updatedDevice.setDeviceState(AppHelper.computeDeviceState(locationContext, updatedDevice, new ArrayList<>(account.getSafeZones().values()), timeProvider.getDeviceNotRespondingIntervalMinutes2()));
                            account.getDevices().put(updatedDevice.getUdid(), updatedDevice);
                            return accountStore.save(account).ignoreElement().doOnComplete(() -> {
                                eventBus.post(new ValueHolder("DEVICES_REFRESHED"));
                            });
                        })
                );
    }

    /**
     * Delegates to removeDevice with currentUdid, so only the current device's entry is touched.
     */
    @Override
    public Completable removeAllDevices() {
        return removeDevice(currentUdid);
    }

    /**
     * Completes on a successful HTTP response. A failure status becomes a RepositoryException via
     * toRepositoryError, which the trailing onErrorResumeNext rewraps through wrapError together
     * with transport errors.
     */
    @Override
    public Completable registerDevice(Registration registration) {
        return apiService.registerDevice(registration)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        return toRepositoryError(response);
                    }
                })
                .onErrorResumeNext(this::wrapError);
    }

    /**
     * Sends a patch only when the pair's first value is true and its second, the patch text, is
     * non-null; otherwise it completes empty without a request. A successful reply with a body is
     * saved through saveDevice and then emitted. A successful reply without a body fails with
     * UNKNOWN_ERROR. A failure status fails with a RepositoryException from
     * AppHelper.mapHttpErrorToType. Transport errors are not passed through wrapError here.
     */
    @Override
    public Maybe<Device> watchDevice(String udid, Pair<Boolean, String> deviceChanges) {
        // The null check guards Boolean unboxing: a pair with a null first value and some patch
        // text counts as no change and sends nothing.
        if (deviceChanges.first != null && deviceChanges.first && deviceChanges.second != null) {
            // The patch text is sent as the request body with the application/json-patch+json
            // media type.
            return apiService.updateDevice(udid, RequestBody.create(deviceChanges.second, MediaType.parse("application/json-patch+json")))
                    .flatMapMaybe(response -> {
                        if (response.isSuccessful()) {
                            Device updatedDevice = response.body();
                            if (updatedDevice != null) {
                                // This runs before saveDevice, so the last known location is
                                // already stored even if the later account save fails.
                                if (Objects.equals(currentUdid, updatedDevice.getUdid()) && updatedDevice.getData() instanceof LocationData) {
                                    AppHelper.saveLastKnownLocation(((LocationData) updatedDevice.getData()).getLocation());
                                }
                                return saveDevice(updatedDevice).andThen(Maybe.just(updatedDevice));
                            }
                            return Maybe.error(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
                        }
                        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                        Timber.w(exception);
                        return Maybe.error(exception);
                    });
        }
        u.a.a.d.a("udid:%s|patch doesn't have any differences.", udid);
        return (Maybe<Device>) (Maybe) Maybe.empty();
    }

    /**
     * Maps an unsuccessful Retrofit response to an error kind with AppHelper.mapHttpErrorToType,
     * logs it with Timber at warning level, and returns it as a failed Completable instead of
     * throwing.
     */
    public final Completable toRepositoryError(Response<?> response) {
        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        Timber.w(exception);
        return Completable.error(exception);
    }

    /**
     * Counterpart of toRepositoryError for thrown errors, taking the kind from
     * AppHelper.mapErrorToType(e). As the onErrorResumeNext target, it rewraps every error that
     * reaches it, including RepositoryExceptions already built by toRepositoryError.
     */
    public final Completable wrapError(Throwable e) {
        RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(e));
        Timber.w(exception);
        return Completable.error(exception);
    }

    /**
     * The image bytes are sent with the image/png media type. Success and error handling match
     * registerDevice.
     */
    @Override
    public Completable uploadImage(String udid, byte[] image) {
        return apiService.uploadImage(udid, RequestBody.create(image, MediaType.parse("image/png")))
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        return toRepositoryError(response);
                    }
                }).onErrorResumeNext(this::wrapError);
    }

    /**
     * Success and error handling match registerDevice: a failure status goes through
     * toRepositoryError and then wrapError.
     */
    @Override
    public Completable sendCommand(String udid, DeviceCommand command) {
        return apiService.sendCommand(udid, command)
                .flatMapCompletable(response -> {
                    if (response.isSuccessful()) {
                        return Completable.complete();
                    } else {
                        return toRepositoryError(response);
                    }
                }).onErrorResumeNext(this::wrapError);
    }
}
