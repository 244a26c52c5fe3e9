/*
 * A base class that owns a location client connection and drives the subclass hooks onStart,
 * onStop and onRequestUpdates from the client's lifecycle. start and refresh build the client and
 * begin connecting only with location permission, broadcasting the permission state as they go.
 * The connection callbacks hop to the background handler. There, success runs onStart and replays
 * a deferred refresh, while failure drops the client and schedules a TeardownRunnable retry one
 * minute later unless a refresh was pending.
 */
package app.collision;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallevo.sdk.utilities.Clocks;

import app.core.ErrorLogger;
import app.core.GooglePlayApiHelper;
import app.core.PermissionUtils;
import app.sensor.BackgroundHandlers;
import app.sensor.LocalBroadcastHelper;
import com.gallevo.sdk.utilities.GallevoUtil;

public abstract class LocationManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set only after onStart runs in the connected callback; doStop clears it.
     */
    public boolean connected;
    public GoogleApiClient locationClient;
    /**
     * Records a refresh requested while the client was still connecting, so onConnected can replay
     * it. It also makes onConnectionFailed skip its delayed retry.
     */
    public boolean connectPending;
    public Context context;

    public LocationManager(Context context) {
        // The application context is kept so the manager does not hold on to a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onRequestUpdates();

    /**
     * Must run on the main thread. It returns false when a client already exists or permission is
     * missing. The permission broadcast goes out in both the granted and the denied case, but not
     * when a client already exists. This object is added to both listener lists of the builder
     * before the client is built.
     */
    private boolean doStart() {
        GallevoUtil.checkOnMainThread();

        if (locationClient != null) {
            return false;
        }

        boolean hasPermission = PermissionUtils.hasLocationPermission(context);

        Intent permissionsIntent =
                new Intent("com.gallevo.sdk.LOCATION_PERMISSION");
        permissionsIntent.putExtra("LOCATION_PERMISSION_STATE_EXTRA_KEY", hasPermission);
        LocalBroadcastHelper localBroadcastHelper =
                LocalBroadcastHelper.getInstance(context);
        localBroadcastHelper.sendBroadcast(permissionsIntent);

        if (!hasPermission) {
            return false;
        }

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.context);
        builder.addApi(LocationServices.API);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        GoogleApiClient locationClient = this.locationClient = builder.build();
        locationClient.connect();
        GallevoUtil.logVerbose("LocationManager", "doStart", "Connecting for Location Updates.", new Object[0]);
        return true;
    }

    /**
     * Must run on the main thread and does nothing without a client. onStop runs only when the
     * client passes its check. client and connected are cleared together, so the next start builds
     * a fresh client.
     */
    private synchronized void doStop() {
        GallevoUtil.checkOnMainThread();

        if (locationClient == null) {
            return;
        }

        if (locationClient.isConnected()) {
            onStop();
        }

        locationClient.disconnect();
        locationClient = null;
        connected = false;

        GallevoUtil.logVerbose("LocationManager", "doStop", "Stopping Location Updates", new Object[0]);
    }

    public static boolean isConnectPending(LocationManager manager) {
        return manager.connectPending;
    }

    public static void stopUpdates(LocationManager manager) {
        manager.doStop();
    }

    /**
     * Used by the delayed retry. It reuses a surviving client, or otherwise goes through doStart
     * and its permission check.
     */
    public static void connectOrStart(LocationManager manager) {
        GoogleApiClient locationClient = manager.locationClient;
        if (locationClient != null) {
            locationClient.connect();
        }
        else {
            manager.doStart();
        }
    }

    public static boolean setConnectPending(LocationManager manager, boolean pending) {
        manager.connectPending = pending;
        return pending;
    }

    /**
     * Clears any deferred refresh so that an old request is not replayed on the new connection.
     */
    public boolean start() {
        connectPending = false;
        return doStart();
    }

    /**
     * Behaves as a toggle. While the client is still connecting, the request is deferred. With no
     * client, a successful start recurses once; the client now exists but is not connected, so the
     * recursion only sets connectPending, and onConnected later replays it into the doStop branch.
     * With a connected client, it stops.
     */
    public void refresh() {
        if ((locationClient != null) && (!connected)) {
            connectPending = true;
            return;
        }

        if (locationClient == null) {
            if (start()) {
                refresh();
            }
        }
        else {
            doStop();
        }
    }

    /**
     * When no connected client exists, it returns without permission. With permission, it first
     * makes a blocking connect, creating a client without listeners if needed, and then runs
     * doStop on it.
     */
    public void teardown() {
        if ((locationClient == null) || (!connected)) {
            if (!PermissionUtils.hasLocationPermission(context)) {
                return;
            }

            GallevoUtil.logVerbose("LocationManager", "teardown", "Blocking connect for Location Updates", new Object[0]);

            if (locationClient == null) {
                GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.context);
                builder.addApi(LocationServices.API);
                locationClient = builder.build();
            }
            locationClient.blockingConnect();
        }

        doStop();
    }

    /**
     * The posted runnable sets connected, runs onStart and replays a deferred refresh, but only if
     * the client still exists and passes its check. onRequestUpdates runs immediately on the
     * calling thread, before that runnable.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        BackgroundHandlers.post(context, new Runnable() {
            @Override
            public void run() {
                synchronized (LocationManager.this) {
                    if (locationClient == null) {
                        return;
                    }
                    if (!locationClient.isConnected()) {
                        return;
                    }
                    GallevoUtil.logVerbose("LocationManager$1", "run", "%s : connected for location updates",
                            new Object[]{getClass().getName()});
                    onStart();
                    connected = true;
                    if (isConnectPending(LocationManager.this)) {
                        setConnectPending(LocationManager.this, false);
                        refresh();
                    }
                }
            }
        });
        onRequestUpdates();
    }

    /**
     * The client is dropped before deciding on a retry. A pending refresh is simply cancelled;
     * otherwise a reconnect is scheduled. onRequestUpdates still runs immediately.
     */
    @Override
    public final void onConnectionFailed(final ConnectionResult result) {
        BackgroundHandlers.post(context, new Runnable() {
            @Override
            public void run() {
                GallevoUtil.logVerbose("LocationManager$3", "run", "%s : Connection to Location client failed: %s",
                        new Object[]{getClass().getName(), result.toString()});

                RuntimeException e = new RuntimeException(getClass().getName() + ":LocationClient Connection Failed : " + result.toString());
                ErrorLogger.noOp();
                stopUpdates(LocationManager.this);
                if (isConnectPending(LocationManager.this)) {
                    setConnectPending(LocationManager.this, false);
                }
                else {
                    // Connect to location services after one minute
                    TeardownRunnable runnable = new TeardownRunnable(LocationManager.this);
                    GallevoUtil.postDelayedOnHandler(context, runnable, 60000L, BackgroundHandlers.callbackHandler);
                }
            }
        });
        onRequestUpdates();
    }

    @Override
    public final void onConnectionSuspended(final int cause) {
        // The client is kept as it is; only the suspension cause and time are passed to
        // GooglePlayApiHelper.
        BackgroundHandlers.post(context, new Runnable() {
            @Override
            public void run() {
                GooglePlayApiHelper.handleConnectionSuspended(context, "LocationClient", Clocks.now(), cause);
            }
        });
    }
}
