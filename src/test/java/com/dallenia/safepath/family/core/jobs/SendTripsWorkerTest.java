package com.dallenia.safepath.family.core.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.data.cache.TripRepository;
import app.di.component2.AppComponent;
import app.resources2.SafeApp;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.data.model.notification.Trip;
import com.evdaro.safeandfound.StartedApp;

import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Trips kept on the phone (Room) are sent as family events, and the family's events come back page by page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class SendTripsWorkerTest {

    @Rule public final BackendRule backend = new BackendRule();
    private final AppComponent graph = (AppComponent) SafeApp.instance.injector;

    @Before
    public void signInThisDevice() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "secret-1", "Mum's phone");
    }

    private static Trip trip(int hour, double km) {
        Location location = new Location("gps");
        location.setLatitude(48.1);
        location.setLongitude(11.5);
        return new Trip(location, location, new Date(hour * 3_600_000L), new Date(hour * 3_600_000L + 600_000L),
                null, km, null, 0, 0, 0, 0, null, Collections.emptyList());
    }

    private List<FamilyEvent<?>> page(Date before, int size) {
        return graph.getFamilyEventRepository().getFamilyEventsInRange(graph.getAppVersion(),
                Collections.singletonList(NotificationType.Trip), null, before, size).blockingFirst();
    }

    @Test
    public void keptTripsAreSentThenPagedBackNewestFirst() {
        TripRepository trips = graph.getDeviceStore();
        // Room refuses the main thread: the drive receiver and the worker run off it, as here
        trips.addTrip(trip(1, 3.5)).andThen(trips.addTrip(trip(2, 7))).andThen(trips.addTrip(trip(3, 12)))
                .subscribeOn(Schedulers.io()).blockingAwait();
        assertEquals(3, trips.getAll().subscribeOn(Schedulers.io()).blockingFirst().size());

        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new SendTripsWorker(SafeApp.instance, parameters).createWork()
                .subscribeOn(Schedulers.io()).blockingGet());
        assertTrue(trips.getAll().subscribeOn(Schedulers.io()).blockingFirst().isEmpty());

        List<FamilyEvent<?>> newest = page(null, 2);
        assertEquals(12, ((Trip) newest.get(0).getData()).getDistance(), 0);
        assertEquals(7, ((Trip) newest.get(1).getData()).getDistance(), 0);
        List<FamilyEvent<?>> older = page(newest.get(1).getDate(), 2);
        assertEquals(1, older.size());
        assertEquals(3.5, ((Trip) older.get(0).getData()).getDistance(), 0);
    }
}
