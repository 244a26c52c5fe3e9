package lib.compat.base.support.util;

import app.family.repository.AppConfiguration;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;

public final class ExceptionMessages {

    private ExceptionMessages() {
    }

    /** Whether the device's own status (pending confirmation or registration) overrides the state that hides the status text. */
    public static Boolean hasStatusOverride(Device device, AppConfiguration configuration) {
        return device.getStatus() == DeviceStatus.WAITING_CONFIRMATION || device.getStatus() == DeviceStatus.PENDING_REGISTRATION;
    }
}
