package com.dallenia.safepath.family.core.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.access.LogoutHelper;
import app.di.component2.AppComponent;
import app.network.error.ErrorKind;
import app.resources2.SafeApp;
import app.sensor.BackgroundHandlers;
import app.sdk.SetupRefusedTest;
import app.sdk.TripAnalysisTest;
import app.sensor.GallevoSharedPreferences;

import backend.BackendRule;
import backend.StubServices;

import com.evdaro.safeandfound.StartedApp;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.detection.GallevoBase;

import drive.model.DetectedEvent;
import drive.model.SdkFacade;
import drive.model.WarningReport;
import drive.model.WarningType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.aws.SqsServer;
import standin.gallevo.LicenceServer;

/**
 * The app sets the driving SDK up with the key from its tenant configuration; the licence server
 * (stand-in) refuses it, so the SDK stays down: a drive's GPS fixes start no trip state machine, so no
 * trip is analysed, no drive broadcast reaches the app and no points go to SQS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = SetupRefusedTest.PlayServicesPresent.class)
public class DriveManagerTest {
    @Rule public final BackendRule backend = new BackendRule();
    private LicenceServer licence;
    private SqsServer sqs;

    @After
    public void stopServers() throws Exception {
        licence.stop();
        sqs.stop();
        new TripAnalysisTest().forgetSetup();
    }

    /** The SDK as setup leaves it after the server accepted the key, for this app's driver. */
    private static GallevoSharedPreferences setUpBehindKeyCheck(String driverId) throws InterruptedException {
        GallevoBase sdk = TripAnalysisTest.setUpBehindKeyCheck(driverId);
        GallevoSharedPreferences store = GallevoSharedPreferences.getInstance(SafeApp.instance);
        store.setNotificationProviderClass(DriveManager.Notifications.class);
        store.setGallevoConfiguration(new DetectedEvent("tenant-drive-key", driverId));
        BackgroundHandlers.workerHandler.post(sdk::onSetupComplete);
        awaitSdkThread();
        store.setSdkSetupExternally(true);
        return store;
    }

    private static void awaitSdkThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1); // the SDK's calls run on its thread, in turn
        BackgroundHandlers.workerHandler.post(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    @Test
    public void refusedKeyLeavesDetectionOff() throws Exception {
        licence = LicenceServer.start();
        sqs = SqsServer.start();
        backend.get().driveProviderKey = "tenant-drive-key";
        AppComponent graph = (AppComponent) SafeApp.instance.injector;
        graph.getAppConfiguration().refreshConfiguration().blockingAwait();

        DriveManager drive = graph.getDriveManager();
        drive.start();
        awaitSdkThread();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // a drive's GPS fixes, as the SDK's location updates hand them round
        List<Intent> transitions = new ArrayList<>();
        LocalBroadcastManager local = LocalBroadcastManager.getInstance(SafeApp.instance);
        local.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                transitions.add(intent);
            }
        }, new IntentFilter("trip_state_machine_transition_event"));
        for (int i = 0; i < 120; i++) {
            double lat = 37.0 + i * 25.0 / 111_000.0;
            GPS fix = new GPS(lat, -122.0, 10, 25.0, 0, 0, 5, 5, 25.0, lat, -122.0, 1_000_000L + i * 1000L,
                    1_000_000L + i * 1000L);
            local.sendBroadcastSync(new Intent("com.gallevo.sdk.GPS").putExtra("DATA_POINT_EXTRA_KEY", fix));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, licence.requests.size());
        assertTrue(licence.requests.get(0), licence.requests.get(0).contains("tenant-drive-key"));
        assertTrue(drive.isStarted());
        assertFalse(drive.isRunning());
        assertNull(GallevoBase.getInstance(SafeApp.instance));
        assertTrue(transitions.isEmpty()); // no state machine runs: no drive starts
        assertTrue(Shadows.shadowOf(SafeApp.instance).getBroadcastIntents().stream()
                .noneMatch(intent -> intent.getAction().startsWith("com.gallevo.sdk.drive_")));
        assertTrue(sqs.messages.isEmpty());
    }

    @Test
    public void accountRefreshOnAPlanWithoutDrivingStopsDetection() throws Exception {
        licence = LicenceServer.start();
        sqs = SqsServer.start();
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "secret-1", "Phone");
        DriveManager drive = ((AppComponent) SafeApp.instance.injector).getDriveManager();
        GallevoSharedPreferences store = setUpBehindKeyCheck(drive.driverId);
        assertTrue(drive.isRunning());

        // the tenant's configuration holds no drive key: driving is not in the plan
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        awaitSdkThread();
        assertFalse(drive.isRunning());
        assertFalse(store.isSdkSetupInternally());
    }

    @Test
    public void signingOutStopsDetection() throws Exception {
        licence = LicenceServer.start();
        sqs = SqsServer.start();
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "secret-1", "Phone");
        backend.get().driveProviderKey = "tenant-drive-key";
        AppComponent graph = (AppComponent) SafeApp.instance.injector;
        graph.getAppConfiguration().refreshConfiguration().blockingAwait();
        DriveManager drive = graph.getDriveManager();
        setUpBehindKeyCheck(drive.driverId);
        drive.start(); // set up already for this driver: the SDK keeps running
        awaitSdkThread();
        assertTrue(drive.isRunning());

        LogoutHelper.INSTANCE.logout(false, ErrorKind.FORCE_LOGOUT);
        awaitSdkThread();
        assertFalse(drive.isRunning());
    }
    @Test
    public void locationSwitchedOffIsReportedAsTheSettingsError() throws Exception {
        licence = LicenceServer.start();
        sqs = SqsServer.start();
        Shadows.shadowOf(SafeApp.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        LocationManager location = (LocationManager) SafeApp.instance.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        setUpBehindKeyCheck("driver-12");

        List<WarningReport> reports = new ArrayList<>(); // as the drive permissions screen asks for them
        SdkFacade.initialize(SafeApp.instance, reports::add);
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            awaitSdkThread();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        List<WarningType> errors = new ArrayList<>();
        reports.get(0).entries.forEach(entry -> errors.add(entry.type));
        assertTrue(errors.toString(), errors.contains(WarningType.GOOGLE_PLAY_SETTINGS_ERROR));
        assertFalse(errors.contains(WarningType.GOOGLE_PLAY_CONNECTION_ERROR));
    }
}
