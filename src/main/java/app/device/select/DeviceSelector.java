package app.device.select;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;

import app.family.repository.AccountRepository;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.util.SchedulerProvider;

import java.util.List;

import l.d.b;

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
        return (Boolean) i.c.b.a.a.a(device, this.deviceTypeFactory);
    }

    public boolean supportsDeviceType(Device device) {
        return ((Boolean) this.deviceTypeFactory.isEligibleFor(device.getType()).c()).booleanValue();
    }

    public boolean isChildRole() {
        return this.deviceRepository.get().getRole() == DeviceRole.CHILD;
    }

    public b createRequest() {
        return b.a().b(this.locationProvider.io()).a(this.locationProvider.mainThread());
    }

    public List<Device> getAllDevices() {
        return this.deviceRepository.getAll();
    }

    public Device getSelectedDevice() {
        return this.deviceRepository.get();
    }
}
