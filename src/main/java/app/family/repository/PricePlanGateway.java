package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;

import java.util.List;

import io.reactivex.Maybe;
import io.reactivex.Single;

public interface PricePlanGateway {
    Maybe<List<PricePlan>> fetchPricePlans();

    Single<Boolean> isTrialActive();

    Single<Boolean> isPremium();

    Single<PricePlan> getCurrentPricePlan();

    Single<Boolean> canTrack(DeviceType deviceType);

    Single<Boolean> canLocate(DeviceType deviceType);

    Single<Boolean> canSchedule(DeviceType deviceType);

    Single<Boolean> canBlock(DeviceType deviceType);

    Single<Boolean> canMonitor(DeviceType deviceType);

    Single<Boolean> canNotify(DeviceType deviceType);

    Single<Boolean> canFilter(DeviceType deviceType);

    Single<Boolean> canManage(DeviceType deviceType);

    Single<Boolean> isEligibleFor(DeviceType deviceType);

    default Single<Boolean> isDeviceTypeSupported(DeviceType deviceType) {
        return isEligibleFor(deviceType);
    }

    default Single<Boolean> canAddDevice(DeviceType deviceType) {
        return isEligibleFor(deviceType);
    }

    default Single<Boolean> isDeviceTypeEnabled(DeviceType deviceType) {
        return isEligibleFor(deviceType);
    }

    default Single<Boolean> isParentalControlsEnabled(DeviceType deviceType) {
        return canNotify(deviceType);
    }
}
