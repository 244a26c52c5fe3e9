package app.family.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.access.LogoutHelper;
import app.di.component2.AppComponent;
import app.resources2.SafeApp;
import app.settings.DeviceSettings;

import backend.BackendRule;
import backend.StubServices;

import com.evdaro.safeandfound.StartedApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in account, with this device and the family's other devices, kept on the phone and refreshed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AccountRepositoryImplTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void signInThisDevice() throws Exception {
        StubServices.signInThisDevice(backend.get(), "parent@example.com", "secret-1", "Mum's phone");
    }

    @Test
    public void accountAndThisDeviceAreReadBackAfterARestart() {
        String token = DeviceSettings.getToken();
        backend.get().stop();

        AppComponent restarted = new AppComponent(SafeApp.instance, null);
        assertEquals("parent@example.com", restarted.getAccountRepository().getCurrentAccount().getUsername());
        assertEquals("Mum's phone", restarted.getDeviceRepository().get().getName());
        assertEquals(token, DeviceSettings.getToken());
        assertTrue(LogoutHelper.INSTANCE.isLoggedIn());
    }

    @Test
    public void familysDevicesAreRefreshedFromTheBackend() throws Exception {
        DeviceRepository devices = SafeApp.instance.injector.getDeviceRepository();
        StubServices.registerOtherDevice(backend.get(), "parent@example.com", "secret-1", "kids-phone", "Kid's phone");
        assertEquals(1, devices.getAll().size());

        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        assertEquals(2, devices.getAll().size());
        assertEquals("Kid's phone", devices.findDevice("kids-phone").getName());
    }
}
