package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.dayselector.PanelState;
import app.di.component2.AppComponent;
import app.di.factory.AppHelper;
import app.resources2.SafeApp;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.details.TripDetailsActivity;
import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity;
import com.dallenia.safepath.family.core.dayselector.DaySelectorRecyclerView;

import java.time.Duration;
import java.time.Instant;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A member's trips, as the member's screen opens them: the latest day's trips first, another day picked on the day
 * selector, and a trip opened on the trip's screen, all from the family's trip events in the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class TripDetailsTest {

    @Rule public final BackendRule backend = new BackendRule();

    private void trip(Instant end, int minutes, double kilometres, int score) throws Exception {
        Instant start = end.minus(Duration.ofMinutes(minutes));
        Home.send(backend.get(), "POST", "api/familyevent", "{\"udid\":\"phone-kid\",\"type\":\"Trip\",\"date\":\"" + end + "\",\"data\":{"
                + "\"startLocation\":{\"latitude\":45.76,\"longitude\":4.83},\"endLocation\":{\"latitude\":45.75,\"longitude\":4.85},"
                + "\"startedAt\":\"" + start + "\",\"endedAt\":\"" + end + "\",\"score\":" + score + ",\"distance\":" + kilometres * 1000
                + ",\"path\":\"_p~iF~ps|U_ulLnnqC\",\"maxSpeedKmph\":70,\"hardBrakes\":1,\"hardAccelerations\":2,\"hardTurns\":3,\"phoneUsages\":4,\"events\":[]}}");
    }

    /** Lets time pass, a frame each tenth of a second, until the screen shows what it animates to. */
    static void frames(Activity screen, BooleanSupplier shown) {
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            window.draw(canvas);
        }
    }

    @Test
    public void tripOfAPickedDayOpensItsDetails() throws Exception {
        SignedIn.signIn(backend.get());
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-kid", "Kid");
        Instant now = Instant.now();
        trip(now.minus(Duration.ofHours(1)), 20, 12.5, 91);
        trip(now.minus(Duration.ofDays(2)), 45, 30, 64);
        Home.start();
        Home.send(backend.get(), "PUT", "external/api/account/upgrade", "{}");  // the family plan, with driving, bought in the shop
        ((AppComponent) SafeApp.instance.injector).getAccountRepository().refreshAccount().blockingAwait();

        // The member's screen opens the trips of that member.
        Intent trips = new Intent(RuntimeEnvironment.getApplication(), TripHistoryActivity.class).putExtra("EXTRA_DEVICE_UDID", "phone-kid");
        TripHistoryActivity screen = Robolectric.buildActivity(TripHistoryActivity.class, trips).setup().get();
        Screens.waitFor(() -> screen.getTripHistoryAdapter().getItemCount() == 1);
        assertEquals(91.0, screen.getTripHistoryAdapter().getTrips().get(0).getScore(), 0);

        // The title opens the day selector, which slides down frame by frame.
        DaySelectorRecyclerView days = screen.getDaySelectorViewContainer().getDaySelectorRecyclerView();
        screen.getDaySelectorViewContainer().getTitleLinearLayout().performClick();
        frames(screen, () -> days.getState() == PanelState.Showing);
        int twoDaysAgo = -1;
        for (int i = 0; i < days.adapter.getItemCount(); i++) {
            if (AppHelper.isSameDay(days.adapter.getDay(i).getDate(), Date.from(now.minus(Duration.ofDays(2))))) twoDaysAgo = i;
        }
        Screens.row(days, twoDaysAgo).itemView.performClick();
        Screens.waitFor(() -> screen.getTripHistoryAdapter().getTrips().get(0).getScore() == 64.0);

        RecyclerView list = screen.findViewById(com.evdaro.safefound.R.id.trips_recycler_view);
        Screens.row(list, 0).itemView.findViewById(com.evdaro.safefound.R.id.trip_container).performClick();
        Intent opened = AppStart.nextScreen(screen);
        TripDetailsActivity details = Robolectric.buildActivity(TripDetailsActivity.class, opened).setup().get();
        assertEquals(30000.0, details.trip.getDistance(), 0);
        assertEquals(details.getString(com.evdaro.safefound.R.string.percentage, 64), details.scoreTextView.getText().toString());
        assertEquals("1", details.hardBrakesTextView.getText().toString());
    }
}
