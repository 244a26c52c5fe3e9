/*
 * Produces a Retrofit RxJava2CallAdapterFactory whose calls subscribe on the io() scheduler of the
 * injected SchedulerProvider by default.
 */
package app.di.factory;

import javax.inject.Provider;

import app.util.SchedulerProvider;

import app.util.GallevoUtil;

import dagger.internal.Factory;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class ObserveSchedulerFactory implements Factory {
  public final Provider<SchedulerProvider> schedulerProvider;

  public ObserveSchedulerFactory(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Object get() {
    io.reactivex.Scheduler scheduler = schedulerProvider.get().io();
    // A null scheduler is rejected here with a NullPointerException before it can reach
    // createWithScheduler.
    if (scheduler == null) {
      throw new NullPointerException("scheduler == null");
    }
    RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(scheduler);
    GallevoUtil.checkNotNull(callAdapterFactory, "Cannot return null from a non-@Nullable @Provides method");
    return callAdapterFactory;
  }
}
