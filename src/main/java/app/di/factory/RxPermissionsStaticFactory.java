package app.di.factory;

import g.b.k.f_2;

import app.util.GallevoUtil;

import j.b.d;

public final class RxPermissionsStaticFactory implements d {
  public final m.a.a<f_2> activityProvider;

  public RxPermissionsStaticFactory(m.a.a<f_2> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static i.v.a.f_2 provideRxPermissions(f_2 activity) {
    i.v.a.f_2 rxPermissions = new i.v.a.f_2(activity);
    GallevoUtil.checkNotNull(rxPermissions, "Cannot return null from a non-@Nullable @Provides method");
    return rxPermissions;
  }

  @Override
  public Object get() {
    return provideRxPermissions(activityProvider.get());
  }
}
