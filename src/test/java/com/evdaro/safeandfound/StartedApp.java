package com.evdaro.safeandfound;

import android.provider.Settings;

import androidx.core.app.JobIntentService;

import api.ApiClient;

import app.settings.DeviceSettings;

import com.evernote.android.job.JobManager;
import com.google.android.gms.location.LocationFeed;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The app as the device starts it: Android creates the manifest's content providers (Firebase's init provider)
 * before Application.onCreate, which Robolectric doesn't; this does that step, then runs the app's own start.
 * The app's API address points at the backend stand-in on this machine, on the port given by -Dbackend.port
 * (default 8089, the app's BASE_URL), as the debug server setting does. Robolectric runs all tests in one
 * process: the settings that the app keeps in static fields are read from this app's storage, as in a new process.
 * A device also has its ANDROID_ID from its first boot (Robolectric's has none), the udid the app registers under.
 */
public class StartedApp extends SprintSafeAndFoundApp {

    public static final int BACKEND_PORT = Integer.getInteger("backend.port", 8089);

    @Override
    public void onCreate() {
        if (Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) == null) { // a test's other phone keeps its own
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7c0ffee2026");
        }
        FirebaseApp.initializeApp(this);
        ApiClient.baseUrlCache = "http://localhost:" + BACKEND_PORT + "/";
        instance = this;
        DeviceSettings.prefs = getSharedPreferences("device_settings", MODE_PRIVATE);
        DeviceSettings.preferences = DeviceSettings.prefs;
        DeviceSettings.sharedPreferences = DeviceSettings.prefs;
        forgetWorkEnqueuers();
        forgetEventBus();
        LocationFeed.reset();
        forgetJobManager();
        EnqueuedWork.reset();
        super.onCreate();
    }

    /** EventBus.getDefault() keeps the screens that earlier tests left subscribed. */
    private static void forgetEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JobManager.create keeps the job manager, with the job storage and the finished jobs of the app that first made it. */
    private static void forgetJobManager() {
        try {
            Field manager = JobManager.class.getDeclaredField("instance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** JobIntentService keeps each service's enqueuer, bound to the job scheduler of the app that first used it. */
    private static void forgetWorkEnqueuers() {
        try {
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
