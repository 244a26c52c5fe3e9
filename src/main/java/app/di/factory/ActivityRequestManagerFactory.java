/*
 * Hands out a Glide RequestManager bound to the supplied AppCompatActivity, so image loads started
 * through it follow that activity's lifecycle. get() resolves the activity and delegates to the
 * static method, which callers can also use directly without a factory instance.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.appcompat.app.AppCompatActivity;

import app.util.GallevoUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

public final class ActivityRequestManagerFactory implements Factory {
  public final Provider<AppCompatActivity> activityProvider;

  public ActivityRequestManagerFactory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static RequestManager provideRequestManagerForActivity(AppCompatActivity activity) {
    RequestManager requestManager = Glide.with(activity);
    GallevoUtil.checkNotNull(requestManager, "Cannot return null from a non-@Nullable @Provides method");
    return requestManager;
  }

  @Override
  public Object get() {
    return provideRequestManagerForActivity(activityProvider.get());
  }
}
