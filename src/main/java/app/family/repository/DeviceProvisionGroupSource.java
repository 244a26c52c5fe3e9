package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import l.d.s_2;

public interface DeviceProvisionGroupSource {
    s_2<DeviceProvisionGroup> get();
}
