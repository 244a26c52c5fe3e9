package common.helpers;

import com.dallenia.safepath.family.core.data.model.Device;

import app.family.repository.PricePlanGateway;

/** Checks for the real-time tracking screens. */
public final class ExceptionMessages {

    private ExceptionMessages() {
    }

    /** Whether the price plan lets the device be tracked, which real-time tracking needs. */
    public static Boolean isEligibleForRealTimeTracking(Device device, PricePlanGateway pricePlanGateway) {
        return pricePlanGateway.canTrack(device.getType()).blockingGet();
    }
}
