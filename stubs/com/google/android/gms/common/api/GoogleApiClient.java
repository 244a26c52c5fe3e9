/*
 * Stand-in for Google Play services' GoogleApiClient (the rest of play-services-base 17.1.0 is the
 * served one). The served client connects to the on-device Play services, which a host has not;
 * this one connects as it does on a phone with Play services: at once, telling its callbacks on the
 * main looper. The location APIs that take it are LocationServices' (FusedLocationApi, SettingsApi).
 * getLooper, enqueue and execute are there for the served connectionless client
 * (GoogleApi.asGoogleApiClient), which overrides them.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    private final List<ConnectionCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private Context context;
    private volatile boolean connected;

    public interface ConnectionCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
    }

    public static final class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
            client.context = context.getApplicationContext();
        }

        public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            client.callbacks.add(listener);
            return this;
        }

        /** Connecting never fails here, so the listener is never called. */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        Handler main = new Handler(Looper.getMainLooper());
        for (ConnectionCallbacks callback : callbacks) {
            main.post(() -> callback.onConnected(null));
        }
    }

    public ConnectionResult blockingConnect() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("blockingConnect must not be called on the UI thread");
        }
        connect();
        return ConnectionResult.RESULT_SUCCESS;
    }

    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        return blockingConnect();
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

    public <A extends Api.AnyClient, R extends Result, T extends BaseImplementation.ApiMethodImpl<R, A>> T enqueue(T call) {
        throw new UnsupportedOperationException();
    }

    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(T call) {
        throw new UnsupportedOperationException();
    }
}
