package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.resources2.ResourceIds2;
import app.settings.DeviceSettings;
import app.util.DeviceUtils;

import backend.BackendRule;
import backend.StubServices;

import com.dallenia.safepath.family.core.activities.ConfirmChildActivity;
import com.dallenia.safepath.family.core.activities.RegisterDeviceActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsFragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import com.evdaro.safeandfound.activities.SprintOnboardingActivity;
import com.evdaro.safeandfound.activities.SprintSplashActivity;
import com.evdaro.safeandfound.activities.msisdn.SprintMsisdnActivity;
import com.evdaro.safeandfound.activities.otp.SprintOtpActivity;
import com.evdaro.safeandfound.activities.subscribefamily.SprintSubscribeActivity;
import com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity;
import com.evdaro.safefound.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The first run: the onboarding pages, the welcome screen, the carrier number screens and this phone's registration. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class FirstRunTest {

    @Rule public final BackendRule backend = new BackendRule();

    static void useSim(String operator) {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperatorName(operator);
    }

    private static Activity onboarding() throws Exception {
        Activity splash = Robolectric.buildActivity(SprintSplashActivity.class).setup().get();
        return AppStart.followToNextScreen(splash);
    }

    /** Follows the onboarding to the welcome screen and taps "create family". */
    static Activity createFamily() throws Exception {
        SprintOnboardingActivity onboarding = (SprintOnboardingActivity) onboarding();
        onboarding.nextButton.performClick();
        Activity welcome = AppStart.followToNextScreen(onboarding);
        welcome.findViewById(R.id.welcome_create_family_button).performClick();
        return AppStart.followToNextScreen(welcome);
    }

    static Activity continueWithNumber(SprintMsisdnActivity msisdn, String number) throws Exception {
        msisdn.phoneNumberViewHelper.phoneNumberEditText.setText(number);
        msisdn.continueButton.performClick();
        return AppStart.followToNextScreen(msisdn);
    }

    /** Runs the main looper until the app shows a dialog, and returns its texts. */
    static List<String> dialogShown() throws Exception {
        Dialog shown = null;
        for (int i = 0; i < 1200 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = ShadowDialog.getLatestDialog();
            if (shown == null || !shown.isShowing() || texts(shown).isEmpty()) {
                shown = null;
                Thread.sleep(25);
            }
        }
        if (shown == null) throw new AssertionError("no dialog shown");
        System.out.println("== dialog " + texts(shown));
        return texts(shown);
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void carrierNumberSignsInWithAOneTimePassword() throws Exception {
        useSim("Sprint");
        SprintMsisdnActivity msisdn = (SprintMsisdnActivity) createFamily();
        SprintSubscribeActivity subscribe = (SprintSubscribeActivity) continueWithNumber(msisdn, "2015550123");
        AppStart.show(subscribe);
        // the title and description are the backend's wording for the screen
        assertTrue(subscribe.titleTextView.length() > 0 && subscribe.viewSubscribeDescription.length() > 0);
        assertFalse(subscribe.subscribeButton.isEnabled());
        ((CompoundButton) subscribe.findViewById(R.id.subscribe_check_box)).setChecked(true);
        subscribe.subscribeButton.performClick();
        SprintOtpActivity otp = (SprintOtpActivity) AppStart.followToNextScreen(subscribe);
        otp.PINEditText.setText(backend.get().lastMessageTo("12015550123"));
        otp.confirmButton.performClick();
        dialogShown();
        ShadowDialog.getLatestDialog().dismiss();
        Activity next = AppStart.followToNextScreen(otp);
        AppStart.show(next);
        assertEquals(RegisterDeviceActivity.class, next.getClass());
        assertNotNull(DeviceSettings.getToken());

        // this phone registers under the name and role given on the screen, a child's role once confirmed
        RegisterDeviceActivity register = (RegisterDeviceActivity) next;
        register.nameEditText.setText("Kid's phone");
        register.childRadioButton.performClick();
        Intent confirm = AppStart.nextScreen(register);
        ConfirmChildActivity child = Robolectric.buildActivity(ConfirmChildActivity.class, confirm).setup().get();
        AppStart.show(child);
        child.findViewById(ResourceIds2.button_confirm).performClick();
        shadowOf(register).receiveResult(confirm, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        register.continueButton.performClick();
        EnqueuedWork.runWork();
        assertEquals(MainActivity.class.getName(), AppStart.nextScreen(register).getComponent().getClassName());
        JsonObject device = backend.get().device("2015550123", DeviceUtils.getAndroidId(register));
        assertEquals("Kid's phone", device.get("name").getAsString());
        assertEquals("CHILD", device.get("role").getAsString());
    }

    /** On a partner carrier's phone the number's eligibility is asked first: a new number goes on to subscribe, an account's number back to the welcome screen. */
    @Test
    public void partnerCarrierNumberIsEligibleUnlessItHasAnAccount() throws Exception {
        StubServices.createAccount(backend.get(), "2015550124", "secret1");
        useSim("T-Mobile");
        SprintMsisdnActivity msisdn = (SprintMsisdnActivity) createFamily();
        assertEquals(SprintSubscribeActivity.class, continueWithNumber(msisdn, "2015550125").getClass());
        Activity next = continueWithNumber(msisdn, "2015550124");
        assertEquals(SprintWelcomeActivity.class, next.getClass());
        assertTrue(msisdn.isFinishing());
    }

    /** The number's account signs in with its password: a wrong one is refused, the right one registers this phone. */
    @Test
    public void carrierNumberWithAnAccountSignsInWithItsPassword() throws Exception {
        StubServices.createAccount(backend.get(), "2015550124", "secret1");
        useSim("Sprint");
        SprintMsisdnActivity msisdn = (SprintMsisdnActivity) createFamily();
        SprintOtpActivity otp = (SprintOtpActivity) continueWithNumber(msisdn, "2015550124");
        assertTrue(AppStart.show(otp).contains("text: (201) 555-0124"));
        assertEquals("+12015550124", otp.msisdn);

        otp.PINEditText.setText("wrong1");
        otp.confirmButton.performClick();
        EnqueuedWork.runWork();
        assertEquals(otp.getString(R.string.error_authentication), dialogShown().get(0));
        ShadowDialog.getLatestDialog().dismiss();
        otp.PINEditText.setText("secret1");
        otp.confirmButton.performClick();
        EnqueuedWork.runWork();
        assertTrue(DeviceSettings.isLoginCompleted());
        assertEquals("CONFIRMED", backend.get().device("2015550124", DeviceUtils.getAndroidId(otp)).get("status").getAsString());
    }

    @Test
    public void onboardingPagesLeadToTheWelcomeScreen() throws Exception {
        SprintOnboardingActivity onboarding = (SprintOnboardingActivity) onboarding();
        ViewPager pager = onboarding.viewPager;
        assertEquals(4, pager.getAdapter().getCount());
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(AppStart.show(onboarding).contains("text: "
                + onboarding.getString(R.string.presentation_trackers_slide_title)));
        onboarding.nextButton.performClick();
        Activity welcome = AppStart.followToNextScreen(onboarding);
        AppStart.show(welcome);
        assertEquals(SprintWelcomeActivity.class, welcome.getClass());
        assertEquals(welcome.getString(R.string.welcome_activity_create_family_not_sprint_phone_text),
                ((TextView) welcome.findViewById(R.id.welcome_login_top_text_view)).getText().toString());
    }

    /** The parent invites a child's phone by name and e-mail; the phone joins with the code, once; the parent's parental controls tab lists it. */
    @Test
    public void aChildsPhoneJoinsTheFamilyWithItsInvitationCode() throws Exception {
        StubServices.createAccount(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
        Home.send(backend.get(), "POST", "api/invite/create", "[{\"name\":\"Kid\",\"email\":\"kid@example.com\",\"role\":\"CHILD\"}]");
        String code = backend.get().lastMessageTo("kid@example.com");
        SprintOnboardingActivity onboarding = (SprintOnboardingActivity) onboarding();
        onboarding.nextButton.performClick();
        SprintWelcomeActivity welcome = (SprintWelcomeActivity) AppStart.followToNextScreen(onboarding);
        welcome.inviteEditText.setText(code);
        welcome.joinFamilyButton.performClick();
        EnqueuedWork.runWork();
        AppStart.nextScreen(welcome);
        JsonObject kid = backend.get().device(SignedIn.EMAIL, DeviceUtils.getAndroidId(welcome));
        assertEquals("Kid CHILD CONFIRMED", kid.get("name").getAsString() + " " + kid.get("role").getAsString() + " " + kid.get("status").getAsString());
        assertEquals(401, StubServices.create(backend.get(), app.api.AuthApi.class).login(
                new com.dallenia.safepath.family.core.data.model.authentication.OtpCredential(null, code)).blockingGet().code());

        // The parent's phone: the app started there, signed in to the family's account.
        Settings.Secure.putString(welcome.getContentResolver(), Settings.Secure.ANDROID_ID, "parent-phone");
        DeviceSettings.prefs.edit().clear().commit();
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity home = Home.open(backend.get());
        LocateCommandTest.upgradeToFamilyPlan(backend.get());
        home.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_parental);
        ParentalControlsFragment tab = Screens.waitFor(() -> Screens.fragment(home, ParentalControlsFragment.class));
        Screens.waitFor(() -> tab.deviceAdapter.getItemCount() == 1 && "Kid".equals(tab.deviceAdapter.devices.get(0).getName()));
    }

    /** Joining a family with a code that no invitation has is refused on the welcome screen (the wrong-code kind). */
    @Test
    public void aWrongInvitationCodeIsShownOnTheWelcomeScreen() throws Exception {
        StubServices.createAccount(backend.get(), "2015550126", "secret1");
        SprintOnboardingActivity onboarding = (SprintOnboardingActivity) onboarding();
        onboarding.nextButton.performClick();
        SprintWelcomeActivity welcome = (SprintWelcomeActivity) AppStart.followToNextScreen(onboarding);
        welcome.inviteEditText.setText("123456");
        welcome.joinFamilyButton.performClick();
        EnqueuedWork.runWork();
        assertEquals(welcome.getString(R.string.invitation_code_validation_wrong_code), dialogShown().get(0));
        assertNull(DeviceSettings.getToken());
    }
}
