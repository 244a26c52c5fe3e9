/*
 * Decides which devices the ring screen may target. Each dependency is stored under two field
 * names, so code using either name sees the same object.
 */
package app.devices;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

import java.util.Objects;

public class DeviceFilter {

    public PricePlanGateway deviceTypes;
    public DeviceRepository deviceRepository;
    public AppConfiguration userSettings;
    // the ring screen's names for the same three
    public PricePlanGateway featureChecker;
    public DeviceRepository repository;
    public AppConfiguration settings;

    public DeviceFilter(DeviceRepository deviceRepository, PricePlanGateway deviceTypes, AppConfiguration userSettings) {
        this.deviceRepository = deviceRepository;
        this.deviceTypes = deviceTypes;
        this.userSettings = userSettings;
        this.featureChecker = deviceTypes;
        this.repository = deviceRepository;
        this.settings = userSettings;
    }

    public Device findDevice(String deviceUdid) {
        return deviceRepository.findDevice(deviceUdid);
    }

    public boolean isEligibleDevice(Device device) {
        DeviceType type = device.getType();
        // All three checks must pass: the device is not the user's own device, found by comparing
        // udids; its type is smartphone, tracker or wearable; and the price plan marks that type
        // eligible. The plan is asked last, and blockingGet waits on the calling thread for its
        // answer, so the wait happens only when both earlier checks pass.
        return !Objects.equals(deviceRepository.get().getUdid(), device.getUdid()) &&
                (type == DeviceType.SmartPhone || type == DeviceType.Tracker || type == DeviceType.Wearable) && (Boolean) deviceTypes.isEligibleFor(type).blockingGet();
    }

    public boolean isRingSupported(Device device) {
        return isEligibleDevice(device);
    }

    public int getHistoryLimit() {
        return userSettings.getRingTimeoutMinutes2();
    }
}
