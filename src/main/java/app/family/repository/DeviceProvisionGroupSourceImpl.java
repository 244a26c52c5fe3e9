package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import app.data.cache.DeviceProvisionGroupRepository;

import io.reactivex.Single;

public class DeviceProvisionGroupSourceImpl implements DeviceProvisionGroupSource {

    public DeviceProvisionGroupRepository deviceService;

    public DeviceProvisionGroupSourceImpl(DeviceProvisionGroupRepository deviceService) {
        this.deviceService = deviceService;
    }

    @Override
    public Single<DeviceProvisionGroup> get() {
        return deviceService.remoteSource.getDeviceProvisionGroup()
                .d(DeviceProvisionGroupRepository::mapResponse)
                .e(DeviceProvisionGroupRepository::mapResult)
                .f();
    }
}
