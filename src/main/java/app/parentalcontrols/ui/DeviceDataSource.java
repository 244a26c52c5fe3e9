/*
 * Supplies the parental-controls screen with name ordering, child checks and device-status
 * loading. Names are compared with a Collator, so ordering follows its locale rules rather than
 * plain character codes. getDeviceStatus picks a single-device or all-devices request from the
 * permissions service, depending on the viewer's role.
 */
package app.parentalcontrols.ui;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;

import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;

import java.text.Collator;

import io.reactivex.CompletableSource;

public class DeviceDataSource {
    public DeviceRepository deviceRepository;
    public FamilyControlService permissionsProvider;
    public SchedulerProvider scheduler;
    /** The scheduler under the name the parental-controls list reads it by. */
    public SchedulerProvider schedulerProvider;

    public static int compareByName(Collator collator, Device device, Device device2) {
        // Delegates to compareDevices, so both orderings stay identical.
        return compareDevices(collator, device, device2);
    }

    public static int compareDevices(Collator collator, Device device, Device device2) {
        // The Collator's strength decides ties. For example, at primary strength "eve" and "Eve"
        // compare as equal.
        return collator.compare(device.getName(), device2.getName());
    }

    public static boolean isChild(Device device) {
        // Putting the constant first means a device whose role is null gives false instead of
        // throwing.
        return DeviceRole.CHILD == device.getRole();
    }

    public DeviceDataSource(DeviceRepository deviceRepository, FamilyControlService familyControlService, SchedulerProvider schedulerProvider) {
        this.deviceRepository = deviceRepository;
        this.permissionsProvider = familyControlService;
        this.scheduler = schedulerProvider;
        // The same scheduler is stored under both field names.
        this.schedulerProvider = schedulerProvider;
    }

    // a child only sees its own device, other roles get all devices
    public CompletableSource getDeviceStatus(Device device) {
        if (DeviceRole.CHILD == device.getRole()) {
            // The child's own device is looked up by its udid.
            return this.permissionsProvider.getDevice(device.getUdid());
        }
        return this.permissionsProvider.getDevices();
    }
}
