/*
 * Runs the batch send of queued safe-zone events on its own thread for a GeofenceAlarmReceiver. It
 * then calls finish() on the receiver's PendingResult, whether the send succeeded or failed.
 */
package app.geofence;

import android.content.BroadcastReceiver;

import com.dallenia.safepath.family.core.geofence.GeofenceAlarmReceiver;

import u.a.a;
public class SafeZoneEventSendThread extends Thread {
    public final BroadcastReceiver.PendingResult pendingResult;
    public final GeofenceAlarmReceiver receiver;

    public SafeZoneEventSendThread(GeofenceAlarmReceiver geofenceAlarmReceiver, BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = geofenceAlarmReceiver;
        this.pendingResult = pendingResult;
    }

    @Override
    public void run() {
        // blocks until the send completes; returns the error or null
        Throwable error = SafeZoneEventQueue.sendEnqueuedEvents(this.receiver.safeZoneRepository).blockingGet();
        if (error == null) {
            a.a(GeofenceAlarmReceiver.TAG).c("Sent enqueued safezone events successfully.");
        } else {
            a.a(GeofenceAlarmReceiver.TAG).b(error, "Failed to send enqueued safezone events.  Stop current refine process.");
        }
        // finish() is reached after both outcomes. It tells the system that the asynchronous
        // broadcast handling is over.
        this.pendingResult.finish();
    }
}
