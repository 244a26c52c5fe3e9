package app.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.di.component2.AppComponent;
import app.resources2.SafeApp;

import com.dallenia.safepath.family.core.data.model.BuildVersion;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;
import com.evdaro.safeandfound.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After an upgrade the account kept by an older version is read in the new price plan form and kept so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class MigrationRunnerTest {

    @Test
    public void pricePlanKeptBySixZeroIsMigratedOnUpgrade() {
        AppComponent old = (AppComponent) SafeApp.instance.injector;
        old.getMigrationRunner().saveLastVersion(BuildVersion.from(6, 0, 0));
        old.getSharedPreferences().edit().putString("X-phonenear-account-info", "{\"id\":7,\"username\":\"parent@example.com\","
                + "\"pricePlanCurrent\":{\"id\":1,\"name\":\"Family\",\"locateNowAllowed\":true,"
                + "\"parentalControlAllowed\":true,\"phoneSecurityAllowed\":false}}").apply();

        AppComponent upgraded = new AppComponent(SafeApp.instance, null);
        upgraded.getMigrationRunner().migrate(BuildVersion.from(6, 2, 0));

        PricePlanDeviceType phone = upgraded.getAccountRepository().getCurrentAccount().getPricePlanCurrent().getTypes().get(0);
        assertEquals(DeviceType.SmartPhone, phone.getType());
        assertTrue(phone.isLocationServicesEnabled());
        assertTrue(phone.isParentalControlsEnabled());
        assertFalse(phone.isPhoneSecurityEnabled());
        assertEquals(BuildVersion.from(6, 2, 0), upgraded.getMigrationRunner().getLastVersion());
        assertTrue(upgraded.getSharedPreferences().getString("X-phonenear-account-info", "").contains("\"types\""));
    }
}
