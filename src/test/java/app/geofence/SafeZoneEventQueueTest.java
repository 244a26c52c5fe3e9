package app.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import app.di.component2.AppComponent;
import app.family.repository.SafeZoneRepository;
import app.resources2.SafeApp;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.database.PersistentSafeZoneEventDatabaseManager;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.geofence.GeofenceAlarmReceiver;
import com.evdaro.safeandfound.StartedApp;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Safe-zone events raised while offline wait in the phone's database until the retry alarm sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class SafeZoneEventQueueTest {

    @Rule public final BackendRule backend = new BackendRule();
    private final AppComponent graph = (AppComponent) SafeApp.instance.injector;

    @Before
    public void signInThisDevice() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "secret-1", "Mum's phone");
    }

    private static SafeZoneEvent event(SafeZoneEventType type, long time) {
        SafeZoneEvent event = new SafeZoneEvent();
        event.safeZoneId = "school";
        event.event = type;
        event.date = new Date(time);
        event.location = new Location("gps");
        return event;
    }

    @Test
    public void eventsQueuedOfflineAreSentWhenTheRetryAlarmFires() throws Exception {
        GeofenceAlarmReceiver receiver = new GeofenceAlarmReceiver();
        receiver.getComponent().inject(receiver);
        SafeZoneRepository safeZones = receiver.safeZoneRepository;
        backend.get().stop();

        assertNotNull(SafeZoneEventQueue.enqueueAndSendEvent(event(SafeZoneEventType.IN, 1000), safeZones).blockingGet());
        assertNotNull(SafeZoneEventQueue.enqueueAndSendEvent(event(SafeZoneEventType.OUT, 2000), safeZones).blockingGet());
        assertEquals(2, PersistentSafeZoneEventDatabaseManager.count());

        backend.get().restart();
        AlarmManager alarms = (AlarmManager) SafeApp.instance.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        for (int i = 0; i < 200 && PersistentSafeZoneEventDatabaseManager.count() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(0, PersistentSafeZoneEventDatabaseManager.count());
        List<FamilyEvent<?>> sent = graph.getFamilyEventRepository().getFamilyEventsByType(graph.getAppVersion(),
                Collections.singletonList(NotificationType.SafeZoneEvent)).blockingFirst();
        assertEquals(2, sent.size());
        // only the last event of the queue notifies the family
        assertFalse(((SafeZoneEvent) sent.get(1).getData()).doNotify);
        assertEquals(SafeZoneEventType.OUT, ((SafeZoneEvent) sent.get(0).getData()).event);
    }
}
