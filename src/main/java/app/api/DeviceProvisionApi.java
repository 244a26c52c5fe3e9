package app.api;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import l.d.s_2;

import t.b0;

public interface DeviceProvisionApi {
    @t.j0.f_2("api/deviceprovision")
    s_2<b0<DeviceProvisionGroup>> getDeviceProvision();
}
