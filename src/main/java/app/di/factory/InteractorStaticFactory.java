/*
 * Creates a SafeZoneAnnotationManager from an AppCompatActivity and four shared dependencies.
 * get() resolves the five providers in argument order and hands them to the static
 * provideInteractor, which constructs and null-checks a new manager. Callers that already hold the
 * values can build one without the factory, and each call yields a separate instance.
 */
package app.di.factory;

import javax.inject.Provider;

import androidx.appcompat.app.AppCompatActivity;

import lib.location.map.provider.AnalyticsTracker;

import app.family.repository.AppConfiguration;

import app.location.LocationHelper;

import app.map.annotation.SafeZoneAnnotationManager;

import app.util.GallevoUtil;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;

public final class InteractorStaticFactory implements Factory {
  public final Provider<AppCompatActivity> activityProvider;

  public final Provider<RequestManager> settingsProvider;

  public final Provider<AnalyticsTracker> repositoryProvider;

  public final Provider<AppConfiguration> helperProvider;

  public final Provider<LocationHelper> sessionProvider;

  public InteractorStaticFactory(Provider<AppCompatActivity> activityProvider,
      Provider<RequestManager> settingsProvider, Provider<AnalyticsTracker> repositoryProvider,
      Provider<AppConfiguration> helperProvider, Provider<LocationHelper> sessionProvider) {
    this.activityProvider = activityProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Parameter names do not describe their types: settingsProvider is the RequestManager,
   * drawableUtils the AnalyticsTracker, session the AppConfiguration and inviteCodeStore the
   * LocationHelper. They are passed to the constructor in that order.
   */
  public static SafeZoneAnnotationManager provideInteractor(AppCompatActivity activity,
      RequestManager settingsProvider, AnalyticsTracker drawableUtils,
      AppConfiguration session, LocationHelper inviteCodeStore) {
    SafeZoneAnnotationManager interactor = new SafeZoneAnnotationManager(activity, settingsProvider, drawableUtils, session, inviteCodeStore);
    GallevoUtil.checkNotNull(interactor, "Cannot return null from a non-@Nullable @Provides method");
    return interactor;
  }

  @Override
  public Object get() {
    return provideInteractor(activityProvider.get(), settingsProvider.get(), repositoryProvider.get(), helperProvider.get(), sessionProvider.get());
  }
}
