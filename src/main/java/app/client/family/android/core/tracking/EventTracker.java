package app.client.family.android.core.tracking;

import apptentive.ApptentiveTracker;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;

/** The event tracker (sendEvent) under the name the provisioning screens use. */
public class EventTracker extends ApptentiveTracker {

    public EventTracker(String key, AppConfiguration settings, PricePlanGateway deviceInfo) {
        super(key, settings, deviceInfo);
    }
}
