package app.dialog;

import android.content.Context;

import app.family.repository.DeviceRepository;
import app.family.repository.InvitationRepository;
import app.analytics.AnalyticsManager;
import app.util.SchedulerProvider;

import m.a.a;

@SuppressWarnings("all")
public final class DeviceInviteDialogsFactory implements j.b.d {
  public final a<Context> contextProvider;

  public final a<AnalyticsManager> analyticsProvider;

  public final a<InvitationRepository> inviteServiceProvider;

  public final a<DeviceRepository> deviceRepositoryProvider;

  public final a<SchedulerProvider> schedulersProvider;

  public DeviceInviteDialogsFactory(a<Context> contextProvider,
      a<AnalyticsManager> analyticsProvider,
      a<InvitationRepository> inviteServiceProvider,
      a<DeviceRepository> deviceRepositoryProvider,
      a<SchedulerProvider> schedulersProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.inviteServiceProvider = inviteServiceProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public DeviceInviteDialogs get() {
    return new DeviceInviteDialogs(contextProvider.get(), analyticsProvider.get(), inviteServiceProvider.get(), deviceRepositoryProvider.get(), schedulersProvider.get());
  }
}
