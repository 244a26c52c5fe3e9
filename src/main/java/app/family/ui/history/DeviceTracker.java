/*
 * Drives real-time location polling for devices: it decides whether a device should be polled,
 * sends locate commands and runs a retry loop on a main-thread Handler. Per-device state lives in
 * three maps keyed by UDID: retryCounts holds attempts used, pendingRetries holds a (completed,
 * scheduled task) pair, and connectionStates holds the last reported ConnectionState.
 * startRetryTimer either runs attemptPoll at once or posts it. attemptPoll calls the caller's
 * RetryCallback and reposts itself through createRetryTask until the configured retry count is
 * reached, then cancelRetries and markCompleted end the run. Last polling dates persist in
 * SharedPreferences, and connection-state changes are sent to analytics.
 */
package app.family.ui.history;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.dallenia.safepath.family.core.data.model.BatteryData;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.TrackerSubDevice;
import com.dallenia.safepath.family.core.data.model.command.LocateCommand;
import com.dallenia.safepath.family.core.data.model.command.Notify;

import app.di.factory.AppHelper;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import io.reactivex.Completable;
import common.helpers.ExceptionMessages;
import logging.api.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Encapsulates all logic related to real-time device tracking
 * */
public class DeviceTracker {

    /**
    * Defines the various states of the connection for real-time tracking
    */
    public enum ConnectionState {
        /**
         * States are compared by identity in updateConnectionState, and each change to a state
         * sends its own analytics event.
         */
        Connecting,
        Live,
        ConnectionLost
    }

    /**
     * The map screen's name for the connection states (MapFragment passes DeviceTracker.TrackingStatus.X
     * to its LocationTracker's setTrackingStatus).
     */
    public interface TrackingStatus {
        /**
         * Interface fields are implicitly public static final, so these are the same enum
         * instances as ConnectionState's and compare equal with ==.
         */
        ConnectionState Connecting = ConnectionState.Connecting;
        ConnectionState Live = ConnectionState.Live;
        ConnectionState ConnectionLost = ConnectionState.ConnectionLost;
    }

    /**
    * Callback for retry operations
    */
    public interface RetryCallback {
        /**
         * Called by attemptPoll once per counted attempt, after the count is saved and before the
         * next attempt is posted.
         */
        void onRetry(Device device);
    }

    /**
     * Bound to the main looper, so every posted retry task runs on the main thread whatever thread
     * scheduled it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public SharedPreferences preferences;
    public DeviceRepository commandSender;
    public PricePlanGateway locationChecker;
    public AppConfiguration config;
    public DeviceLocationChecker deviceFilter;
    public AnalyticsManager analytics;
    /**
     * Attempts used per UDID. A missing entry means zero, and cancelRetries removes it so the next
     * run starts from zero.
     */
    public Map<String, Integer> retryCounts;
    /**
     * Per UDID, first is the completed flag and second the posted retry task. (false, task) means
     * a run is scheduled, (true, null) means it finished, and no entry means no run since the last
     * cancel.
     */
    public Map<String, Pair<Boolean, Runnable>> pendingRetries;
    /**
     * Last state reported per UDID, so updateConnectionState logs only transitions.
     */
    public Map<String, ConnectionState> connectionStates;
    /** The map screen's name for the configuration (refresh interval, location timeout). */
    public AppConfiguration trackingSettings;

    /**
     * Constructor for the DeviceTracker class
     * Initializes the tracker with necessary dependencies and internal state maps
     */
    public DeviceTracker(SharedPreferences preferences,
                  DeviceRepository commandSender,
                  PricePlanGateway locationChecker,
                  AppConfiguration config,
                  DeviceLocationChecker deviceFilter,
                  AnalyticsManager analytics) {
        this.preferences = preferences;
        this.commandSender = commandSender;
        this.locationChecker = locationChecker;
        this.config = config;
        this.deviceFilter = deviceFilter;
        this.analytics = analytics;
        this.retryCounts = new HashMap<>();
        this.pendingRetries = new HashMap<>();
        this.connectionStates = new HashMap<>();
        // Same instance as config.
        this.trackingSettings = config;
    }

    /**
     * Saves the last polling date for a specific device in SharedPreferences
     */
    public void saveLastPollingDate(Device device, Date lastPollingDate) {
        // A null device is ignored. A null date removes the stored entry, so getLastPollingDate
        // then returns null. apply writes to disk asynchronously, but later reads through the same
        // preferences see the new value at once.
        if (device != null) {
            final String key = "PREFERENCE_LAST_POLLING_DATE_" + device.getUdid();
            final SharedPreferences.Editor editor = preferences.edit();
            if (lastPollingDate != null) {
                editor.putLong(key, lastPollingDate.getTime());
            } else {
                editor.remove(key);
            }
            editor.apply();
        }
    }

