/*
 * Stand-in for the Mapbox Maps SDK entry point (com.mapbox.mapboxsdk:mapbox-android-sdk). The
 * served SDK draws through a native renderer that can't load on this host, so only the members the
 * app calls are kept here: the access token given at start.
 */
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;
    private final Context context;
    private final String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null || accessToken != null && !accessToken.equals(instance.accessToken)) {
            instance = new Mapbox(context.getApplicationContext(), accessToken);
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return instance != null ? instance.context : null;
    }
}
