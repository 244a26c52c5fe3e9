/*
 * Stand-in for Firebase Crashlytics (crash reports sent to Google's servers, which can't be had here).
 * It takes the app's collection switch and sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
