/*
 * Factory that builds a new StepCountCalculator on every get() from a price-plan gateway and a
 * device repository. The providers are asked in that order to match the constructor's parameters.
 */
package app.devices;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepCountCalculatorFactory implements Factory {
  public final Provider<PricePlanGateway> settingsProvider;

  public final Provider<DeviceRepository> deviceStoreProvider;

  public StepCountCalculatorFactory(
      Provider<PricePlanGateway> settingsProvider,
      Provider<DeviceRepository> deviceStoreProvider) {
    this.settingsProvider = settingsProvider;
    this.deviceStoreProvider = deviceStoreProvider;
  }

  @Override
  public Object get() {
    PricePlanGateway p1 = settingsProvider.get();
    DeviceRepository p2 = deviceStoreProvider.get();
    // Nothing is cached, so each call yields a separate calculator.
    return new StepCountCalculator(p1, p2);
  }
}
