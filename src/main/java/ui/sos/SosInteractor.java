/*
 * Sends an SOS command for the configured device id and then patches the stored device with the
 * latest phone data; syncDevice hands device-info collection to DeviceInfoCollector.
 */
package ui.sos;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.command.SosCommand;

import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.family.ui.history.DeviceInfoCollector;
import app.util.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.maybe.MaybeFromSingle;

public class SosInteractor {
    public DeviceRepository deviceRepository;
    public DeviceInfoCollector syncService;
    public SchedulerProvider schedulers;
    public String deviceId;

    public SosInteractor(DeviceRepository deviceRepository,
                         DeviceInfoCollector syncService,
                         SchedulerProvider schedulers,
                         String deviceId) {
        this.deviceRepository = deviceRepository;
        this.syncService = syncService;
        this.schedulers = schedulers;
        this.deviceId = deviceId;
    }

    public Observable syncDevice(Device device) {
        return syncService.collectDeviceInfo(device);
    }

    /**
     * Builds the work without running it. The returned completable first sends an SosCommand
     * carrying the new location, and only after that completes does it run the device patch,
     * ignoring its value. The device read first gets the new location written into it before the
     * patch is computed.
     */
    public CompletableSource sendSos(SmartPhoneData data) {
        SosCommand sosCommand = new SosCommand(data.getLocation());
        Completable activate = deviceRepository.sendCommand(deviceId, sosCommand);

        Device currentDevice = deviceRepository.get();
        currentDevice.getData(SmartPhoneData.class).setLocation(data.getLocation());
        Device toSave = deviceRepository.get();
        toSave.setData(data);

        // The patch is computed when sendSos is called, from the device to save against the device
        // read first, not when the completable is subscribed.
        Maybe updateDevice = deviceRepository.watchDevice(deviceId, AppHelper.createJsonPatch(toSave, currentDevice));
        // A null Maybe from watchDevice ends in a NullPointerException here instead of a returned
        // source.
        if (updateDevice == null) {
            throw null;
        }
        return activate.andThen(updateDevice.ignoreElement());
    }
}
