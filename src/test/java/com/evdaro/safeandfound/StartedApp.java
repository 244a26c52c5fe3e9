package com.evdaro.safeandfound;

import android.provider.Settings;

import app.resources2.SafeApp;
import app.settings.DeviceSettings;

import com.google.firebase.FirebaseApp;

/**
 * The app as the device starts it: Android creates the manifest's content providers (Firebase's init provider)
 * before Application.onCreate, which Robolectric doesn't; this does that step, then runs the app's own start.
 * A device also has its ANDROID_ID from its first boot (Robolectric's has none), the udid the app registers under.
 */
public class StartedApp extends SprintSafeAndFoundApp {

    @Override
    public void onCreate() {
        if (SafeApp.instance != null) {
            // An app of an earlier test ran in this JVM: a new process would not keep its settings, so neither do these.
            DeviceSettings.prefs = getSharedPreferences("device_settings", MODE_PRIVATE);
            DeviceSettings.preferences = DeviceSettings.prefs;
            DeviceSettings.sharedPreferences = DeviceSettings.prefs;
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7c0ffee2026");
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
