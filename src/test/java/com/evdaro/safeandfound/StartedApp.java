package com.evdaro.safeandfound;

import android.provider.Settings;

import com.google.firebase.FirebaseApp;

/**
 * The app as the device starts it: Android creates the manifest's content providers (Firebase's init provider)
 * before Application.onCreate, which Robolectric doesn't; this does that step, then runs the app's own start.
 * A device also has its Android id, which Robolectric leaves unset (the app makes a new one at each read then).
 */
public class StartedApp extends SprintSafeAndFoundApp {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
