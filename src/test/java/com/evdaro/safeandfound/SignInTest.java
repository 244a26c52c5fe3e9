package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import backend.BackendRule;
import backend.StubServices;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evernote.android.job.Job;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceStatus;
import com.evdaro.safeandfound.activities.SprintOnboardingActivity;
import com.evdaro.safeandfound.activities.SprintSplashActivity;
import com.evdaro.safeandfound.activities.login.SprintLoginActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.resources2.SafeApp;
import app.settings.DeviceSettings;
import app.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Sign-in with user name and password, from the app's start: onboarding, welcome, its sign-in link, the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class SignInTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void startBackend() throws Exception {
        StubServices.createAccount(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
    }

    /** The sign-in screen as a user reaches it from the launcher. */
    private static SprintLoginActivity signInScreen() throws Exception {
        Activity onboarding = AppStart.followToNextScreen(Robolectric.buildActivity(SprintSplashActivity.class).setup().get());
        ((SprintOnboardingActivity) onboarding).nextButton.performClick();
        SprintWelcomeActivity welcome = (SprintWelcomeActivity) AppStart.followToNextScreen(onboarding);
        Spanned link = (Spanned) welcome.welcomeLoginBottomTextView.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(welcome.welcomeLoginBottomTextView);
        return (SprintLoginActivity) AppStart.followToNextScreen(welcome);
    }

    @Test
    public void signsInAndRegistersThisDevice() throws Exception {
        SprintLoginActivity login = signInScreen();
        AppStart.show(login);
        SignedIn.submit(login, SignedIn.EMAIL, SignedIn.PASSWORD);

        assertTrue(DeviceSettings.isLoginCompleted());
        // the account as the app reloaded it from the stand-in after the registration holds this device
        Device device = SafeApp.instance.injector.getDeviceRepository().get();
        assertEquals(DeviceUtils.getAndroidId(login), device.getUdid());
        assertEquals(DeviceStatus.CONFIRMED, device.getStatus());
        // an account with no tracker yet goes on to adding one
        assertEquals(SprintSharedSecretProvisionInfoActivity.class.getName(),
                AppStart.nextScreen(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsShownOnTheSignInScreen() throws Exception {
        SprintLoginActivity login = signInScreen();
        SignedIn.submit(login, SignedIn.EMAIL, "Wrong-123");

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(com.evdaro.safefound.R.string.error_email_authentication),
                dialog.getContentView().getText().toString());
        assertFalse(DeviceSettings.isLoginCompleted());
    }

    @Test
    public void aPlanWithNoRoomForThisPhoneIsShownAsTheDeviceLimit() throws Exception {
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-1", "First phone");
        StubServices.registerOtherDevice(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD, "phone-2", "Second phone");
        SprintLoginActivity login = Robolectric.buildActivity(SprintLoginActivity.class).setup().get();
        SignedIn.submit(login, SignedIn.EMAIL, SignedIn.PASSWORD);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(com.evdaro.safefound.R.string.error_device_limit_reached),
                dialog.getContentView().getText().toString());
        assertFalse(DeviceSettings.isLoginCompleted());
    }

    @Test
    public void aChildsPhoneReportsItsInstalledAppsAtSignInAndAtEachSync() throws Exception {
        install("com.example.game", "Game");
        install("com.example.maps", "Maps");
        SignedIn.submit(signInScreen(), SignedIn.EMAIL, SignedIn.PASSWORD);
        String udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();
        // the parent's list of this phone's apps: what the backend holds for it
        assertTrue(appsListed(udid).containsAll(Arrays.asList("com.example.game", "com.example.maps")));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.maps");
        SafeApp.instance.syncManager.onLoggedIn();
        assertEquals(Job.Result.SUCCESS, PeriodicJobsTest.run("job_parental_control_sync_tag"));
        EnqueuedWork.runWork();
        assertTrue(appsListed(udid).contains("com.example.game"));
        assertFalse(appsListed(udid).contains("com.example.maps"));
    }

    private static void install(String packageName, String label) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    private List<String> appsListed(String udid) {
        List<String> listed = new ArrayList<>();
        backend.get().device(SignedIn.EMAIL, udid).getAsJsonObject("parentalControls").getAsJsonArray("apps")
                .forEach(app -> listed.add(app.getAsJsonObject().get("packageName").getAsString()));
        return listed;
    }
}
