package com.dallenia.geocoding.mapbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import lib.location.geo.geocoding.DeviceStateCalculator;
import lib.location.geo.geocoding.SdkFactory;
import standin.mapbox.GeocodingServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapboxGeocodingTest {
    private GeocodingServer server;

    @Before
    public void startServer() throws Exception {
        server = GeocodingServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void checkInAddressComesFromTheGeocoderTheManifestNames() {
        DeviceStateCalculator geocoder = SdkFactory.create(RuntimeEnvironment.getApplication());
        Address address = geocoder.getAddress(48.8583, 2.2944);
        assertTrue(address.getAddressLine(0), address.getAddressLine(0).startsWith("Champ de Mars"));
        assertEquals(48.8584, address.getLatitude(), 1e-6);
        // the same point again is answered from the cache, with the server gone
        server.stop();
        assertEquals(address, geocoder.getAddress(48.8583, 2.2944));
    }

    @Test
    public void addressSearchListsTheMatchingPlaces() {
        List<Address> found = new MapboxGeocoding(RuntimeEnvironment.getApplication()).getAddresses("new york", 40.0, -74.0);
        assertEquals(2, found.size());
        assertEquals(-73.9857, found.get(0).getLongitude(), 1e-6);
    }
}
