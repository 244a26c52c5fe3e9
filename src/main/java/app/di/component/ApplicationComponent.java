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
import app.family.cache.CacheStore;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.DeviceStore;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.location.LocationHelper;
import app.migration.MigrationRunner;

import common.analytics.AnalyticsTracker;

public interface ApplicationComponent {

    void inject(SafeApp appSession);

    r.c.a.c getEventBus();
    JobServiceComponent.JobServiceComponentBuilder getJobServiceBuilder();
    i.k.e.k_2 getJsonParser();
    LocationHelper getLocationHelper();
    ActivityComponent.ActivityComponentBuilder getActivityBuilder();
    ReceiverComponent.ReceiverComponentBuilder getReceiverBuilder();
    ServiceComponent.ServiceComponentBuilder getServiceBuilder();

    WidgetComponent.WidgetComponentBuilder getWidgetBuilder();

    SharedPreferences getSharedPreferences();
    p.e0 getHttpClient();

    i.e.a.k_2 getImageLoader();

    AppBlocker getAppBlocker();
    DeviceLockController getDeviceLockController();
    t.i0.a.a getNavigator();
    PermissionChecker getPermissionChecker();
    AnalyticsManager getAnalyticsManager();
    AnalyticsTracker getAnalyticsTracker();
    String getAppVersion();
    AppConfiguration getAppConfiguration();
    CacheStore getCacheStore();
    t.h0.a.g_2 getWorkManager();
    WorkerComponent.WorkerComponentBuilder getWorkerBuilder();
    PricePlanGateway getPricePlanGateway();
    UrlFilterHandler getUrlFilterHandler();
    RingtoneAlarm getRingtoneAlarm();
    AccountRepository getAccountRepository();
    DeviceStore getDeviceStore();
    DeviceRepository getDeviceRepository();
    DeviceLocationChecker getDeviceLocationChecker();
    MigrationRunner getMigrationRunner();
    DriveManager getDriveManager();

}
