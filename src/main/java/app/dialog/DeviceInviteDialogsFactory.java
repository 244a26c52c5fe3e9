/*
 * Dagger factory producing DeviceInviteDialogs. Each get resolves all five providers and
 * constructs a new instance, so every instance has its own main-thread Handler.
 */
package app.dialog;

import android.content.Context;

import app.family.repository.DeviceRepository;
import app.family.repository.InvitationRepository;
import app.analytics.AnalyticsManager;
import app.util.SchedulerProvider;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DeviceInviteDialogsFactory implements dagger.internal.Factory {
  /**
   * Providers are resolved on each get call, not when the factory is built.
   */
  public final Provider<Context> contextProvider;

  public final Provider<AnalyticsManager> analyticsProvider;

  public final Provider<InvitationRepository> inviteServiceProvider;

  public final Provider<DeviceRepository> deviceRepositoryProvider;

  public final Provider<SchedulerProvider> schedulersProvider;

  public DeviceInviteDialogsFactory(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<InvitationRepository> inviteServiceProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SchedulerProvider> schedulersProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.inviteServiceProvider = inviteServiceProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public DeviceInviteDialogs get() {
    // Arguments are passed in the order the DeviceInviteDialogs constructor declares them.
    return new DeviceInviteDialogs(contextProvider.get(), analyticsProvider.get(), inviteServiceProvider.get(), deviceRepositoryProvider.get(), schedulersProvider.get());
  }
}
