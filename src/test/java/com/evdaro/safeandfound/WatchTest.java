package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.wear.services.MessagesListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.family.repository.DeviceRepository;
import app.resources2.SafeApp;
import backend.BackendRule;
import backend.StubServices;
import standin.mapbox.GeocodingServer;

/** The watch asks the phone for the address of a family member's device; the phone answers through the data layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = WatchTest.DataLayer.class,
        instrumentedPackages = "com.google.android.gms.wearable.PutDataRequest")
public class WatchTest {

    /** The wearable data layer as far as the app writes to it: what it sends, in order (there is no watch here). */
    @Implements(PutDataRequest.class)
    public static class DataLayer {
        static final List<PutDataRequest> sent = new CopyOnWriteArrayList<>();
        @RealObject PutDataRequest request;

        @Implementation
        protected PutDataRequest setUrgent() {
            sent.add(request);
            return request;
        }
    }

    @Rule public final BackendRule backend = new BackendRule();
    private GeocodingServer geocoding;
    private String udid;

    @Before
    public void signIn() throws Exception {
        geocoding = GeocodingServer.start();
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "Secret-123", "Phone");
        udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();
    }

    @After
    public void stop() {
        geocoding.stop();
    }

    @Test
    public void reverseGeocodingRequestIsAnsweredWithTheDevicesAddress() throws Exception {
        DeviceRepository devices = SafeApp.instance.injector.getDeviceRepository();
        Device device = devices.findDevice(udid);
        Location where = new Location("gps");
        where.setLatitude(48.8583);
        where.setLongitude(2.2944);
        ((LocationData) device.getData()).setLocation(where);
        devices.saveDevice(device).blockingAwait();

        MessagesListenerService listener = Robolectric.buildService(MessagesListenerService.class).create().get();
        listener.onMessageReceived(message("/reverse-geo-location-path/" + udid));
        EnqueuedWork.runWork();

        PutDataRequest answer = DataLayer.sent.get(DataLayer.sent.size() - 1);
        String data = DataMap.fromByteArray(answer.getData()).getString("data");
        assertTrue(data, data.contains("Champ de Mars") && data.contains(udid));
    }

    private static MessageEvent message(String path) {
        return new MessageEvent() {
            @Override public int getRequestId() { return 1; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return new byte[0]; }
            @Override public String getSourceNodeId() { return "watch"; }
        };
    }
}
