/*
 * Keeps safe-zone events in a persistent database queue and sends them as a batch.
 * enqueueAndSendEvent checks an incoming event against the last recorded one, which is stored as
 * JSON in preferences. When the sequence is valid, it records the event as last sent, adds it to
 * the queue and returns a Completable that sends everything queued. Every method except
 * enqueueEvent is static synchronized on the class. The Completables are only built here, and the
 * send happens when a caller subscribes.
 */
package app.geofence;

import com.google.gson.JsonParseException;
import com.dallenia.safepath.family.core.data.database.PersistentSafeZoneEventDatabaseManager;
import com.dallenia.safepath.family.core.data.model.PersistentSafeZoneEvent;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import app.di.factory.AppHelper;
import app.family.repository.SafeZoneRepository;
import app.settings.DeviceSettings;
import io.reactivex.Completable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import u.a.a;
import timber.log.Timber;
public class SafeZoneEventQueue {
    public static synchronized Completable enqueueAndSendEvent(SafeZoneEvent safeZoneEvent, SafeZoneRepository safeZoneRepository) {
        a.d.a("enqueue and send event if the sequence is valid", new Object[0]);
        // On the very first event getLastSentEvent returns null and the validator receives that
        // null. If the sequence is invalid, the event is dropped without being stored, and a
        // completed Completable is returned.
        if (AppHelper.isValidEventSequence(getLastSentEvent(), safeZoneEvent)) {
            // The event is recorded as last sent before any network send, so the next sequence
            // check compares against it even if the send later fails.
            enqueueEvent(safeZoneEvent);
            return sendEnqueuedEvents(safeZoneRepository);
        }
        return Completable.complete();
    }

    public static synchronized void saveLastSentEvent(SafeZoneEvent safeZoneEvent) {
        String json = AppHelper.getJsonSerializer().toJson(safeZoneEvent);
        DeviceSettings.prefs.edit().putString("PREFS_SAFE_ZONE_EVENT_LAST_SENT", json).apply();
    }

    public static synchronized SafeZoneEvent getLastSentEvent() {
        SafeZoneEvent safeZoneEvent = null;
        // A missing key yields null. Unparseable JSON is caught below and also yields null, so
        // both cases look as if nothing was ever sent.
        String string = DeviceSettings.prefs.getString("PREFS_SAFE_ZONE_EVENT_LAST_SENT", null);
        if (string != null) {
            try {
                safeZoneEvent = AppHelper.getJsonSerializer().fromJson(string, SafeZoneEvent.class);
            } catch (JsonParseException e) {
                a.d.b(e);
            }
        }
        return safeZoneEvent;
    }

    public static synchronized Completable sendEnqueuedEvents(SafeZoneRepository safeZoneRepository) {
        a.d.c("send enqueued events", new Object[0]);
        List<PersistentSafeZoneEvent> all = PersistentSafeZoneEventDatabaseManager.getAll();
        if (!all.isEmpty()) {
            List<SafeZoneEvent> arrayList = new ArrayList<>(all.size());
            for (PersistentSafeZoneEvent persistentSafeZoneEvent : all) {
                SafeZoneEvent toSafeZoneEvent = persistentSafeZoneEvent.toSafeZoneEvent();
                // Rows that fail to convert are skipped rather than sent.
                if (toSafeZoneEvent != null) {
                    // Every event starts with notification off. For example, with queued events A,
                    // B and C, A and B go out with doNotify false and only C is then switched to
                    // true.
                    toSafeZoneEvent.setDoNotify(false);
                    arrayList.add(toSafeZoneEvent);
                }
            }
            if (!arrayList.isEmpty()) {
                a.d.c("sending events in the queue", new Object[0]);
                Timber.tag(SafeZoneEventQueue.class.getSimpleName());
                // only the last queued event triggers a notification
                arrayList.get(arrayList.size() - 1).setDoNotify(true);
                // The lock covers only building the batch. The returned Completable still has to
                // be subscribed for the events to be sent.
                return safeZoneRepository.sendSafeZoneEvents(arrayList);
            }
        }
        return Completable.complete();
    }

    /**
     * Not synchronized itself. enqueueAndSendEvent calls it while holding the class lock, and
     * saveLastSentEvent takes that lock on its own.
     */
    public static void enqueueEvent(SafeZoneEvent safeZoneEvent) {
        a.d.c("enqueuing event: %s", safeZoneEvent.toString());
        saveLastSentEvent(safeZoneEvent);
        PersistentSafeZoneEventDatabaseManager.create(safeZoneEvent);
    }
}
