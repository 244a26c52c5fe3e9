/*
 * Runs one locate request as a series of one-second attempts on the main looper and reports to
 * every registered listener. startLocate takes the attempt count, the accuracy threshold and the
 * update count from the command and schedules the first attempt. Each timeout starts another
 * attempt until maxAttempts is reached, then reports the best location kept, or a failure.
 * onLocationReceived ends the request early once a fix is accurate enough, and otherwise keeps the
 * most accurate fix so far. stopLocate cancels the pending attempt.
 */
package app.locate;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import apptentive.ApptentiveTracker;
import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.network.error.ErrorKind;
import app.util.SchedulerProvider;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.command.LocateCommand;

import u.a.a;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocateNowController {

    public interface LocateNowListener {

        void onSuccess(Device device, Location loc);

        void onFailed(Device device, ErrorKind errorKind);

        default void onLocationUpdate(Device device, Location loc) {
        }

        default void onProgress(Device device, int progress) {
        }
    }

    /**
     * Attempts post to the main looper, so onAttemptTimeout always runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so that stopLocate's removeCallbacks cancels whichever attempt is
     * pending.
     */
    public Runnable attemptRunnable = this::onAttemptTimeout;
    public Device device;
    public Context context;
    public int maxAttempts;
    public int attempts;
    public int pendingCount;
    public int accuracyThreshold;
    public float progressMultiplier;
    public int numUpdates;
    public List<LocateNowListener> listeners;
    public Location lastLocation;
    public DeviceRepository dataProvider;
    public AnalyticsManager resultSink;
    public ApptentiveTracker analytics;
    public SchedulerProvider schedulerProvider;
    // The names the device details screen's locate button (its view binding) reads: the same
    // objects as dataProvider and schedulerProvider
    public DeviceRepository commandService;
    public SchedulerProvider schedulers;
    // Reset by the locate button (its view binding) before each request: the last location, the
    // attempts and the updates of the request before, and the state it is in
    public Location location;
    public int retryCount;
    public int updateCount;
    public int state;

    public LocateNowController(Context context, DeviceRepository dataProvider,
                               AnalyticsManager resultSink, ApptentiveTracker analytics,
                               SchedulerProvider schedulerProvider) {
        this.context = context;
        listeners = new ArrayList<>();
        this.dataProvider = dataProvider;
        this.resultSink = resultSink;
        this.analytics = analytics;
        this.schedulerProvider = schedulerProvider;
        this.commandService = dataProvider;
        this.schedulers = schedulerProvider;
    }

    /**
     * Maps the error to an ErrorKind and reports it to the listeners and the analytics tracker;
     * the resultSink event is skipped for SUBSCRIPTION_FEATURE_NOT_ALLOWED.
     */
    public void onLocateNowError(EventParams params, Throwable t) {
        ErrorKind kind = AppHelper.mapErrorToType(t);

        notifyFailed(kind);
        analytics.sendEvent(context, "LocateNowError");
        if (kind != ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
            resultSink.logEventWithParams("LocateNowError", params);
        }
    }

    public void stopLocate() {
        a.d.a("stopLocate");
        handler.removeCallbacks(attemptRunnable);
    }

    /**
     * Fires one second after each attempt, so with maxAttempts 30 a request without an accurate
     * fix ends about 30 s after it starts; failure is reported with a null ErrorKind.
     */
    public final void onAttemptTimeout() {
        if (attempts < maxAttempts) {
            newAttempt();
        } else {
            a.d.c("max attempts reached - location was updated:%s", lastLocation != null);
            if (lastLocation != null) {
                notifySuccess(lastLocation);
                analytics.sendEvent(context, "LocateNowSuccess");
            } else {
                notifyFailed(null);
                analytics.sendEvent(context, "LocateNowError");
            }
            stopLocate();
        }
    }

    /**
     * Accuracy is a radius in meters, so smaller is better. With threshold 20, a 15 m fix succeeds
     * and cancels further attempts, while a 40 m fix is kept only if it beats the fix kept so far.
     * A null location sends the kept fix again, which may itself be null.
     */
    public final void onLocationReceived(Location location) {
        boolean isAccuracyBetterThanThreshold = false;
        if (location != null) {
            a.d.a("isAccuracyBetterThanThreshold: %d >= %f", accuracyThreshold, location.getAccuracy());
            isAccuracyBetterThanThreshold = accuracyThreshold >= location.getAccuracy();
        }

        if (isAccuracyBetterThanThreshold) {
            a.d.a("isAccuracyBetterThanThreshold: TRUE");
            notifySuccess(location);
            stopLocate();
        } else if (isBetterThanLastLocation(location)) {
            a.d.a("isAccuracyBetterThanThreshold: FALSE | isAccuracyBetterThanLastLocation: TRUE");
            lastLocation = location;
            notifyLocationUpdate(location);
        } else {
            a.d.a("isAccuracyBetterThanThreshold: FALSE | isAccuracyBetterThanLastLocation: FALSE");
            notifyLocationUpdate(lastLocation);
        }
    }

    public final void notifySuccess(final Location loc) {
        for (LocateNowListener listener : listeners) {
            listener.onSuccess(device, loc);
            a.d.a("listener.onLocateNowSuccess");
        }
    }

    /**
     * Progress is attempts × 100 / maxAttempts; e.g. with 20 attempts the multiplier is 5, so
     * attempt 10 reports 50.
     */
    public final void newAttempt() {
        attempts++;
        a.d.a("newAttempt: %d/%d", attempts, maxAttempts);
        notifyProgress((int) (progressMultiplier * attempts));
        handler.postDelayed(attemptRunnable, TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Ties count as better; a null candidate never does, and any fix beats having none.
     */
    public final boolean isBetterThanLastLocation(Location loc) {
        if (loc == null) {
            return false;
        }
        if (lastLocation == null) {
            return true;
        }
        a.d.a("isAccuracyBetterThanLastLocation: %f >= %f",
                lastLocation.getAccuracy(), loc.getAccuracy());
        return lastLocation.getAccuracy() >= loc.getAccuracy();
    }

    public final void notifyLocationUpdate(Location loc) {
        for (LocateNowListener listener : listeners) {
            listener.onLocationUpdate(device, loc);
            a.d.a("listener.onLocationUpdate");
        }
    }

    public final void notifyFailed(final ErrorKind errorKind) {
        for (LocateNowListener listener : listeners) {
            listener.onFailed(device, errorKind);
            a.d.a("listener.onLocateNowFailed");
        }
    }

    public final void notifyProgress(final int progress) {
        for (LocateNowListener listener : listeners) {
            listener.onProgress(device, progress);
            a.d.a("listener.onLocateNowProgress");
        }
    }

    /**
     * A timeout of 0 falls back to 30 attempts, about 30 seconds. Resetting attempts and
     * lastLocation discards the previous request's progress.
     */
    public void startLocate(LocateCommand command, EventParams params) {
        numUpdates = command.getNumUpdates();
        maxAttempts = command.getTimeout() != 0 ? command.getTimeout() : 30;
        accuracyThreshold = command.getAccuracy();
        progressMultiplier = 100.0f / maxAttempts;
        a.d.a("locateMaxAttempts: %s |locateAccuracyThreshold: %s |locateAttemptsProgressMulti: %s |locateNumUpdates: %s",
                maxAttempts, accuracyThreshold, progressMultiplier, numUpdates);
        attempts = 0;
        lastLocation = null;
        newAttempt();
        resultSink.logEventWithParams("LocateNowSuccess", params);
    }

    /**
     * Same as stopLocate: it cancels only the pending attempt and leaves the listeners and
     * lastLocation as they are.
     */
    public void stop() {
        stopLocate();
    }
}
