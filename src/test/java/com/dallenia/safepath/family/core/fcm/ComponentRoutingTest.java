package com.dallenia.safepath.family.core.fcm;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * The system hands pushes, watch messages and broadcasts to the components the manifest declares
 * for them; each action must reach the class whose code reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentRoutingTest {

    private static final String C = "com.dallenia.safepath.family.core.";

    private List<String> services(String action) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : packageManager().queryIntentServices(intent(action), 0)) {
            names.add(info.serviceInfo.name);
        }
        return names;
    }

    private List<String> receivers(String action) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : packageManager().queryBroadcastReceivers(intent(action), 0)) {
            if (info.activityInfo.name.startsWith(C)) {
                names.add(info.activityInfo.name);
            }
        }
        return names;
    }

    private static PackageManager packageManager() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }

    private static Intent intent(String action) {
        return new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void eachSystemActionReachesTheComponentThatHandlesIt() {
        assertEquals(Collections.singletonList(C + "fcm.FcmListenerService"), services("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(Collections.singletonList(C + "services.ParentalControlsAccessibilityService"),
                services("android.accessibilityservice.AccessibilityService"));
        assertEquals(Collections.singletonList(C + "broadcasts.BootReceiver"), receivers(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(Collections.singletonList(C + "broadcasts.LocaleChangedReceiver"), receivers(Intent.ACTION_LOCALE_CHANGED));
        assertEquals(Collections.singletonList(C + "broadcasts.PackageChangeReceiver"), receivers(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertEquals(Collections.singletonList(C + "broadcasts.PowerSaveModeChangedReceiver"),
                receivers("android.os.action.POWER_SAVE_MODE_CHANGED"));
    }
}
