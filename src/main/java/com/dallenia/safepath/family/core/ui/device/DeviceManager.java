package com.dallenia.safepath.family.core.ui.device;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

import com.dallenia.safepath.family.core.data.model.Device;

import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

/** The main screen's drawer checks: this device and what the current price plan allows. */
public class DeviceManager {
    public DeviceRepository deviceRepository;
    public PricePlanGateway pricePlanGateway;
    public Feature parentalControlsFeature;

    public DeviceManager(DeviceRepository deviceRepository, PricePlanGateway pricePlanGateway) {
        this.deviceRepository = deviceRepository;
        this.pricePlanGateway = pricePlanGateway;
        this.parentalControlsFeature = new Feature(Single.defer(pricePlanGateway::hasParentalControlsFeature));
    }

    public Device getCurrentDevice() {
        return deviceRepository.get();
    }

    public boolean hasLocationServices(Device device) {
        return pricePlanGateway.canFilter(device.getType()).blockingGet();
    }

    /** With parental controls in the plan their tab replaces the history tab, so history opens on its own screen. */
    public boolean isFamilyHistoryEnabled() {
        return pricePlanGateway.isPremium().blockingGet();
    }

    /** A price plan feature; its state holds the plan's answer at the time it is read. */
    public static class Feature {
        public final Single<Boolean> check;
        public final BehaviorSubject<Boolean> state = BehaviorSubject.create();

        public Feature(Single<Boolean> check) {
            this.check = check;
        }

        public BehaviorSubject<Boolean> getState() {
            state.onNext(check.blockingGet());
            return state;
        }
    }
}
