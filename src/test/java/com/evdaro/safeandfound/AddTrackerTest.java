package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.api.LinkedAccountApi;

import backend.BackendRule;
import backend.BackendStub;
import backend.StubServices;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionScannerActivity;
import com.dallenia.safepath.family.core.data.model.ProvisionType;
import com.dallenia.safepath.family.core.data.model.SharedSecretProvision;
import com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAddDeviceFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionDeviceListFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionLoginFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionResultFragment;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.evdaro.safeandfound.activities.SprintInviteDevicesActivity;
import com.evdaro.safeandfound.activities.login.SprintLoginActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionAlreadyInUseActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionPairingActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionSuccessActivity;
import com.evdaro.safefound.R;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a tracker by the QR code on it (the screens that the sign-in of a family without trackers opens), and a
 * watch by its maker's account (from the home screen's "add member").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AddTrackerTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void startBackend() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Signs in on the sign-in screen, which takes a family without trackers to the tracker intro. */
    private SprintSharedSecretProvisionInfoActivity infoScreen() throws Exception {
        StubServices.createAccount(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
        StubServices.upgrade(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
        SprintLoginActivity login = Robolectric.buildActivity(SprintLoginActivity.class).setup().get();
        SignedIn.submit(login, SignedIn.EMAIL, SignedIn.PASSWORD);
        SprintSharedSecretProvisionInfoActivity info = (SprintSharedSecretProvisionInfoActivity) AppStart.followToNextScreen(login);
        AppStart.show(info);
        return info;
    }

    /** The tracker intro's scan button, once the intro has the trackers' pairing properties: the pairing screen. */
    private SprintSharedSecretProvisionPairingActivity pairingScreen() throws Exception {
        SprintSharedSecretProvisionInfoActivity info = infoScreen();
        Screens.waitFor(() -> info.provisionProperties);
        info.findViewById(R.id.shared_secret_provision_scan_qr_code_button).performClick();
        return (SprintSharedSecretProvisionPairingActivity) AppStart.followToNextScreen(info);
    }

    /** The scanner as the pairing screen opens it, reading the code; its answer handed back to the pairing screen. */
    private static void scan(SprintSharedSecretProvisionPairingActivity pairing, String code) throws Exception {
        Intent opened = AppStart.nextScreen(pairing);
        SharedSecretProvisionScannerActivity scanner =
                Robolectric.buildActivity(SharedSecretProvisionScannerActivity.class, opened).setup().get();
        scanner.codeScanner.deliverResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        shadowOf(pairing).receiveResult(opened, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedTrackerJoinsTheFamily() throws Exception {
        backend.get().addTracker("TRACKER-SECRET-1", "Coolpad");
        SprintSharedSecretProvisionPairingActivity pairing = pairingScreen();
        scan(pairing, "TRACKER-SECRET-1");
        Activity success = AppStart.followToNextScreen(pairing);
        AppStart.show(success);
        assertEquals(SprintSharedSecretProvisionSuccessActivity.class, success.getClass());

        JsonObject tracker = backend.get().devices(SignedIn.EMAIL).stream()
                .filter(device -> "Tracker".equals(device.get("type").getAsString())).findFirst().get();
        assertEquals(pairing.getString(R.string.shared_secret_provision_pairing_activity_provision_name) + " 1",
                tracker.get("name").getAsString());
        assertEquals(tracker.get("udid").getAsString(), success.getIntent().getStringExtra("EXTRA_DEVICE_UDID"));
        success.findViewById(R.id.trackers_provision_success_continue_button).performClick();
        assertTrue(familyTab((MainActivity) AppStart.followToNextScreen(success)).contains("text: " + tracker.get("name").getAsString()));
    }

    @Test
    public void aFamilyWithoutTrackersMaySkipTheTrackerForTheHomeScreen() throws Exception {
        SprintSharedSecretProvisionInfoActivity info = infoScreen();
        info.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), AppStart.nextScreen(info).getComponent().getClassName());
        assertTrue(info.isFinishing());
    }

    @Test
    public void theHomeScreensAddMemberListsAllGroupsAndLeadsToTheTrackerIntroWithTheTrackersGroup() throws Exception {
        StubServices.createAccount(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
        StubServices.upgrade(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
        Screens.signIn(backend.get());
        SprintInviteDevicesActivity invite = Robolectric.buildActivity(SprintInviteDevicesActivity.class).setup().get();
        Screens.waitFor(() -> invite.deviceGroupAdapter.getItemCount() > 0);
        assertEquals(4, invite.deviceGroupAdapter.getItemCount());  // smartphone, feature phone, tracker, watch
        int tracker = invite.deviceGroupAdapter.items.size() - 2;
        Screens.row(invite.recyclerView, tracker).itemView.performClick();
        SprintSharedSecretProvisionActivity provision = (SprintSharedSecretProvisionActivity) AppStart.followToNextScreen(invite);
        AppStart.show(provision);
        provision.findViewById(R.id.shared_secret_provision_add_button).performClick();
        SprintSharedSecretProvisionInfoActivity info = (SprintSharedSecretProvisionInfoActivity) AppStart.followToNextScreen(provision);
        AppStart.show(info);
        assertEquals(invite.deviceGroupAdapter.items.get(tracker).getProperties(), info.provisionProperties);
    }

    @Test
    public void anUnknownCodeIsShownAndATrackerInUseGoesToItsOwnScreen() throws Exception {
        backend.get().addTracker("TRACKER-SECRET-2", "Coolpad");
        StubServices.createAccount(backend.get(), "other@example.com", "Other-123");
        StubServices.upgrade(backend.get(), "other@example.com", "Other-123");
        pair(backend.get(), StubServices.login(backend.get(), "other@example.com", "Other-123")
                .headers().get("Authorization"), "TRACKER-SECRET-2");  // another family took it
        SprintSharedSecretProvisionPairingActivity pairing = pairingScreen();

        scan(pairing, "NO-SUCH-TRACKER");
        MaterialDialog unknown = Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(pairing.getString(R.string.shared_secret_provision_pairing_activity_error_dialog_title),
                unknown.getTitleView().getText().toString());
        unknown.dismiss();

        pairing.insertCodeEditText.setText("TRACKER-SECRET-2");
        pairing.pairTrackerButton.performClick();
        assertEquals(SprintSharedSecretProvisionAlreadyInUseActivity.class, AppStart.followToNextScreen(pairing).getClass());
        assertTrue(backend.get().devices(SignedIn.EMAIL).stream().noneMatch(device -> "Tracker".equals(device.get("type").getAsString())));
    }

    @Test
    public void aWatchJoinsTheFamilyByItsMakersAccount() throws Exception {
        UsernamePasswordProvisionActivity provision = openMakersSignIn();

        UsernamePasswordProvisionLoginFragment login =
                Screens.waitFor(() -> Screens.fragment(provision, UsernamePasswordProvisionLoginFragment.class));
        AppStart.show(provision);
        login.usernameEditText.setText("kid@watch.example");
        login.passwordEditText.setText("Watch-123");
        login.loginButton.performClick();
        UsernamePasswordProvisionDeviceListFragment devices =
                Screens.waitFor(() -> Screens.fragment(provision, UsernamePasswordProvisionDeviceListFragment.class));
        Screens.waitFor(() -> devices.adapter.getItemCount() == 1);
        AppStart.show(provision);
        Screens.row(devices.recyclerView, 0).itemView.performClick();
        UsernamePasswordProvisionAddDeviceFragment add =
                Screens.waitFor(() -> Screens.fragment(provision, UsernamePasswordProvisionAddDeviceFragment.class));
        add.nameEditText.setText("Kid's watch");
        add.continueButton.performClick();
        Screens.waitFor(() -> Screens.fragment(provision, UsernamePasswordProvisionResultFragment.class));
        AppStart.show(provision);

        JsonObject watch = backend.get().devices(SignedIn.EMAIL).stream()
                .filter(device -> "Wearable".equals(device.get("type").getAsString())).findFirst().get();
        assertEquals("Kid's watch", watch.get("name").getAsString());
        assertTrue(familyTab(Home.start()).contains("text: Kid's watch"));  // the next start of home shows its card
    }

    @Test
    public void aWrongMakersPasswordIsShownOnTheSignInStep() throws Exception {
        UsernamePasswordProvisionActivity provision = openMakersSignIn();
        UsernamePasswordProvisionLoginFragment login =
                Screens.waitFor(() -> Screens.fragment(provision, UsernamePasswordProvisionLoginFragment.class));
        login.usernameEditText.setText("kid@watch.example");
        login.passwordEditText.setText("Wrong-123");
        login.loginButton.performClick();

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertTrue(login.isResumed());
        assertTrue(backend.get().devices(SignedIn.EMAIL).stream().noneMatch(device -> "Wearable".equals(device.get("type").getAsString())));
    }

    /** The tracker of this secret paired on the account of this token, as the pairing screens pair it. */
    static void pair(BackendStub backend, String token, String secret) {
        SharedSecretProvision provision = new SharedSecretProvision();
        provision.setSecret(secret);
        provision.setType(ProvisionType.SharedSecretProvision);
        StubServices.create(backend, LinkedAccountApi.class, token).createLinkedAccount(provision).blockingGet();
    }

    /** What the home screen's family tab shows. */
    private static java.util.List<String> familyTab(MainActivity home) throws Exception {
        home.bottomNavigationView.setSelectedItemId(com.dallenia.safepath.family.core.R.id.bottom_navigation_family);
        HomeScreensTest.settle();
        return AppStart.show(home);
    }

    /** With a watch on its maker's account: the home screen's "add member" screen, its watch group, the maker's sign-in. */
    private UsernamePasswordProvisionActivity openMakersSignIn() throws Exception {
        backend.get().addMakerAccount("Samsung", "kid@watch.example", "Watch-123", "Wearable", "Galaxy Watch");
        Screens.signIn(backend.get());
        SprintInviteDevicesActivity invite = Robolectric.buildActivity(SprintInviteDevicesActivity.class).setup().get();
        Screens.waitFor(() -> invite.deviceGroupAdapter.getItemCount() > 0);
        Screens.row(invite.recyclerView, invite.deviceGroupAdapter.items.size() - 1).itemView.performClick();
        UsernamePasswordProvisionActivity provision = (UsernamePasswordProvisionActivity) AppStart.followToNextScreen(invite);
        return provision;
    }
}
