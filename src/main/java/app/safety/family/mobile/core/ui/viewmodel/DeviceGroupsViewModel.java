/*
 * What InviteDevicesActivity loads its device-group tree from: the root group source and the
 * schedulers it is fetched and delivered on.
 */
package app.safety.family.mobile.core.ui.viewmodel;

import app.family.repository.DeviceProvisionGroupSource;
import app.util.SchedulerProvider;

public class DeviceGroupsViewModel {
    public final DeviceProvisionGroupSource deviceGroups;
    public final SchedulerProvider schedulers;

    public DeviceGroupsViewModel(DeviceProvisionGroupSource deviceGroups, SchedulerProvider schedulers) {
        this.deviceGroups = deviceGroups;
        this.schedulers = schedulers;
    }
}
