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

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** After an upgrade the app's start reads the account kept by an older version in the new price plan form and keeps it so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MigrationRunnerTest.UpgradedApp.class)
public class MigrationRunnerTest {

    /** The app started on a device where version 6.0.0 kept the account, with its price plans in the old forms. */
    public static class UpgradedApp extends StartedApp {
        @Override
        public void onCreate() {
            getSharedPreferences("shared_configuration", MODE_PRIVATE).edit()
                    .putString("PREFS_LAST_BUILD_VERSION_PRODUCT_MIGRATED", "{\"major\":6,\"minor\":0,\"maintenance\":0}")
                    .putString("X-phonenear-account-info", "{\"id\":7,\"username\":\"parent@example.com\","
                            + "\"pricePlanCurrent\":{\"id\":1,\"name\":\"Family\",\"locateNowAllowed\":true,"
                            + "\"parentalControlAllowed\":true,\"phoneSecurityAllowed\":false},"
                            + "\"pricePlanNext\":{\"id\":2,\"name\":\"Family Plus\",\"locateNowAllowed\":true,\"parentalControlAllowed\":false,"
                            + "\"deviceLimits\":[{\"type\":\"Tracker\",\"maximum\":1},{\"type\":\"SmartPhone\",\"maximum\":5}]}}").apply();
            super.onCreate();
        }
    }

    /** The app started where version 6.1.0 kept the account: its plan already lists device types, in their old form. */
    public static class UpgradedFromSixOneApp extends StartedApp {
        @Override
        public void onCreate() {
            getSharedPreferences("shared_configuration", MODE_PRIVATE).edit()
                    .putString("PREFS_LAST_BUILD_VERSION_PRODUCT_MIGRATED", "{\"major\":6,\"minor\":1,\"maintenance\":0}")
                    .putString("X-phonenear-account-info", "{\"id\":7,\"username\":\"parent@example.com\","
                            + "\"pricePlanCurrent\":{\"id\":1,\"name\":\"Family\",\"types\":["
                            + "{\"type\":\"Tracker\",\"maximum\":1,\"locationServicesAllowed\":true},"
                            + "{\"type\":\"SmartPhone\",\"maximum\":5,\"parentalControlsAllowed\":true}]}}").apply();
            super.onCreate();
        }
    }

    @Test
    @Config(application = UpgradedFromSixOneApp.class)
    public void deviceTypesKeptBySixOneAreMigratedWithoutRebuildingThePlan() {
        AppComponent upgraded = (AppComponent) SafeApp.instance.injector;
        List<PricePlanDeviceType> types = upgraded.getAccountRepository().getCurrentAccount().getPricePlanCurrent().getTypes();
        assertEquals(2, types.size());
        assertTrue(types.get(0).isLocationServicesEnabled());
        assertEquals(5, types.get(1).getMaximum());
        assertTrue(types.get(1).isParentalControlsEnabled());
        assertFalse(types.get(1).isLocationServicesEnabled());
    }

    @Test
    public void pricePlanKeptBySixZeroIsMigratedOnUpgrade() {
        AppComponent upgraded = (AppComponent) SafeApp.instance.injector;
        assertEquals(BuildVersion.from(6, 2, 0), upgraded.getMigrationRunner().getLastVersion());
        assertTrue(upgraded.getSharedPreferences().getString("X-phonenear-account-info", "").contains("\"types\""));

        PricePlanDeviceType phone = upgraded.getAccountRepository().getCurrentAccount().getPricePlanCurrent().getTypes().get(0);
        assertEquals(DeviceType.SmartPhone, phone.getType());
        assertTrue(phone.isLocationServicesEnabled());
        assertTrue(phone.isParentalControlsEnabled());
        assertFalse(phone.isPhoneSecurityEnabled());

        // A plan kept with its device limits keeps them, the phone's with the plan's features.
        PricePlanDeviceType nextPhone = upgraded.getAccountRepository().getCurrentAccount().pricePlanNext.getTypes().get(1);
        assertEquals(5, nextPhone.getMaximum());
        assertTrue(nextPhone.isLocationServicesEnabled());
        assertFalse(nextPhone.isParentalControlsEnabled());
    }
}
