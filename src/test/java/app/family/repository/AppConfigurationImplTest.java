package app.family.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.resources2.SafeApp;

import backend.BackendRule;

import com.evdaro.safeandfound.StartedApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The client configuration comes from the backend, is kept, and its URLs name this backend's host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AppConfigurationImplTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void configurationIsLoadedKeptAndResolvedToThisBackend() {
        AppConfiguration configuration = SafeApp.instance.injector.getAppConfiguration();
        assertFalse(configuration.isConfigurationCached());

        assertNull(configuration.refreshConfiguration().blockingGet());
        backend.get().stop();
        assertTrue(configuration.isConfigurationCached());
        assertEquals(200, configuration.getSafeZoneDefaultRadius2());
        assertEquals("http://localhost:" + StartedApp.BACKEND_PORT + "/files/marker",
                configuration.resolveDomainUrl(configuration.getStaticMapMarkerUrl2()));
    }
}
