package app.di.factory;

import androidx.fragment.app.Fragment;

import app.util.GallevoUtil;

import i.e.a.c;
import i.e.a.k_2;

import j.b.d;

public final class FragmentRequestManagerFactory implements d {
  public final m.a.a<Fragment> fragmentProvider;

  public FragmentRequestManagerFactory(m.a.a<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static k_2 provideRequestManager(Fragment fragment) {
    k_2 requestManager = c.a(fragment);
    GallevoUtil.checkNotNull(requestManager, "Cannot return null from a non-@Nullable @Provides method");
    return requestManager;
  }

  @Override
  public Object get() {
    return provideRequestManager(fragmentProvider.get());
  }
}
