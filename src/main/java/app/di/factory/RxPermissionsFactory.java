package app.di.factory;

import androidx.fragment.app.Fragment;

import app.util.GallevoUtil;

import i.v.a.f_2;

import j.b.d;

public final class RxPermissionsFactory implements d {
  public final m.a.a<Fragment> fragmentProvider;

  public RxPermissionsFactory(m.a.a<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Object get() {
    Fragment fragment = fragmentProvider.get();
    f_2 rxPermissions = new f_2(fragment);
    GallevoUtil.checkNotNull(rxPermissions, "Cannot return null from a non-@Nullable @Provides method");
    return rxPermissions;
  }
}
