/*
 * Supplies BatteryOptimizationDialogs instances for dependency injection, pulling each constructor
 * argument from its own provider. Nothing is cached here, so every get call yields a fresh object
 * with its own dialog fields and a null dismissListener that the caller must set.
 */
package app.dialog;

import android.content.SharedPreferences;

import app.analytics.AnalyticsManager;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BatteryOptimizationDialogsFactory implements dagger.internal.Factory {
  /**
   * The providers are held rather than their values, so each dependency is resolved anew on every
   * get.
   */
  public final Provider<AppCompatActivity> activityProvider;

  public final Provider<SharedPreferences> prefsProvider;

  public final Provider<AnalyticsManager> analyticsProvider;

  public final Provider<DeviceRepository> deviceProvider;

  public final Provider<DeviceLocationChecker> preferencesHelperProvider;

  public final Provider<PricePlanGateway> settingsCheckerProvider;

  public BatteryOptimizationDialogsFactory(Provider<AppCompatActivity> activityProvider,
      Provider<SharedPreferences> prefsProvider, Provider<AnalyticsManager> analyticsProvider,
      Provider<DeviceRepository> deviceProvider, Provider<DeviceLocationChecker> preferencesHelperProvider,
      Provider<PricePlanGateway> settingsCheckerProvider) {
    this.activityProvider = activityProvider;
    this.prefsProvider = prefsProvider;
    this.analyticsProvider = analyticsProvider;
    this.deviceProvider = deviceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.settingsCheckerProvider = settingsCheckerProvider;
  }

  @Override
  public BatteryOptimizationDialogs get() {
    return new BatteryOptimizationDialogs(activityProvider.get(), prefsProvider.get(), analyticsProvider.get(), deviceProvider.get(), preferencesHelperProvider.get(), settingsCheckerProvider.get());
  }
}
