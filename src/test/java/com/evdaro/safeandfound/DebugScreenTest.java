package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.ApiClient;

import app.debug.DebugActivity;
import app.settings.DeviceSettings;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendRule;
import backend.BackendStub;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.app.main.family.core.billing.BillingManager;

import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity;
import com.evdaro.safeandfound.activities.SprintSplashActivity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The debug screen, opened as the toolbar's "Debug View" item opens it, switches the app to another server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class DebugScreenTest {

    @Rule public final BackendRule backend = new BackendRule();

    /** Signs in, opens home and then the debug screen as the toolbar does. */
    private static DebugActivity openDebugScreen(BackendStub backend) throws Exception {
        Home.open(backend);
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), "app.debug.DebugActivity");
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, open).setup().get();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens opened before the debug screen
        }
        return debug;
    }

    /** Clicks the button; whether the click ended the process (stopped here, so that the test run goes on). */
    private static boolean exits(View button) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            button.performClick();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void anInvalidServerIsRefusedAndTheAppKeepsItsServer() throws Exception {
        DebugActivity debug = openDebugScreen(backend.get());
        String server = ApiClient.getBaseUrl();
        ((TextView) debug.findViewById(R.id.debug_retrofit_url_value_autocomplete)).setText("not a server");

        assertFalse(exits(debug.findViewById(R.id.debug_retrofit_url_change_button)));
        assertEquals("Please insert a valid url", ShadowToast.getTextOfLatestToast());
        assertEquals(server, ApiClient.getBaseUrl());
        assertTrue(DeviceSettings.isLoginCompleted());
        assertFalse(debug.isFinishing());
    }

    @Test
    public void savingAnotherServerSwitchesTheBaseUrlAndRelaunchesTheApp() throws Exception {
        DebugActivity debug = openDebugScreen(backend.get());

        String server = "http://staging.example.com:" + StartedApp.BACKEND_PORT + "/";
        ((TextView) debug.findViewById(R.id.debug_retrofit_url_value_autocomplete)).setText(server);
        assertTrue("the save button ends the process", exits(debug.findViewById(R.id.debug_retrofit_url_change_button)));
        assertEquals(server, ApiClient.getBaseUrl());
        assertFalse("the sign-in with the old server is dropped", DeviceSettings.isLoginCompleted());
        assertEquals(server, ((TextView) debug.findViewById(R.id.debug_retrofit_current_url)).getText().toString());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SprintSplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(debug.isFinishing());
    }

    @Test
    public void thePricePlanButtonAsksTheStoreForTheBackendsPlansAndListsNoneUnpaid() throws Exception {
        DebugActivity debug = openDebugScreen(backend.get());
        debug.findViewById(R.id.debug_options_test_in_app_subscriptions_button).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<InAppSubscriptionActivity> created = Robolectric.buildActivity(InAppSubscriptionActivity.class, open).create();
        InAppSubscriptionActivity screen = created.get();
        BlockingQueue<BillingResult> answers = new LinkedBlockingQueue<>();
        List<List<SkuDetails>> products = new ArrayList<>();
        screen.inAppSubscriptionManager.billingManager.view = new BillingManager.Listener() {
            @Override
            public void onProductsRequested(BillingResult result, List<SkuDetails> skus) {
                products.add(skus);
                screen.onProductsRequested(result, skus);
                answers.add(result);
            }

            @Override
            public void onPurchaseUpdated(BillingResult result, Purchase purchase) {
            }
        };
        created.start().resume().visible();
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, answers.poll(10, TimeUnit.SECONDS).getResponseCode());

        screen.findViewById(R.id.in_app_subscription_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BillingResult answer = answers.poll(10, TimeUnit.SECONDS);

        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, answer.getResponseCode());
        assertNull(products.get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.in_app_subscription_recycler_view)).getAdapter().getItemCount());
    }
}
