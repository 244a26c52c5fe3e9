/*
 * Dagger factory that builds an ApptentiveTracker from three injected providers. Each get call
 * reads every provider once and returns a new tracker, so nothing is cached here.
 */
package apptentive;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApptentiveTrackerFactory implements Factory {
    public final Provider<String> keyProvider;
    public final Provider<AppConfiguration> settingsProvider;
    public final Provider<PricePlanGateway> deviceInfoProvider;

    public ApptentiveTrackerFactory(Provider<String> keyProvider,
                                    Provider<AppConfiguration> settingsProvider,
                                    Provider<PricePlanGateway> deviceInfoProvider) {
        this.keyProvider = keyProvider;
        this.settingsProvider = settingsProvider;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public Object get() {
        // Provider values go to the constructor in its parameter order: key, settings, then device
        // info.
        return new ApptentiveTracker(keyProvider.get(), settingsProvider.get(), deviceInfoProvider.get());
    }

}
