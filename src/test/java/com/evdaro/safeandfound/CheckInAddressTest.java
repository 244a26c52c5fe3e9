package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.os.Looper;
import android.widget.TextView;

import backend.BackendRule;

import com.dallenia.safepath.family.core.activities.checkin.CheckInActivity;
import com.google.android.gms.location.LocationFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.mapbox.GeocodingServer;

/**
 * The check-in screen takes this phone's location (fed through the Play services stand-in) and shows the
 * geocoder's address for it (the geocoding stand-in). The test device has Play services.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class CheckInAddressTest {

    @Rule public final BackendRule backend = new BackendRule();
    private GeocodingServer geocoding;

    @Before
    public void startStandIns() throws Exception {
        geocoding = GeocodingServer.start();
    }

    @After
    public void stopStandIns() {
        geocoding.stop();
    }

    @Test
    public void checkInShowsTheAddressOfThisPhonesLocation() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        CheckInActivity screen = Robolectric.buildActivity(CheckInActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Location here = new Location("fused");
        here.setLatitude(48.8583);
        here.setLongitude(2.2944);
        here.setAccuracy(20);
        here.setTime(System.currentTimeMillis());
        LocationFeed.push(here);
        TextView address = screen.findViewById(com.evdaro.safefound.R.id.check_in_address_text_view);
        for (int i = 0; i < 200 && address.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("Champ de Mars, 5 Avenue Anatole France, 75007 Paris, France", address.getText().toString());
    }
}
