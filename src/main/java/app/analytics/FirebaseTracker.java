/*
 * Sends events and page views to Firebase Analytics. On each call it checks whether that kind is
 * enabled in AppConfiguration, even though AnalyticsManager only builds it when some analytics
 * flag is on.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.family.repository.AppConfiguration;
import app.settings.DeviceSettings;

import u.a.a;

/**
 * class implements the Tracker interface for firebase integrations
 */
public final class FirebaseTracker implements AnalyticsManager.Tracker {
    /**
     * Set once in the constructor; AnalyticsManager and UserPropertiesRefresher use it directly
     * for user ids and user properties.
     */
    public final FirebaseAnalytics firebase;

    public AppConfiguration settings;

    /*
        Constructor, create an instance of the Firebase tracker with analytics collection enabled
     */
    public FirebaseTracker(Context context, AppConfiguration settings) {
        // Uses the application context, so the tracker holds no reference to the component that
        // was passed in.
        firebase = FirebaseAnalytics.getInstance(context.getApplicationContext());
        firebase.setAnalyticsCollectionEnabled(true);
        this.settings = settings;
    }

    /**
     * log Firebase Analytics Event or pageview dependant on the flag
     */
    public void logEventOrPageView(String eventName, boolean isScreenView, EventParams params) {
        // Page views are gated by the page-view flag and events by the event flag; a disabled kind
        // is dropped without error.
        if (isScreenView) {
            if (settings.isFirebaseAnalyticsPageViewsEnabled2()) {
                logFirebaseEvent(eventName, params);
                if (DeviceSettings.isAnalyticsEventsLogging()) {
                    a.d.a("FirebaseAnalyticsPageView %s sent", new Object[]{eventName});
                }
            }
        } else {
            if (settings.isFirebaseAnalyticsEventsEnabled2()) {
                logFirebaseEvent(eventName, params);
                if (DeviceSettings.isAnalyticsEventsLogging()) {
                    a.d.a("FirebaseAnalyticsEvent %s sent", new Object[]{eventName});
                    // Only the event branch walks the parameter bundle, passing each key and value
                    // to the same call as the event name.
                    if (params != null) {
                        Bundle bundle = params.bundle;
                        for (String paramName : bundle.keySet()) {
                            a.d.a("FirebaseAnalyticsEvent %s Parameter[%s: %s]", new Object[]{eventName, paramName, bundle.get(paramName)});
                        }
                    }
                }
            }
        }
    }

    public final void logFirebaseEvent(String eventName, EventParams params) {
        // Null params become a null bundle, which Firebase treats as an event without parameters.
        firebase.logEvent(eventName, params != null ? params.bundle : null);
    }

}
