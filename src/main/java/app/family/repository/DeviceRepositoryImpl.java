package app.family.repository;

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

import sdk.location.DeviceStateCalculator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

import l.d.a0.e.b.h_2;
import l.d.b;
import l.d.i_2;
import l.d.s_2;
import l.d.v;
import l.d.z.g_2;

import p.c0;
import p.j0;

import r.c.a.c;

import t.b0;

/**
 * Implementation of device repository that encapsulate all IO (cache/network) concerns
 */
public class DeviceRepositoryImpl implements DeviceRepository {
    public String currentUdid;
    public DeviceApi apiService;
    public c eventBus;
    public Repository<Object, Account> accountStore;
    public Repository<String, Device> deviceStore;
    public Repository<String, DeviceUrlFilter> urlFilterStore;
    public DeviceStateCalculator locationContext;
    public AppConfiguration timeProvider;
    public DeviceInfoCollector deviceDataResolver;

    public DeviceRepositoryImpl(Repository<Object, Account> accountStore,
                                Repository<String, Device> deviceStore,
                                Repository<String, DeviceUrlFilter> urlFilterStore,
                                DeviceApi apiService, c eventBus, String currentUdid, DeviceStateCalculator locationContext, AppConfiguration timeProvider, DeviceInfoCollector deviceDataResolver) {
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

    @Override
    public b setUrlFilter(final String udid, final DeviceUrlFilter urlFilter) {
        return apiService.updateUrlFilter(udid, urlFilter)
                .b(response -> {
                    if (response.a()) {
                        u.a.a.d.a("udid: %s|DeviceUrlFilter successfully updated. Save changes locally", udid);
                        urlFilter.setUdid(udid);
                        // completes once the filter has been stored, ignoring the stored value
                        return new l.d.a0.e.c.q_2<>(urlFilterStore.save(urlFilter)).a(() -> {
                            u.a.a.d.a("udid:%s|DeviceUrlFilter successfully saved locally", urlFilter.getUdid());
                        });
                    }
                    u.a.a.d.a("udid: %s|Failed to update DeviceUrlFilter", udid);
                    return toRepositoryError(response);
                }).a(this::wrapError);
    }

    @Override
    public i_2<DeviceUrlFilter> getUrlFilter(final String udid) {
        return fetchDevice(udid).c(device -> {
                    if (device.getData(SmartPhoneData.class).isUrlFilterEnabled()) {
                        u.a.a.d.a("udid: %s|Website restrictions are enabled. Get DeviceUrlFilter", udid);
                        // first stored filter, if any
                        return new h_2<>(urlFilterStore.get(udid).c(value -> {
                                    u.a.a.d.a("udid:%s|DeviceUrlFilter successfully obtained", udid);
                                    return i_2.b(value);
                                }
                        ), 0L);
                    } else {
                        u.a.a.d.a("udid: %s|Website restrictions are disabled", udid);
                        return (i_2<DeviceUrlFilter>) (i_2) l.d.a0.e.c.e_2.a;
                    }
                }
        );
    }

    @Override
    public b resetDevice() {
        return deviceStore.getAll().b(devices ->
                accountStore.get(null).b(account -> {
                    u.a.a.d.a("ACCOUNT_REFRESH -> refresh devices");
                    HashMap<String, Device> newDevices = new HashMap<>();
                    ArrayList safeZones = new ArrayList<>(account.getSafeZones().values());
                    for (Device device : devices) {
                        u.a.a.d.a("ACCOUNT_REFRESH -> building device state");
                        device.setDeviceState(AppHelper.computeDeviceState(locationContext, device, safeZones, timeProvider.getDeviceNotRespondingIntervalMinutes2()));
                        newDevices.put(device.getUdid(), device);
                    }
                    u.a.a.d.a("ACCOUNT_REFRESH -> refresh devices|update account with new devices");
                    account.setDevices(newDevices);
                    return new l.d.a0.e.c.q_2<>(accountStore.save(account)).a(() -> {
                        eventBus.b(new ValueHolder("DEVICES_REFRESHED"));
                    });
                }));
    }

    @Override
    public b unlinkDevice(final String udid) {
        return urlFilterStore.clear().a(removeDevice(udid))
                .a(() -> u.a.a.d.a("udid: %s|Website restrictions successfully refreshed", udid))
                .a(e -> {
                    u.a.a.d.a("udid: %s|Failed to refresh website restrictions state", udid);
                    return wrapError(e);
                });
    }

    @Override
    public b clearCache() {
        return observeCurrentDevice().a((g_2<Device, v<SmartPhoneData>>) device -> deviceDataResolver.collectDeviceInfo(device))
                .b(smartPhoneData -> {
                    Device oldDevice = get();
                    Device newDevice = get();
                    newDevice.setData(smartPhoneData);
                    return new l.d.a0.e.c.q_2<>(watchDevice(newDevice.getUdid(), AppHelper.createJsonPatch(newDevice, oldDevice)).e(new RetryOnAuthConflict(this)));
                });
    }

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

    @Override
    public Device findDevice(String udid) {
        try {
            return ((Account) accountStore.get(null).e(FindDeviceErrorMapper.INSTANCE).c()).getDevices().get(udid);
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
        }
        return null;
    }

    @Override
    public List<Device> getAll() {
        try {
            return new ArrayList<>(((Account) accountStore.get(null).e(ThrowableToEmptyMapper.INSTANCE).c()).getDevices().values());
        } catch (NoSuchElementException e) {
            u.a.a.d.d(e);
        }
        return Collections.emptyList();
    }

    @Override
    public l.d.e_2<List<Device>> fetchAllDevices() {
        return accountStore.get(null).e(EmptyOnErrorMapper2.INSTANCE).d(it -> new ArrayList<>(it.getDevices().values()));
    }

    @Override
    public s_2<Device> fetchDevice(String udid) {
        g_2<Account, v<Device>> mapper = account -> {
            Device device = account.getDevices().get(udid);
            return device != null ? s_2.b(device) : s_2.a(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
        };
        // maps every emitted account to the requested device and expects a single result
        return new l.d.a0.e.b.q_2<>(accountStore.get(null), mapper, false, Integer.MAX_VALUE).f();
    }

    @Override
    public s_2<Device> observeCurrentDevice() {
        return fetchDevice(currentUdid).a(e -> {
            DeviceSettings.setStoredSession(null);
            DeviceSettings.setStoredCredentials(null);
        });
    }

    @Override
    public b saveDevice(Device device) {
        return accountStore.get(null).b(account -> {
            device.setDeviceState(AppHelper.computeDeviceState(locationContext, device, new ArrayList<>(account.getSafeZones().values()), timeProvider.getDeviceNotRespondingIntervalMinutes2()));
            account.getDevices().put(device.getUdid(), device);
            return new l.d.a0.e.c.q_2<>(accountStore.save(account)).a(() -> {
                eventBus.b(new ValueHolder("DEVICES_REFRESHED"));
            });
        });
    }

    @Override
    public b saveDevice(Device device, boolean removeFromDb) {
        b cacheUpdate = accountStore.get(null)
                .b(account -> {
                            account.getDevices().remove(device.getUdid());
                            return new l.d.a0.e.c.q_2<>(accountStore.save(account)).a(() -> {
                                eventBus.b(new ValueHolder("DEVICES_REFRESHED"));
                            });
                        }
                );

        return removeFromDb ? cacheUpdate : deviceStore.delete(device).a(cacheUpdate);
    }

    /**
     * Adds new device to the list of devices saved in account object
     */
    @Override
    public b removeDevice(String udid) {
        return deviceStore.get(udid)
                .b(updatedDevice ->
                        accountStore.get(null).b(account -> {
                            updatedDevice.setDeviceState(AppHelper.computeDeviceState(locationContext, updatedDevice, new ArrayList<>(account.getSafeZones().values()), timeProvider.getDeviceNotRespondingIntervalMinutes2()));
                            account.getDevices().put(updatedDevice.getUdid(), updatedDevice);
                            return new l.d.a0.e.c.q_2<>(accountStore.save(account)).a(() -> {
                                eventBus.b(new ValueHolder("DEVICES_REFRESHED"));
                            });
                        })
                );
    }

    @Override
    public b removeAllDevices() {
        return removeDevice(currentUdid);
    }

    @Override
    public b registerDevice(Registration registration) {
        return apiService.registerDevice(registration)
                .b(response -> {
                    if (response.a()) {
                        return l.d.a0.e.a.c.a;
                    } else {
                        return toRepositoryError(response);
                    }
                })
                .a(this::wrapError);
    }

    @Override
    public i_2<Device> watchDevice(String udid, g.i.k.c<Boolean, String> deviceChanges) {
        if (deviceChanges.a_5 != null && deviceChanges.a_5 && deviceChanges.b != null) {
            return apiService.updateDevice(udid, j0.a_5.a(deviceChanges.b, c0.b("application/json-patch+json")))
                    .c(response -> {
                        if (response.a()) {
                            Device updatedDevice = response.b;
                            if (updatedDevice != null) {
                                if (Objects.equals(currentUdid, updatedDevice.getUdid()) && updatedDevice.getData() instanceof LocationData) {
                                    AppHelper.saveLastKnownLocation(((LocationData) updatedDevice.getData()).getLocation());
                                }
                                return saveDevice(updatedDevice).a(i_2.b(updatedDevice));
                            }
                            return i_2.a(new RepositoryException(ErrorKind.UNKNOWN_ERROR));
                        }
                        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                        u.a.a.d.d(exception);
                        return i_2.a(exception);
                    });
        }
        u.a.a.d.a("udid:%s|patch doesn't have any differences.", udid);
        return (i_2<Device>) (i_2) l.d.a0.e.c.e_2.a;
    }

    public final b toRepositoryError(b0<?> response) {
        RepositoryException exception = new RepositoryException(AppHelper.mapHttpErrorToType(response));
        u.a.a.d.d(exception);
        return b.a(exception);
    }

    public final b wrapError(Throwable e) {
        RepositoryException exception = new RepositoryException(AppHelper.mapErrorToType(e));
        u.a.a.d.d(exception);
        return b.a(exception);
    }

    @Override
    public b uploadImage(String udid, byte[] image) {
        return apiService.uploadImage(udid, j0.a(image, c0.b("image/png")))
                .b(response -> {
                    if (response.a()) {
                        return l.d.a0.e.a.c.a;
                    } else {
                        return toRepositoryError(response);
                    }
                }).a(this::wrapError);
    }

    @Override
    public b sendCommand(String udid, DeviceCommand command) {
        return apiService.sendCommand(udid, command)
                .b(response -> {
                    if (response.a()) {
                        return l.d.a0.e.a.c.a;
                    } else {
                        return toRepositoryError(response);
                    }
                }).a(this::wrapError);
    }
}
