package app.di.factory;

import g.b.k.f_2;

import app.util.GallevoUtil;

import i.e.a.c;
import i.e.a.k_2;

import j.b.d;

public final class ActivityRequestManagerFactory implements d {
  public final m.a.a<f_2> activityProvider;

  public ActivityRequestManagerFactory(m.a.a<f_2> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static k_2 provideRequestManagerForActivity(f_2 activity) {
    k_2 requestManager = c.b(activity).a(activity);
    GallevoUtil.checkNotNull(requestManager, "Cannot return null from a non-@Nullable @Provides method");
    return requestManager;
  }

  @Override
  public Object get() {
    return provideRequestManagerForActivity(activityProvider.get());
  }
}
