package app.dialog;

import android.content.SharedPreferences;

import app.analytics.AnalyticsManager;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;

import g.b.k.f_2;

import m.a.a;

@SuppressWarnings("all")
public final class BatteryOptimizationDialogsFactory implements j.b.d {
  public final a<f_2> activityProvider;

  public final a<SharedPreferences> prefsProvider;

  public final a<AnalyticsManager> analyticsProvider;

  public final a<DeviceRepository> deviceProvider;

  public final a<DeviceLocationChecker> preferencesHelperProvider;

  public final a<PricePlanGateway> settingsCheckerProvider;

  public BatteryOptimizationDialogsFactory(a<f_2> activityProvider,
      a<SharedPreferences> prefsProvider, a<AnalyticsManager> analyticsProvider,
      a<DeviceRepository> deviceProvider, a<DeviceLocationChecker> preferencesHelperProvider,
      a<PricePlanGateway> settingsCheckerProvider) {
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
