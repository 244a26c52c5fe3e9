package app.di.factory;

import app.util.SchedulerProvider;

import app.util.GallevoUtil;

import j.b.d;

import t.h0.a.g_2;

public final class ObserveSchedulerFactory implements d {
  public final m.a.a<SchedulerProvider> schedulerProvider;

  public ObserveSchedulerFactory(m.a.a<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Object get() {
    l.d.r_2 scheduler = schedulerProvider.get().computation();
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    }
    g_2 callAdapterFactory = new g_2(scheduler, false);
    GallevoUtil.checkNotNull(callAdapterFactory, "Cannot return null from a non-@Nullable @Provides method");
    return callAdapterFactory;
  }
}
