/*
 * Supplies a Glide RequestManager tied to the injected Fragment, so loads started through it
 * follow the fragment's lifecycle rather than the activity's. get() resolves the fragment and
 * delegates to the static provideRequestManager, which null-checks the result.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.fragment.app.Fragment;

import app.util.GallevoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

public final class FragmentRequestManagerFactory implements Factory {
  public final Provider<Fragment> fragmentProvider;

  public FragmentRequestManagerFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static RequestManager provideRequestManager(Fragment fragment) {
    RequestManager requestManager = Glide.with(fragment);
    GallevoUtil.checkNotNull(requestManager, "Cannot return null from a non-@Nullable @Provides method");
    return requestManager;
  }

  @Override
  public Object get() {
    return provideRequestManager(fragmentProvider.get());
  }
}
