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

    @Test
    public void tripMapDrawsItsMarkerOverAPathWhoseTextIsEscapedInTheUrl() {
        StaticMapUrlBuilder builder = new StaticMapUrlBuilder(RuntimeEnvironment.getApplication(), "pk.test", "streets-v11");
        // an encoded path as a trip has it: '|' and '`' are escaped in a URL path
        String url = builder.addMarker(38.5, -120.2, "a").addPolyline("_p~iF~ps|U_ulLnnqC_mqNvxq`@", android.R.color.black, 3)
                .setSize(600, 300).buildUrl();
        // the path is drawn first and the trip's marker over it
        assertTrue(url, url.contains("/path-3.0+000000(_p~iF~ps%7CU_ulLnnqC_mqNvxq%60@),pin-m-a(-120.200000,38.500000)/"));
    }
}
