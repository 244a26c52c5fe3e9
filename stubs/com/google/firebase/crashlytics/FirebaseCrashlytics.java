/*
 * Stand-in for Firebase Crashlytics (crash reports sent to Google's servers, which can't be had here).
 * It keeps the app's collection switch and sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private boolean collectionEnabled;

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
