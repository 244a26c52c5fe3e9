/*
 * Declares the root of the injection graph. It fills in the application object and exposes
 * long-lived shared objects through plain getters, such as the event bus, JSON parser, HTTP
 * client, preferences, repositories and managers. It also hands out the builders for each narrower
 * component: activity (and through it fragment), receiver, service, job-intent service, job and
 * worker. Every scoped component therefore starts from a call on this interface.
 */
package app.di.component;

import android.content.SharedPreferences;

import com.dallenia.safepath.family.core.drive.DriveManager;

import app.resources2.SafeApp;
import app.access.DeviceLockController;
import app.access.PermissionChecker;
import app.access.RingtoneAlarm;
import app.access.UrlFilterHandler;
import app.analytics.AnalyticsManager;
import app.block.AppBlocker;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.location.LocationHelper;
import app.migration.MigrationRunner;

import lib.location.map.provider.AnalyticsTracker;

import app.network.converter.EmptyBodyConverterFactory;

public interface ApplicationComponent {

    /**
     * Fills in the application object itself; this is the only inject method on the root
     * component.
     */
    void inject(SafeApp appSession);

    org.greenrobot.eventbus.EventBus getEventBus();
    JobServiceComponent.JobServiceComponentBuilder getJobServiceBuilder();
    com.google.gson.Gson getJsonParser();
    LocationHelper getLocationHelper();
    /**
     * Entry to the screen components; see ActivityComponent for the activity(), build(), inject
     * order.
     */
    ActivityComponent.ActivityComponentBuilder getActivityBuilder();
    ReceiverComponent.ReceiverComponentBuilder getReceiverBuilder();
    ServiceComponent.ServiceComponentBuilder getServiceBuilder();

    WidgetComponent.WidgetComponentBuilder getWidgetBuilder();

    SharedPreferences getSharedPreferences();
    okhttp3.OkHttpClient getHttpClient();

    com.bumptech.glide.RequestManager getImageLoader();
    /**
     * Two accessors with the same return type. Whether they yield the same instance is decided by
     * the implementation, not by this declaration.
     */
    com.bumptech.glide.RequestManager imageLoader();

    AppBlocker getAppBlocker();
    DeviceLockController getDeviceLockController();
    /**
     * Returns Retrofit's Gson converter factory, which turns JSON response bodies into objects.
     */
    retrofit2.converter.gson.GsonConverterFactory getNavigator();
    PermissionChecker getPermissionChecker();
    AnalyticsManager getAnalyticsManager();
    AnalyticsTracker getAnalyticsTracker();
    String getAppVersion();
    AppConfiguration getAppConfiguration();
    /**
     * Three accessors share the AppConfiguration return type. Callers should not assume they are
     * distinct objects, or that they are the same one.
     */
    AppConfiguration getCacheStore();
    AppConfiguration getCache();
    /**
     * Returns Retrofit's RxJava 2 call adapter factory, which lets service methods return RxJava
     * types.
     */
    retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory getWorkManager();
    EmptyBodyConverterFactory getEmptyBodyConverterFactory();
    WorkerComponent.WorkerComponentBuilder getWorkerBuilder();
    PricePlanGateway getPricePlanGateway();
    UrlFilterHandler getUrlFilterHandler();
    RingtoneAlarm getRingtoneAlarm();
    AccountRepository getAccountRepository();
    app.data.cache.TripRepository getDeviceStore();
    app.family.repository.FamilyEventRepository getFamilyEventRepository();
    DeviceRepository getDeviceRepository();
    DeviceLocationChecker getDeviceLocationChecker();
    MigrationRunner getMigrationRunner();
    DriveManager getDriveManager();

}
