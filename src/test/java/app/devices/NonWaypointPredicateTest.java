package app.devices;

import static org.junit.Assert.assertEquals;

import com.dallenia.safepath.family.core.data.model.notification.HardBrakeTripEvent;
import com.dallenia.safepath.family.core.data.model.notification.TripEvent;
import com.dallenia.safepath.family.core.data.model.notification.WaypointTripEvent;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class NonWaypointPredicateTest {

    @Test
    public void tripDetailsDropWaypointsAndKeepDrivingEvents() {
        Date now = new Date();
        TripEvent brake = new HardBrakeTripEvent(now, now, "brake-path");
        List<TripEvent> kept = Observable.<TripEvent>just(new WaypointTripEvent(now, now, "a"), brake, new WaypointTripEvent(now, now, "b"))
                .filter(NonWaypointPredicate.INSTANCE)
                .toList().blockingGet();
        assertEquals(1, kept.size());
        assertEquals(brake, kept.get(0));
    }
}
