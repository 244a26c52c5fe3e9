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

import g.e0.b;

import i.k.d.h.e.k.f0;
import i.k.d.o.v;
import app.access.DeviceReceiverHelper;
import app.access.FeatureFlags;
import app.access.LocationHelper;
import app.access.LogoutHelper;
import app.access.SyncManager;
import apptentive.ApptentiveTracker;
import app.data.manager.BuildInfoManager;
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
import java.util.ArrayList;

import l.a.g1.f1;

public abstract class SafeApp extends Application implements b.b_2 {

    public static SafeApp instance;
    public ApplicationComponent injector;
    public BuildInfoManager buildInfo;
    public LocationHelper locationHelper;
    public DeviceReceiverHelper deviceReceiverHelper;
    public ApptentiveTracker activityCallbacks;
    public SharedPreferences sharedPreferences;
    public SyncManager syncManager;
    public final String logTag = getClass().getSimpleName();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        u.a.a.a(logTag).e("attachBaseContext");
        g.t.a.b(this);
    }
    

    @Override
    public b a() {
        b.a builder = new b.a();
        builder.h = Math.min(32, 50);
        builder.e = getResources().getBoolean(ResourceIds.logging_to_console_enabled) ? 3 : 4;
        return new b(builder);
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

        f1.a_5 = callable -> l.d.w.a.a.a(Looper.getMainLooper(), true);

        /*
         * Initialize Rx to log undeliverable exceptions
         */
        f1.b_3 = error -> {
        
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
        };
        
        try {
            i.k.d.c firebase = i.k.d.c.f();
            firebase.a();
            i.k.d.o.t_2 fiam = firebase.d_4.get(i.k.d.o.t_2.class);
            v setApptentiveFirebaseListener =
                    campaign -> activityCallbacks.sendEvent(SafeApp.this, "FirebaseInAppCampaignReceived");
            fiam.b_3.c.put(setApptentiveFirebaseListener, new i.k.d.o.r0.q_2.d(setApptentiveFirebaseListener));
        } 
        catch (IllegalArgumentException ex){
            u.a.a.d.b(ex);
        }

        boolean crashlyticsEnabled = getResources().getBoolean(ResourceIds.crash_reports_enabled);

        i.k.d.c firebase = i.k.d.c.f();
        firebase.a();
        i.k.d.h.d crashlytics = firebase.d_4.get(i.k.d.h.d.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        f0 crashlyticsCore = crashlytics.a;
        crashlyticsCore.c.a(Boolean.valueOf(crashlyticsEnabled));

        /*
         * Track Activity foregrounded state
         */

        ApptentiveActivityLifecycleCallbacks.register(SafeApp.this);

        CoreInitializer.init(this, sharedPreferences);

        // Persisted tag and to-do state
        n.a.d.b = new n.a.e_2(this, "TagLastSeenMap");
        n.a.d.c = new n.a.f_2(this, "ToDoSet");
        if (n.a.d.d == null) {
            n.a.d.d = new ArrayList<>();
        }

        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            
            n.a.d.a = info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // Database setup
        i.r.a.a.b.e_2.a builder = new i.r.a.a.b.e_2.a(SafeApp.this);
        builder.d = true;
        i.r.a.a.b.e_2 config = new i.r.a.a.b.e_2(builder);
        FlowManager.a_5 = config;
        try {
            FlowManager.i((Class) Class.forName(FlowManager.e));
        } catch (FlowManager.ModuleNotFoundException e) {
            i.r.a.a.b.f_2.a(i.r.a.a.b.f_2.b.W, e.getMessage());
        } catch (ClassNotFoundException e) {
            i.r.a.a.b.f_2.a(i.r.a.a.b.f_2.b.W, "Could not find the default GeneratedDatabaseHolder");
        }
        if (!config.a.isEmpty()) {
            for (Class holderClass : config.a) {
                FlowManager.i(holderClass);
            }
        }

        if (config.d) {
            for (i.r.a.a.b.c databaseDefinition : FlowManager.b.getDatabaseDefinitions()) {
                databaseDefinition.h();
            }
        }


        i.f.a.a.h_2.a(this).b.a.add(new JobCreator());

        registerActivityLifecycleCallbacks(FeatureFlags.INSTANCE);

        buildInfo.migrate(BuildVersion.parse(DeviceUtils.getVersionProduct(SafeApp.this)));

        u.a.a.d.c("onApplicationStarted");
        if (syncManager.settings.isConfigured()) {
            syncManager.startServices();
        } else {
            ClientConfigurationJob.cancel();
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

        i.k.a.b.d.r.g_2.g(logTag);
    }
}
