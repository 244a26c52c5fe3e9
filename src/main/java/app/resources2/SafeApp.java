package app.resources2;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.apptentive.android.sdk.lifecycle.ApptentiveActivityLifecycleCallbacks;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.dallenia.safepath.family.core.data.model.BuildVersion;
import com.evdaro.safeandfound.SprintSafeAndFoundApp;

import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.evernote.android.job.JobManager;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingImpressionListener;
import com.raizlabs.android.dbflow.config.FlowConfig;
import app.access.DeviceReceiverHelper;
import app.access.FeatureFlags;
import app.access.PermissionChecker;
import app.access.LogoutHelper;
import app.access.SyncManager;
import apptentive.ApptentiveTracker;
import app.migration.MigrationRunner;
import app.di.component.ApplicationComponent;
import app.job.ClientConfigurationJob;
import app.job.JobCreator;
import app.logging.FileLogTree;
import app.util.DeviceUtils;
import app.util.GallevoUtil;
import common.core.CoreInitializer;
import app.di.component2.AppComponent;

import io.reactivex.exceptions.UndeliverableException;

import java.io.IOException;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import jonathanfinerty.once.Once;

import timber.log.Timber;

public abstract class SafeApp extends Application implements Configuration.Provider {

    public static SafeApp instance;
    public ApplicationComponent injector;
    public MigrationRunner buildInfo;
    public PermissionChecker locationHelper;
    public DeviceReceiverHelper deviceReceiverHelper;
    public ApptentiveTracker activityCallbacks;
    public SharedPreferences sharedPreferences;
    public SyncManager syncManager;
    public final String logTag = getClass().getSimpleName();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        u.a.a.a(logTag).e("attachBaseContext");
        MultiDex.install(this);
    }
    

    @Override
    public Configuration getWorkManagerConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        builder.setMaxSchedulerLimit(Math.min(32, 50));
        builder.setMinimumLoggingLevel(getResources().getBoolean(ResourceIds.logging_to_console_enabled) ? 3 : 4);
        return builder.build();
    }

    @Override
    public void onLowMemory() {
        u.a.a.a(logTag).e("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        u.a.a.a(logTag).e("onTerminate");
        super.onTerminate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        instance = this;
        SafeApp app = (SprintSafeAndFoundApp) this;
        GallevoUtil.requireSet(app, Application.class);
        

        app.injector = new AppComponent(app, null);
        injector.inject(this);

        if (getResources().getBoolean(ResourceIds.logging_to_console_enabled)) {
            u.a.a.a(new u.a.a.b());
        }
        if (getResources().getBoolean(ResourceIds.logging_to_file_enabled)) {
            u.a.a.a(new FileLogTree(this));
        }

        u.a.a.a(logTag).e("onCreate");

        RxAndroidPlugins.setInitMainThreadSchedulerHandler(callable -> AndroidSchedulers.from(Looper.getMainLooper(), true));

        /*
         * Initialize Rx to log undeliverable exceptions
         */
        RxJavaPlugins.setErrorHandler(error -> {
        
            if (error instanceof UndeliverableException) {
                error = error.getCause();
            }
            if (error instanceof IOException) {
                u.a.a.d.b(error, "Undelivered IOException received, ignoring");
                return;
            }
            if (error instanceof InterruptedException) {
                u.a.a.d.b(error, "Undelivered InterruptedException received, ignoring");
                return;
            }

            Thread.UncaughtExceptionHandler currentHandler = Thread.currentThread().getUncaughtExceptionHandler();
            if (currentHandler != null) {
                if (error instanceof NullPointerException || error instanceof IllegalArgumentException) {
                    // pass exception to the current exception handler
                    currentHandler.uncaughtException(Thread.currentThread(), error);
                    return;
                }
                if (error instanceof IllegalStateException) {
                    currentHandler.uncaughtException(Thread.currentThread(), error);
                    return;
                }
            }

            u.a.a.d.b(error, "Undeliverable exception received, not sure what to do");
        });
        
        try {
            FirebaseInAppMessaging fiam = FirebaseInAppMessaging.getInstance();
            FirebaseInAppMessagingImpressionListener setApptentiveFirebaseListener =
                    campaign -> activityCallbacks.sendEvent(SafeApp.this, "FirebaseInAppCampaignReceived");
            fiam.addImpressionListener(setApptentiveFirebaseListener);
        } 
        catch (IllegalArgumentException ex){
            u.a.a.d.b(ex);
        }

        boolean crashlyticsEnabled = getResources().getBoolean(ResourceIds.crash_reports_enabled);

        FirebaseApp firebase = FirebaseApp.getInstance();
        FirebaseCrashlytics crashlytics = firebase.get(FirebaseCrashlytics.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        crashlytics.setCrashlyticsCollectionEnabled(crashlyticsEnabled);

        /*
         * Track Activity foregrounded state
         */

        ApptentiveActivityLifecycleCallbacks.register(SafeApp.this);

        CoreInitializer.init(this, sharedPreferences);

        // Persisted tag and to-do state
        Once.initialise(this);

        // Database setup
        FlowManager.init(new FlowConfig.Builder(SafeApp.this).openDatabasesOnInit(true).build());


        JobManager.create(this).addJobCreator(new JobCreator());

        registerActivityLifecycleCallbacks(FeatureFlags.INSTANCE);

        buildInfo.migrate(BuildVersion.parse(DeviceUtils.getVersionProduct(SafeApp.this)));

        u.a.a.d.c("onApplicationStarted");
        if (syncManager.settings.isConfigurationCached()) {
            syncManager.startServices();
        } else {
            ClientConfigurationJob.cancelJob();
        }
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            syncManager.onLoggedIn();
        }

        u.a.a.d.c("register general broadcast receivers");
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addDataScheme("package");
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        deviceReceiverHelper.context.registerReceiver(deviceReceiverHelper.packageReceiver, packageFilter);
        IntentFilter idleFilter = new IntentFilter();
        idleFilter.addAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
        deviceReceiverHelper.context.registerReceiver(deviceReceiverHelper.deviceIdleReceiver, idleFilter);

        if (locationHelper.getLocationPermission().isForegroundLocationGranted()) {
            deviceReceiverHelper.registerReceivers();
        }

        Timber.tag(logTag);
    }
}
