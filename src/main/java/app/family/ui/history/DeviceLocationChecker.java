/*
 * Decides whether a Device is reporting its location. It splits into three cases: the device this
 * app runs on (its udid matches), another smartphone, or any other device type.
 */
package app.family.ui.history;

import app.access.PermissionChecker;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import java.util.Objects;

public class DeviceLocationChecker {

    /**
     * Gives the local location permission, which is read only when the device is this one.
     */
    public PermissionChecker session;
    public String udid;

    public DeviceLocationChecker(PermissionChecker session, String udid) {
        this.session = session;
        this.udid = udid;
    }

    public boolean isTrackingLocation(Device device) {
        if (device != null) {
            boolean isCurrentDevice = Objects.equals(udid, device.getUdid());
            // For this device, the foreground permission comes from the local session, not from
            // the device's stored data, and the stored trackPosition flag must also be on.
            if (isCurrentDevice) {
                return session.getLocationPermission().isForegroundLocationGranted()
                        && device.getData(SmartPhoneData.class).isTrackPosition();
            } else if (device.getType() == DeviceType.SmartPhone) {
                SmartPhoneData data = device.getData(SmartPhoneData.class);
                // A permission object missing from another phone's data gives false; otherwise it
                // needs a foreground grant and tracking switched on.
                return data.getLocationPermission() != null
                        && data.getLocationPermission().isForegroundLocationGranted() && data.isTrackPosition();
            } else {
                // Any other type counts as tracking only when its data object is a LocationData.
                return device.getData() instanceof LocationData;
            }
        }
        return false;
    }
}
