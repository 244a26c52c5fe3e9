/*
 * Provides an RxPermissions instance bound to the injected AppCompatActivity. get() resolves the
 * activity and delegates to the static provideRxPermissions, which constructs and null-checks a
 * new RxPermissions, so each call yields a separate instance. RxPermissionsFactory does the same
 * for a fragment.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.appcompat.app.AppCompatActivity;

import app.util.GallevoUtil;

import dagger.internal.Factory;

public final class RxPermissionsStaticFactory implements Factory {
  public final Provider<AppCompatActivity> activityProvider;

  public RxPermissionsStaticFactory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static com.tbruyelle.rxpermissions2.RxPermissions provideRxPermissions(AppCompatActivity activity) {
    com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
    GallevoUtil.checkNotNull(rxPermissions, "Cannot return null from a non-@Nullable @Provides method");
    return rxPermissions;
  }

  @Override
  public Object get() {
    return provideRxPermissions(activityProvider.get());
  }
}
