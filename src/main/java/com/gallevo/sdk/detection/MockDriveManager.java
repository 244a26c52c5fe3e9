/*
 * Stands in for the SDK core when a testing library is present. It forwards setup values, the
 * detection mode and the session id to a GallevoMock class that it finds and calls by reflection,
 * and it ignores any failure in those calls. Most other operations do nothing, return null, or
 * report an unsupported-operation failure. A simulated drive is loaded with startTrip, after which
 * getActiveDrive maps scaled wall-clock time onto the drive's waypoints and copyTripInto copies
 * the drive's fields.
 */
package com.gallevo.sdk.detection;

import app.sensor.SdkPreferences;

import drive.model.DriverAttributes;

import android.content.Context;

import com.gallevo.sdk.GallevoAccidentConfidence;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.data.feedback.EventFeedback;
import com.gallevo.sdk.data.feedback.TripFeedback;
import com.gallevo.sdk.utilities.Clocks;

import drive.model.DetectedEvent;
import drive.model.DriveInfo;
import drive.model.ErrorCode;
import drive.model.EventRecord;
import drive.model.OperationResult;
import drive.model.TimedRecord;
import app.sdk.data.SensorAvailability;
import app.sensor.DriveState;
import app.sensor.RecognizedActivityHolder;
import app.sensor.GallevoSharedPreferences;
import app.sensor.TripDataStore;
import app.sensor.UserActivityManager;
import app.collision.DiagnosticsRecorder;
import app.collision.DriveHolder;
import app.collision.TimeSource;
import app.collision.TripManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MockDriveManager extends GallevoBase {

    /**
     * Waypoint timestamps in waypoint order. getActiveDrive binary-searches this list, so it must
     * be in ascending order.
     */
    public ArrayList<Long> waypointTimes;
    public DriveInfo activeDrive;
    public double speedFactor; // this much real time equals this much virtual time
    /**
     * Wall-clock time of startTrip, or -1 after resetState.
     */
    public long driveStartMillis;

    public Context context;
    public SdkPreferences sdkState;

    public MockDriveManager(Context context) {
        super();
        this.context = context;
        this.sdkState = SdkPreferences.getInstance(context);
        // Leaves the object with no simulated drive, so getActiveDrive returns null until
        // startTrip runs.
        this.resetState();
    }

    public static GallevoBase create(Context context) {
        MockDriveManager manager = new MockDriveManager(context);
        return manager;
    }

    /**
     * Checks whether the mock drive library is set up and ready.
     */
    public static boolean isMockActive(Context context) {
        // Any reflection failure, such as a missing class or method, lands in the empty catch and
        // gives false.
        try {
            Class c = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
            Method getInstanceMethod = c.getMethod("getInstance");
            Method getReceiverMethod = c.getMethod("getAppBroadcastReceiver");
            Object receiver = getReceiverMethod.invoke(getInstanceMethod.invoke(null));
            Method getProviderMethod = c.getMethod("getAppNotificationProvider");
            Object provider = getProviderMethod.invoke(getInstanceMethod.invoke(null));
            SdkPreferences sharedPreferences = SdkPreferences.getInstance(context);
            // All five conditions must hold together: the receiver and provider set on the mock,
            // external setup, blocked notifications and no app intent service.
            if (receiver != null && provider != null && sharedPreferences.isSdkSetupExternally()
                    && sharedPreferences.isNotificationsBlocked(context) && sharedPreferences.isAppIntentServiceMissing()) {
                return true;
            }
        } catch (Exception e) {}
        // Reached on a failed check or any exception.
        return false;
    }

    /**
     * Clears the simulated drive. speedFactor 0 also turns off waypoint interpolation in
     * getActiveDrive.
     */
    public void resetState() {
        activeDrive = null;
        waypointTimes = null;
        speedFactor = 0.0;
        driveStartMillis = -1;
    }


    /**
     * Forwards the mode to GallevoMock's setDriveDetectionMode method.
     */
    @Override
    public OperationResult setDriveDetectionMode(
            Context context, GallevoDriveDetectionMode mode) {
        // The context argument is never used, which lets onSetupComplete pass null.
        try {
            Class c = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
            Method getInstanceMethod = c.getMethod("getInstance");
            Method setDriveDetectionModeMethod = c.getMethod("setDriveDetectionMode",
                    GallevoDriveDetectionMode.class);

            Object mockInstance = getInstanceMethod.invoke(null);
            setDriveDetectionModeMethod.invoke(mockInstance, mode);

        } catch (Exception e) {}
        // Success is returned even when the reflective call failed.
        return OperationResult.success();
    }

    /**
     * Deletes all stored preferences.
     *
     * @param context android context
     * @return a successful result
     */
    @Override
    public OperationResult teardown(Context context) {
        sdkState.clearPreferences();
        // Clears the inherited instance reference after the preferences are wiped.
        instance = null;
        return OperationResult.success();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public SdkPreferences getConfig() {
        return sdkState;
    }

    @Override
    public com.gallevo.sdk.manager.SettingsManager getDriveManager() {
        // A new SettingsManager over the shared preferences is built on each call, with its other
        // two arguments null.
        com.gallevo.sdk.manager.SettingsManager driveManager = new com.gallevo.sdk.manager.SettingsManager(
                sdkState, null, null);
        return driveManager;
    }

    @Override
    public void onSetupComplete() {
        SdkPreferences preferences = sdkState;

        // The SDK is now set up! Forward these params to the GallevoMock class. It will know
        // what to do with them.
        try {
            // The steps run in order within one try, so a failure in an earlier call silently
            // skips the ones after it, including the mode forwarding.
            Class c = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
            Method getInstanceMethod = c.getMethod("getInstance");
            Method setAppBroadcastReceiverMethod = c.getMethod("setAppBroadcastReceiver", Class.class);
            setAppBroadcastReceiverMethod.invoke(
                    getInstanceMethod.invoke(null), preferences.getAppIntentServiceClass());
            Method setAppNotificationProviderMethod = c.getMethod(
                    "setAppNotificationProvider", String.class);
            // Only the class name of the notification provider is forwarded, while the receiver is
            // passed as a Class.
            setAppNotificationProviderMethod.invoke(
                    getInstanceMethod.invoke(null), preferences.getNotificationProviderClass().getName());

            // Also forward the configured drive detection mode.
            this.setDriveDetectionMode(null, preferences.getGallevoConfiguration().driveDetectionMode);
        } catch (Exception e) {}
    }

    @Override
    public List<String> getTripIds(String sessionId) {
        // No trip ids are tracked here, so callers get null rather than an empty list.
        return null;
    }

    @Override
    public OperationResult addDriveCategoryFeedbackRecord(TripFeedback feedback) {
        // This and the other unsupported operations return a failure result instead of throwing.
        return OperationResult.failure(ErrorCode.UNSUPPORTED_OPERATION,
                "Operation not supported by GallevoSDK-testing library");
    }

    @Override
    public OperationResult triggerMockAccident(Context context, GallevoAccidentConfidence type) {
        return OperationResult.failure(ErrorCode.UNSUPPORTED_OPERATION,
                "Operation not supported by GallevoSDK-testing library");
    }

    @Override
    public OperationResult startDrive(Context context, String trackingId) {
        return OperationResult.failure(ErrorCode.UNSUPPORTED_OPERATION,
                "Operation not supported by GallevoSDK-testing library");
    }

    @Override
    public OperationResult stopManualDrive(Context context) {
        return OperationResult.failure(ErrorCode.UNSUPPORTED_OPERATION,
                "Operation not supported by GallevoSDK-testing library");
    }

    @Override
    public OperationResult stopDriveInternal() {
        return OperationResult.failure(ErrorCode.UNSUPPORTED_OPERATION,
                "Operation not supported by GallevoSDK-testing library");
    }

    @Override
    public OperationResult addEventFeedback(EventFeedback feedback) {
        return OperationResult.failure(ErrorCode.UNSUPPORTED_OPERATION,
                "Operation not supported by GallevoSDK-testing library");
    }

    @Override
    public EventRecord getActiveDrive() {
        // Null until startTrip has loaded a drive.
        if (null == this.activeDrive) {
            return null;
        }

        EventRecord monitoredTrip = new EventRecord();
        monitoredTrip.message = this.activeDrive.trackingId;
        monitoredTrip.label = this.activeDrive.driveId;
        monitoredTrip.timestampMillis = this.activeDrive.startTimeMillis;
        monitoredTrip.speed = this.activeDrive.averageSpeed;
        monitoredTrip.tag = this.activeDrive.sessionId;
        monitoredTrip.location = null;
        monitoredTrip.distance = 0;

        // Without a positive speedFactor or any waypoints, the record keeps a null location and
        // zero distance.
        if (0 < this.speedFactor && 0 < this.waypointTimes.size()) {
            // Virtual elapsed time is real time divided by speedFactor: with 0.5, 10000 real ms
            // become 20000 virtual ms.
            double spentMillisReal = Clocks.now() - this.driveStartMillis;
            double spentMillis = spentMillisReal / this.speedFactor;
            long spentMillisLong = (long)spentMillis;
            // The search runs over boxed Long values using natural ordering, so the target is
            // compared as a Long.
            int idx = Arrays.binarySearch(this.waypointTimes.toArray(),
                    this.activeDrive.startTimeMillis + spentMillisLong);
            // A miss returns -(insertion point) - 1, which this turns back into the insertion
            // point. With times start+0, +10, +20, +30 and a target of start+15, -3 becomes 2.
            if (0 > idx) {
                idx += 1;
                idx *= -1;
            }
            // A target past the last waypoint gives an index equal to the size, so it is clamped
            // to the last waypoint.
            if (this.waypointTimes.size() == idx) {
                --idx;
            }
            monitoredTrip.location = this.activeDrive.waypoints.get(idx).location;
            // Distance is the fraction of waypoints passed: index 2 of 4 gives half of
            // distanceMeters. It never reaches the full distance.
            monitoredTrip.distance =
                    idx * 1.0 / this.waypointTimes.size() * this.activeDrive.distanceMeters;
        }

        return monitoredTrip;
    }

    @Override
    public void refreshState() {
    }

    @Override
    public void sendMessage(
            int eventId,
            DriveState driveState,
            String trackId,
            RecognizedActivityHolder activityHolder) {
    }

    @Override
    public void notifyStateChange(Context context, int driveState) {

    }

    @Override
    public void setupDriver(String driverId, DetectedEvent detectedEvent, String sessionId,
                            SensorAvailability sensorAvailability) {
    }

    @Override
    public void setSessionId(String driverSessionId) {
        try {
            Class c = Class.forName("com.gallevo.sdk.testing.mockdrive.internal.GallevoMock");
            Method getInstanceMethod = c.getMethod("getInstance");
            Method setSessionIdMethod = c.getMethod("setSessionId", String.class);

            Object mockInstance = getInstanceMethod.invoke(null);
            setSessionIdMethod.invoke(mockInstance, driverSessionId);

        } catch (Exception e) {}
    }

    @Override
    public void registerListener(DriveHolder updateManager) {
    }

    @Override
    public void resumeMonitoring() {

    }

    @Override
    public boolean isRegionAvailable(Context context, GallevoRegion region, boolean duringSetup) {
        // Every region is reported as available, whatever the arguments.
        return true;
    }

    @Override
    public void startMonitoring() {
    }

    @Override
    public void setSettings(DriverAttributes param) {

    }

    @Override
    public TimeSource getUploadService() {
        return null;
    }

    @Override
    public TripManager getPeriodManager() {
        return null;
    }

    @Override
    public DiagnosticsRecorder getEventLogger() {
        return null;
    }

    @Override
    public app.collision.GeofenceManager getHandler() {
        return null;
    }

    @Override
    public NoPowerLocationUpdateManager getSensorManager() {
        return null;
    }

    @Override
    public app.collision.LocationPermissionMonitor getLocationProvider() {
        return null;
    }

    @Override
    public UserActivityManager getSessionStore() {
        return null;
    }

    @Override
    public DriveHolder getTripCollector() {
        return null;
    }

    @Override
    public TripDataStore getTripConfig() {
        return null;
    }

    @Override
    public void pauseMonitoring() {

    }

    @Override
    public void stopMonitoring() {

    }

    @Override
    public void shutdown() {
    }

    @Override
    public boolean isRunning() {
        // Always reports that monitoring is not running.
        return false;
    }

    /**
     * Loads a simulated drive and starts its virtual clock at the current wall-clock time. The
     * waypoints must already be in ascending timestamp order for the search in getActiveDrive.
     */
    public void startTrip(DriveInfo driveInfo, double speedFactor) {
        this.activeDrive = driveInfo;
        this.speedFactor = speedFactor;
        this.driveStartMillis = Clocks.now();
        this.waypointTimes = new ArrayList<>();
        for (TimedRecord point : driveInfo.waypoints) {
            this.waypointTimes.add(point.timestampMillis);
        }
    }

    /**
     * Requires a drive loaded by startTrip and a non-null copy.score, or it throws
     * NullPointerException.
     */
    public void copyTripInto(DriveInfo copy) {
        // the copy takes the active drive's fields, with no tracking id and the current session id
        copy.trackingId = null;
        copy.sessionId = sdkState.getSessionId();
        copy.averageSpeed = this.activeDrive.averageSpeed;
        copy.distanceMeters = this.activeDrive.distanceMeters;
        copy.driveId = this.activeDrive.driveId;
        copy.driveType = this.activeDrive.driveType;
        copy.endTimeMillis = this.activeDrive.endTimeMillis;
        copy.maxSpeed = this.activeDrive.maxSpeed;
        copy.phonePosition = this.activeDrive.phonePosition;
        copy.score.value = this.activeDrive.score.value;
        // The events, waypoints and eventRatings references are assigned, so the copy shares these
        // objects with the active drive.
        copy.events = this.activeDrive.events;
        copy.startTimeMillis = this.activeDrive.startTimeMillis;
        copy.userMode = this.activeDrive.userMode;
        copy.waypoints = this.activeDrive.waypoints;
        copy.eventRatings = this.activeDrive.eventRatings;
    }

}
