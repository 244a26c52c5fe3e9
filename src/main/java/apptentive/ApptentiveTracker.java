/*
 * Forwards events and custom person and device data to the Apptentive SDK. Events are sent only
 * while the app configuration names Apptentive as its rate-app provider, while the add methods
 * send data whatever the provider.
 */
package apptentive;

import android.content.Context;

import com.apptentive.android.sdk.Apptentive;
import com.dallenia.safepath.family.core.data.model.RateAppProvider;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;

import u.a.a.d;

public class ApptentiveTracker {

    public String apiKey;
    public AppConfiguration settings;
    public PricePlanGateway deviceInfo;

    public ApptentiveTracker(String key, AppConfiguration settings, PricePlanGateway deviceInfo) {
        this.apiKey = key;
        this.settings = settings;
        this.deviceInfo = deviceInfo;
    }

    public void sendEvent(Context context, String event) {

        // Any other provider drops the event without a call to the SDK.
        if (settings.getRateAppProvider2() == RateAppProvider.Apptentive) {
            Apptentive.engage(context, event);

            d.a("ApptentiveEvent %s", event);
        }
    }

    /**
     * Same effect as sendEvent; it only delegates.
     */
    public void engage(Context context, String event) {
        sendEvent(context, event);
    }

    public final void addPersonData(String key, String value) {
        Apptentive.addCustomPersonData(key, value);

        d.a("ApptentiveCustomData %s : %s", key, value);
    }

    /**
     * Boolean overload of addPersonData; the SDK call is the same, only the value type differs.
     */
    public final void addPersonFlag(String key, boolean value) {
        Apptentive.addCustomPersonData(key, value);

        d.a("ApptentiveCustomData %s : %s", key, value);
    }

    public final void addDeviceData(String key, boolean value) {
        Apptentive.addCustomDeviceData(key, value);

        d.a("ApptentiveCustomData %s : %s", key, value);
    }

    public final void addDeviceData(String key, String value) {
        Apptentive.addCustomDeviceData(key, value);

        d.a("ApptentiveCustomData %s : %s", key, value);
    }

}
