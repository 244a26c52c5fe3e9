package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import app.data.cache.DeviceProvisionGroupRepository;

import l.d.s_2;

public class DeviceProvisionGroupSourceImpl implements DeviceProvisionGroupSource {

    public DeviceProvisionGroupRepository deviceService;

    public DeviceProvisionGroupSourceImpl(DeviceProvisionGroupRepository deviceService) {
        this.deviceService = deviceService;
    }

    @Override
    public s_2<DeviceProvisionGroup> get() {
        return deviceService.remoteSource.getDeviceProvisionGroup()
                .d(DeviceProvisionGroupRepository::mapResponse)
                .e(DeviceProvisionGroupRepository::mapResult)
                .f();
    }
}
