package com.evdaro.safeandfound;

import com.google.firebase.FirebaseApp;

/**
 * The app as the device starts it: Android creates the manifest's content providers (Firebase's init provider)
 * before Application.onCreate, which Robolectric doesn't; this does that step, then runs the app's own start.
 */
public class StartedApp extends SprintSafeAndFoundApp {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