    /**
     * Checks if continuous location tracking is enabled for a given device
     */
    public boolean isContinuousLocationEnabled(Device device) {
        // The && means the cast runs only after supportsContinuousLocation has confirmed the data
        // is LocationData.
        return supportsContinuousLocation(device)
                && ((LocationData) device.getData()).isContinuousLocationEnabled();
    }

    /**
     * Determines if a device supports continuous location tracking
     */
    public boolean supportsContinuousLocation(Device device) {
        return device.getData() instanceof LocationData
                && ((LocationData) device.getData()).supportsContinuousLocation();
    }

    /**
     * Retrieves the last polling date for a device from SharedPreferences
     */
    public Date getLastPollingDate(Device device) {
        Date lastPollingDate = null;
        if (device != null) {
            // -1 marks a date that was never saved, so a stored time of exactly -1 ms also reads
            // back as null.
            final long millis = preferences.getLong("PREFERENCE_LAST_POLLING_DATE_" + device.getUdid(), -1);
            if (millis != -1)
                lastPollingDate = new Date(millis);
        }
        return lastPollingDate;
    }

    /**
     * Checks if a device has active location observers.
     */
    public boolean hasLocationObservers(Device device) {
        return device.getData() instanceof LocationData
                && ((LocationData) device.getData()).hasLocationObservers();
    }

    /**
     * Checks whether the retry process for a device has not been marked as completed.
     */
    public final boolean isRetryPending(Device device) {
        Pair<Boolean, Runnable> pending = pendingRetries.get(device.getUdid());
        // Pending unless the entry is exactly (true, null). No entry, (false, task), (false, null)
        // and (true, task) all count as pending, so only markCompleted's pair stops it.
        return pending == null || !pending.first || pending.second != null;
    }

    public boolean isLowBattery(Device device) {
        // True only when the data carries a battery level, polling is allowed and the level is at
        // or below the configured low threshold. With a threshold of 15, level 15 gives true and
        // 16 gives false.
        return device.getData() instanceof BatteryData &&
                canPoll(device) && ((BatteryData) device.getData()).getBatteryLevel() <= config.getBatteryLevelThresholdLow2();
    }

    public boolean isLocationStale(Device device) {
        // Casts without a check, so data that is not LocationData throws ClassCastException;
        // shouldPoll reaches here only after hasLocationObservers confirmed the type. Returns true
        // when the fix is at most the locate process timeout old, in seconds. With a timeout of
        // 30, a fix 20 s old gives true and one 40 s old gives false. No fix gives false.
        LocationData locationData = (LocationData) device.getData();
        Location location = locationData.getLocation();
        if (location != null) {
            Date posDate = new Date(location.getTime());
            long elapsedMillis = AppHelper.getElapsedMillis(posDate);
            long finalTime = TimeUnit.SECONDS.toMillis(getMaxRetries(device.getType()));
            return elapsedMillis <= finalTime;
        }
        return false;
    }

    public boolean isEligible(Device device) {
        // The helper's result is cast to Boolean and unboxed.
        return (Boolean) ExceptionMessages.isEligibleForRealTimeTracking(device, locationChecker);
    }

    public Completable locate(Device device) {
        DeviceRepository repository = commandSender;
        String udid = device.getUdid();
        DeviceType type = device.getType();
        // The command carries the configured locate interval for the device type and notify mode
        // First, and is sent to the device's UDID.
        LocateCommand command = new LocateCommand();
        command.setInterval(config.getLocateCommandInterval(type));
        command.setNotify(Notify.First);
        return repository.sendCommand(udid, command);
    }

    /**
     * Marks the current process as completed.
     */
    public final void markCompleted(Device device) {
        // Overwrites any entry with (true, null) without removing an already posted task, which is
        // why attemptPoll calls cancelRetries first.
        Logger.info("process completed|device:%s", device.getName());
        pendingRetries.put(device.getUdid(), new Pair<>(true, null));
    }

