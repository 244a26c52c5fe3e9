package app.compat.backport.outline;

import com.dallenia.safepath.family.core.data.model.Device;

import app.family.repository.PricePlanGateway;

/** Checks for the safe-zone list. */
public final class OutlineSupport {

    private OutlineSupport() {
    }

    /** Whether the price plan lets the device be located, so that it may be shown in a safe zone. */
    public static Boolean isDeviceAllowed(Device device, PricePlanGateway pricePlanGateway) {
        return pricePlanGateway.canLocate(device.getType()).blockingGet();
    }
}
