package app.map.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StaticMapUrlBuilderTest {

    @Test
    public void staticMapUrlShowsTheLocationMarkerAtItsCentre() {
        StaticMapUrlBuilder builder = new StaticMapUrlBuilder(RuntimeEnvironment.getApplication(), "pk.test", "streets-v11");
        String url = builder.addMarker(48.85, 2.35, "a")
                .setCenter(48.85, 2.35).setZoom(15).setSize(2000, 600).buildUrl();
        assertTrue(url, url.startsWith("https://api.mapbox.com/styles/v1/mapbox/streets-v11/static/pin-m-a(2.350000,48.850000)/2.350000,48.850000,14.000000,"));
        assertTrue(url, url.contains("/1280x600@2x?") && url.contains("access_token=pk.test"));
        // the overlays are used once: the next URL has none
        assertEquals(-1, builder.buildUrl().indexOf("pin-m"));
    }
}