    public void cancelRetries(Device device) {
        // Removes a posted task before dropping the entry, so a cancelled run does not fire again.
        // Afterwards the device counts as pending with zero attempts, ready for a fresh
        // startRetryTimer.
        Pair<Boolean, Runnable> pair = pendingRetries.get(device.getUdid());
        if (pair != null && pair.second != null) {
            handler.removeCallbacks(pair.second);
        }
        pendingRetries.remove(device.getUdid());
        retryCounts.remove(device.getUdid());
    }

    /**
     * Polls only a non-null device that meets three conditions: its data has location observers,
     * its last fix is missing or older than the locate process timeout, and canPoll holds. Each &&
     * skips the later checks once one fails.
     */
    public boolean shouldPoll(Device device) {
        // Check if device is not null and if active location observer exists
        boolean eligible = device != null && hasLocationObservers(device);
        // Check that the last known location is not recent
        eligible = eligible && !isLocationStale(device);
        eligible = eligible && canPoll(device);
        return eligible;

    }

    public final void attemptPoll(Device device, RetryCallback callback) {
        if (isRetryPending(device)) {
            // Example with 3 retries: stored counts 0, 1 and 2 each lead to onRetry and a new
            // post, leaving the count at 3. The fourth call stops and completes the run.
            int maxRetries = config.getLocateCommandTimeoutRetries(device.getType());
            Integer storedCount = retryCounts.get(device.getUdid());
            int currentCount = storedCount != null ? storedCount : 0;
            Logger.info("maxRetries:%d|currentCount:%d|deviceType:%s|device:%s",
                    maxRetries, currentCount, device.getType().toString(), device.getName());
            if (currentCount < maxRetries) {
                // The count is saved before the callback runs, so an exception from onRetry still
                // uses up the attempt.
                retryCounts.put(device.getUdid(), ++currentCount);
                callback.onRetry(device);
                // createRetryTask replaces the entry with (false, newTask) before posting, so
                // cancelRetries removes this latest post.
                Runnable nextPoll = createRetryTask(device,
                        callback);
                // The delay is the locate process timeout for the device type, read as seconds,
                // e.g. 30 gives 30000 ms.
                handler.postDelayed(nextPoll, TimeUnit.SECONDS.toMillis(
                        config.getLocateCommandProcessTimeout(device.getType())));
            } else {
                Logger.info("Stop process. Maximum attempts reached|device:%s",
                        device.getName());
                cancelRetries(device);
                markCompleted(device);
            }
        } else {
            // Reached once markCompleted has run. cancelRetries followed by markCompleted leaves
            // (true, null), so later timer starts are refused until cancelRetries clears the
            // entry.
            Logger.info("Stop process. It has been declared as completed|device:%s", device.getName());
            cancelRetries(device);
            markCompleted(device);
        }
    }

    public boolean canPoll(Device device) {
        // All three must hold. isContinuousLocationEnabled gives false for data that is not
        // LocationData.
        return deviceFilter.isTrackingLocation(device) && isContinuousLocationEnabled(device) && isEligible(device);
    }

    /**
     * Returns the locate process timeout for the type, which isLocationStale treats as seconds.
     */
    public int getMaxRetries(DeviceType type) {
        return config.getLocateCommandProcessTimeout(type);
    }

    public boolean isValidInterval(long pollingInterval) {
        // Valid when positive and at most half the configured maximum: with a maximum of 600, 300
        // passes while 301 and 0 fail.
        return pollingInterval > 0 &&
                (pollingInterval * 2) <= config.getMapViewLocateCommandMaximumDistance2();
    }

    /**
     * Starts a retry process for the device.
     */
    public void startRetryTimer(Device device,
                                boolean retryImmediately,
                                RetryCallback retryAction) {
        Logger.info("startRetryTimer|device:%s|retryImmediately:%s", device.getName(), retryImmediately);
        // Refuses a run marked completed; after markCompleted, only cancelRetries allows a
        // restart.
        if (!isRetryPending(device)) {
            Logger.error("Process has completed or is already running|device:%s", device.getName());
            return;
        }

        Pair<Boolean, Runnable> status = pendingRetries.get(device.getUdid());
        // Also refuses while a task is already scheduled, so a second loop is not started for the
        // same device. A run proceeds only with no entry or a (false, null) entry.
        if (status != null && !status.first && status.second != null) {
            Logger.error("Process has completed or is already running|device:%s", device.getName());
            return;
        }


        // The entry becomes (false, task) even when retrying immediately. In that case this task
        // is never posted, and attemptPoll posts its own.
        Runnable nextPoll = createRetryTask(device, retryAction);
        if (retryImmediately) {
            attemptPoll(device, retryAction);
        } else {
            handler.postDelayed(nextPoll, TimeUnit.SECONDS.toMillis(
                    config.getLocateCommandProcessTimeout(device.getType())));
        }
    }

