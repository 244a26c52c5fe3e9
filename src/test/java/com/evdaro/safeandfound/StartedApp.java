package com.evdaro.safeandfound;

import api.ApiClient;

import com.google.firebase.FirebaseApp;

/**
 * The app as the device starts it: Android creates the manifest's content providers (Firebase's init provider)
 * before Application.onCreate, which Robolectric doesn't; this does that step, then runs the app's own start.
 * The app's API address points at the backend stand-in on this machine, on the port given by -Dbackend.port
 * (default 8089, the app's BASE_URL), as the debug server setting does.
 */
public class StartedApp extends SprintSafeAndFoundApp {

    public static final int BACKEND_PORT = Integer.getInteger("backend.port", 8089);

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        ApiClient.baseUrlCache = "http://localhost:" + BACKEND_PORT + "/";
        super.onCreate();
    }
}
