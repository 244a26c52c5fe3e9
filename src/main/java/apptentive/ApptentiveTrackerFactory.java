package apptentive;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;

import j.b.d;

public final class ApptentiveTrackerFactory implements d {
    public final m.a.a<String> keyProvider;
    public final m.a.a<AppConfiguration> settingsProvider;
    public final m.a.a<PricePlanGateway> deviceInfoProvider;

    public ApptentiveTrackerFactory(m.a.a<String> keyProvider,
                                    m.a.a<AppConfiguration> settingsProvider,
                                    m.a.a<PricePlanGateway> deviceInfoProvider) {
        this.keyProvider = keyProvider;
        this.settingsProvider = settingsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Object get() {
        return new ApptentiveTracker(keyProvider.get(), settingsProvider.get(), deviceInfoProvider.get());
    }

}
