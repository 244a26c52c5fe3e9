/*
 * The carrier welcome screen reports its events to the in-app feedback tracker under this name.
 */
package app.shared.common.family.core.reporting;

import android.content.Context;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;
import apptentive.ApptentiveTracker;

public class EventReporter extends ApptentiveTracker {

    public EventReporter(String key, AppConfiguration settings, PricePlanGateway deviceInfo) {
        super(key, settings, deviceInfo);
    }

    public void report(Context context, String event) {
        sendEvent(context, event);
    }
}
