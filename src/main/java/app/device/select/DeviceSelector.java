/*
 * Puts the device repository, price-plan gateway and scheduler provider behind plain synchronous
 * queries. Type checks block on the gateway's answers, so callers wait on their own thread until
 * those emit. Role and device lookups read the repository's currently selected device. Several
 * public methods are second names for others and return the same result.
 */
package app.device.select;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.util.SchedulerProvider;

import java.util.List;

import io.reactivex.Completable;

public class DeviceSelector {
    public PricePlanGateway deviceTypeFactory;
    public DeviceRepository deviceRepository;
    public SchedulerProvider locationProvider;
    public AccountRepository requestFactory;

    public DeviceSelector(DeviceRepository deviceRepository, AccountRepository requestFactory, PricePlanGateway deviceTypeFactory, SchedulerProvider locationProvider) {
        this.deviceRepository = deviceRepository;
        this.requestFactory = requestFactory;
        this.deviceTypeFactory = deviceTypeFactory;
        this.locationProvider = locationProvider;
    }

    public boolean isMatchingFilter(Device device) {
        // blockingGet waits on the calling thread for the gateway's answer, so a call from the
        // main thread stalls it until the source emits.
        return this.deviceTypeFactory.canFilter(device.getType()).blockingGet();
    }

    public boolean supportsDeviceType(Device device) {
        return this.deviceTypeFactory.isEligibleFor(device.getType()).blockingGet();
    }

    public boolean isChildRole() {
        // Reads the device currently returned by get(), so this requires the repository to have
        // one; no other role counts.
        return this.deviceRepository.get().getRole() == DeviceRole.CHILD;
    }

    public Completable createRequest() {
        // Does no work and completes at once; the subscribeOn/observeOn pair only makes
        // subscription happen on the io scheduler and completion arrive on the main-thread
        // scheduler.
        return Completable.complete().subscribeOn(this.locationProvider.io()).observeOn(this.locationProvider.mainThread());
    }

    public List<Device> getAllDevices() {
        return this.deviceRepository.getAll();
    }

    public Device getSelectedDevice() {
        return this.deviceRepository.get();
    }

    /**
     * Restriction here means exactly the CHILD role check above.
     */
    public boolean isRestricted() {
        return isChildRole();
    }

    public List<Device> getDevices() {
        return getAllDevices();
    }
}