    public final Runnable createRetryTask(Device device, RetryCallback retryAction) {
        Runnable pollingTask = () -> attemptPoll(device, retryAction);
        pendingRetries.put(device.getUdid(), new Pair<>(false, pollingTask));
        return pollingTask;
    }

    public void updateConnectionState(ConnectionState newState,
                                      Device device,
                                      String location) {
        // A missing current state, on the first report for a device, differs from any new state,
        // so the first call always logs an event.
        ConnectionState currentState = connectionStates.get(device.getUdid());
        if (newState != currentState) {
            connectionStates.put(device.getUdid(), newState);
            EventParams params = new EventParams();
            String deviceType = device.getType().toString();
            params.bundle.putString("DeviceType", deviceType);
            params.bundle.putString("Context", location);
            // Each state maps to one analytics event carrying the device type and the caller's
            // context label. ConnectionLost also adds ErrorType.
            switch (newState) {
                case Live:
                    analytics.logEventWithParams("RealTimeTrackingSuccess", params);
                    break;
                case Connecting:
                    analytics.logEventWithParams("RealTimeTrackingConnecting", params);
                    break;
                case ConnectionLost:
                    params.bundle.putString("ErrorType", "ConnectionLost");
                    analytics.logEventWithParams("RealTimeTrackingError", params);
                    break;
                default:
            }
        }
    }

    /**
     * Whether the device is shown on the map: it has a location.
     */
    public boolean isVisibleDevice(Device device) {
        return !isNoLocation(device);
    }

    /**
     * Whether a map radius (the sonar around a live device) is set.
     */
    public boolean isRadiusVisible(int mapRadius) {
        return mapRadius > 0;
    }

    /**
     * Whether the device's last location is older than the device-not-responding interval.
     */
    public boolean isOutdated(Device device) {
        // Example with a 10-minute interval: a fix 11 minutes old is outdated, and one 9 minutes
        // old is not. A device without a location gives false, because the first check skips the
        // rest.
        return !isNoLocation(device) && AppHelper.getElapsedMillis(new Date(((LocationData) device.getData()).getLocation().getTime()))
                > TimeUnit.MINUTES.toMillis(config.getDeviceNotRespondingIntervalMinutes());
    }

    public boolean isNoLocation(Device device) {
        // True both when the data is not LocationData and when its location is null.
        return !(device.getData() instanceof LocationData) || ((LocationData) device.getData()).getLocation() == null;
    }

    /**
     * Whether the device's last panic alert is still within the panic alert timeout.
     */
    public boolean isPanicActive(Device device) {
        Date panicAlertDate = null;
        // Only SmartPhone and Tracker devices supply a panic date; any other type gives false. The
        // panic stays active while time remains before the configured timeout counted from that
        // date.
        if (device.getType() == DeviceType.SmartPhone) {
            panicAlertDate = device.getData(SmartPhoneData.class).getLastPanicAlertDate();
        } else if (device.getType() == DeviceType.Tracker) {
            panicAlertDate = ((TrackerSubDevice) device.getData(SingleDeviceData.class).getDevice()).getLastPanicAlertDate();
        }
        return panicAlertDate != null && AppHelper.getRemainingMillis(panicAlertDate, config.getLastPanicAlertTimeoutMinutes2()) > 0;
    }

    // The map screen's names (MapFragment reads them through its LocationTracker's realtimeTracker)

    /** Whether the device has answered the real-time locate request: its location has observers. */
    public boolean hasLocationResponse(Device device) {
        return hasLocationObservers(device);
    }

    /** Whether the device's last location is recent enough for real-time tracking. */
    public boolean isLocationValid(Device device) {
        // Delegates to isLocationStale, so true means the fix is within the locate process
        // timeout.
        return isLocationStale(device);
    }

    public boolean isTracking(Device device) {
        return canPoll(device);
    }

    public void setLastLocationDate(Device device, Date date) {
        // A null date removes the stored entry.
        saveLastPollingDate(device, date);
    }

    public Date getLastLocationDate(Device device) {
        return getLastPollingDate(device);
    }

    public void stopRetryTimer(Device device) {
        // Removes any posted task, the pending pair and the attempt count.
        cancelRetries(device);
    }

    public Completable requestRealtimeTracking(Device device) {
        return locate(device);
    }
}
