/*
 * Provides an RxPermissions instance scoped to the injected Fragment. Each get() constructs a new
 * RxPermissions rather than reusing one, and passes it through GallevoUtil.checkNotNull.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.fragment.app.Fragment;

import app.util.GallevoUtil;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;

public final class RxPermissionsFactory implements Factory {
  public final Provider<Fragment> fragmentProvider;

  public RxPermissionsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Object get() {
    Fragment fragment = fragmentProvider.get();
    RxPermissions rxPermissions = new RxPermissions(fragment);
    GallevoUtil.checkNotNull(rxPermissions, "Cannot return null from a non-@Nullable @Provides method");
    return rxPermissions;
  }
}
