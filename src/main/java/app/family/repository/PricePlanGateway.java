/*
 * Declares plan and entitlement queries as RxJava Singles and a Maybe, most of them keyed by
 * DeviceType. An implementation supplies the abstract checks, and the default methods are aliases
 * that forward to one of those checks. Several aliases share a target: canNotify answers both
 * isParentalControlsEnabled and supportsPushAlerts, and canMonitor answers both
 * supportsDeviceAlerts and isLimitedCellDevice. isContactsEnabled is the one default that reads
 * the plan itself instead of forwarding.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

public interface PricePlanGateway {
    /**
     * A Maybe, so it can complete with no list as well as emit one list or fail.
     */
    Maybe<List<PricePlan>> fetchPricePlans();

    Single<Boolean> isTrialActive();

    Single<Boolean> isPremium();

    Single<PricePlan> getCurrentPricePlan();

    /**
     * Behaves exactly like getCurrentPricePlan, errors included.
     */
    default Single<PricePlan> getPricePlan() {
        return getCurrentPricePlan();
    }

    Single<Boolean> canTrack(DeviceType deviceType);

    Single<Boolean> canLocate(DeviceType deviceType);

    Single<Boolean> canSchedule(DeviceType deviceType);

    Single<Boolean> canBlock(DeviceType deviceType);

    Single<Boolean> canMonitor(DeviceType deviceType);

    Single<Boolean> canNotify(DeviceType deviceType);

    Single<Boolean> canFilter(DeviceType deviceType);

    Single<Boolean> canManage(DeviceType deviceType);

    Single<Boolean> isEligibleFor(DeviceType deviceType);

    /**
     * This method and canAddDevice both forward to isEligibleFor, so they always agree for a given
     * device type.
     */
    default Single<Boolean> isDeviceTypeSupported(DeviceType deviceType) {
        return isEligibleFor(deviceType);
    }

    default Single<Boolean> canAddDevice(DeviceType deviceType) {
        return isEligibleFor(deviceType);
    }

    default Single<Boolean> isParentalControlsEnabled(DeviceType deviceType) {
        return canNotify(deviceType);
    }

    /** Whether the current plan allows calls and contacts (VoIP) for the device type. */
    default Single<Boolean> isContactsEnabled(DeviceType deviceType) {
        // Scans the plan's device-type entries, matched to the argument with ==, and answers true
        // at the first one that allows VoIP. An empty list or no match gives false, and any error,
        // including a failed plan lookup, is turned into false instead of an error.
        return getCurrentPricePlan().map(plan -> {
            for (PricePlanDeviceType type : plan.getTypes()) {
                if (type.getType() == deviceType && type.isVoipAllowed()) {
                    return true;
                }
            }
            return false;
        }).onErrorReturnItem(false);
    }

    default Single<Boolean> isRingEnabled(DeviceType deviceType) {
        return canTrack(deviceType);
    }

    default Single<Boolean> supportsPushAlerts(DeviceType deviceType) {
        return canNotify(deviceType);
    }

    default Single<Boolean> supportsLocationAlerts(DeviceType deviceType) {
        return canFilter(deviceType);
    }

    default Single<Boolean> supportsDeviceAlerts(DeviceType deviceType) {
        return canMonitor(deviceType);
    }

    default Single<Boolean> isLimitedCellDevice(DeviceType deviceType) {
        return canMonitor(deviceType);
    }

    default Single<Boolean> isTrackerOnlyDevice(DeviceType deviceType) {
        return canLocate(deviceType);
    }

    default Single<Boolean> allowsMoreDevices(DeviceType deviceType) {
        return canSchedule(deviceType);
    }

    /** The main screen's names: check-in and family alert are offered, device admin is allowed, parental controls are allowed on some device type. */
    default Single<Boolean> hasFullVersionFeature(DeviceType deviceType) {
        return isEligibleFor(deviceType);
    }

    default Single<Boolean> hasDeviceAdminFeature(DeviceType deviceType) {
        return canTrack(deviceType);
    }

    /**
     * Takes no device type; the answer is whatever isTrialActive emits.
     */
    default Single<Boolean> hasParentalControlsFeature() {
        return isTrialActive();
    }
}
