package apptentive;

import android.content.Context;

import com.apptentive.android.sdk.Apptentive$11;
import com.apptentive.android.sdk.Apptentive$3;
import com.apptentive.android.sdk.Apptentive$9;
import com.dallenia.safepath.family.core.data.model.RateAppProvider;

import g.a0.t_2;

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

        if (settings.getRateAppProvider() == RateAppProvider.Apptentive) {
            t_2.engage(context, event);

            d.a("ApptentiveEvent %s", event);
        }
    }

    public final void addPersonData(String key, String value) {
        t_2.dispatchConversationTask(new Apptentive$9(key, value), "add custom person data");

        d.a("ApptentiveCustomData %s : %s", key, value);
    }

    public final void addPersonFlag(String key, boolean value) {
        t_2.dispatchConversationTask(new Apptentive$11(key, value), "add custom person data");

        d.a("ApptentiveCustomData %s : %s", key, value);
    }

    public final void addDeviceData(String key, String value) {
        t_2.dispatchConversationTask(new Apptentive$3(key, value), "add custom device data");

        d.a("ApptentiveCustomData %s : %s", key, value);
    }

}
