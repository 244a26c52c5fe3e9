/*
 * Answers device questions against the current device held by the device repository. For the
 * adult-phone check it also asks the price-plan gateway whether the other device's type may be
 * monitored.
 */
package app.devices;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

import java.util.Objects;

/**
 * Encapsulates logic for checking if a device is another Android smart phone while the current device belongs to an adult.
 */
public class SmartPhoneFilter {

    public DeviceRepository adultStore;

    public PricePlanGateway settingsStore;

    public SmartPhoneFilter(DeviceRepository adultStore, PricePlanGateway settingsStore) {
        this.adultStore = adultStore;
        this.settingsStore = settingsStore;
    }

    public Device findDevice(String udid) {
        // Passes the udid to the repository unchanged.
        return adultStore.findDevice(udid);
    }

    public boolean isOtherAndroidAdultPhone(Device device) {
        // Conditions stop at the first false, so the blocking canMonitor call runs only after the
        // cheaper checks pass. getData(SmartPhoneData.class) is reached only for smart phones. The
        // current device is read from the repository twice. blockingGet waits on the calling
        // thread, and the Boolean cast is unboxed, so a null result would throw.
        return !Objects.equals(adultStore.get().getUdid(), device.getUdid())
                && adultStore.get().getRole() == DeviceRole.ADULT
                && device.getType() == DeviceType.SmartPhone
                && device.getData(SmartPhoneData.class).getPlatform() == DevicePlatform.Android
                && (Boolean) settingsStore.canMonitor(device.getType()).blockingGet();
    }
}
