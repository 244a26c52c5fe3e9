package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import app.settings.DeviceSettings;

import backend.BackendRule;
import backend.StubServices;

import java.util.List;

import com.dallenia.safepath.family.core.jobintentservices.RegisterJobIntentService;
import com.evdaro.safeandfound.activities.SprintVerificationCodeActivity;
import com.evdaro.safeandfound.activities.SprintForgotPasswordActivity;
import com.evdaro.safeandfound.activities.changepassword.SprintChangePasswordActivity;
import com.evdaro.safeandfound.activities.createaccount.SprintCreateAccountActivity;
import com.evdaro.safeandfound.activities.msisdn.SprintMsisdnActivity;
import com.evdaro.safeandfound.activities.otp.SprintOtpActivity;
import com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellFamilyActivity;
import com.evdaro.safefound.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The account screens: creating an account with its confirmation code, forgetting and changing the password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class AccountTest {

    @Rule public final BackendRule backend = new BackendRule();

    private static String submit(SprintCreateAccountActivity screen, String email, String password) throws Exception {
        screen.emailEditText.setText(email);
        screen.passwordEditText.setText(password);
        assertTrue(screen.createButton.isEnabled());
        screen.createButton.performClick();
        String message = FirstRunTest.dialogShown().get(0);
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    @Test
    public void createAnAccountWithItsConfirmationCode() throws Exception {
        SprintCreateAccountActivity create = (SprintCreateAccountActivity) FirstRunTest.createFamily();
        AppStart.show(create);
        Spanned terms = (Spanned) ((TextView) create.findViewById(R.id.create_account_check_box_text)).getText();
        assertEquals(2, terms.getSpans(0, terms.length(), URLSpan.class).length);
        create.checkBoxTermsAndConditions.setChecked(true);
        assertEquals(create.getString(R.string.validate_invalid_email), submit(create, "parent.example.com", "secret1"));
        StubServices.createAccount(backend.get(), "taken@example.com", "secret1");
        assertEquals(create.getString(R.string.error_duplicate_account), submit(create, "taken@example.com", "secret1"));
        assertTrue(submit(create, "parent@example.com", "abc").startsWith(create.getString(R.string.register_user_short_password, 6)));

        create.passwordEditText.setText("secret1");
        create.createButton.performClick();
        SprintVerificationCodeActivity verify = (SprintVerificationCodeActivity) AppStart.followToNextScreen(create);
        AppStart.show(verify);
        verify.verificationCodeEditText.setText("000000");
        verify.confirmButton.performClick();
        assertEquals(verify.getString(R.string.otp_activity_wrong_code), FirstRunTest.dialogShown().get(0));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(DeviceSettings.getToken());

        verify.verificationCodeEditText.setText(backend.get().lastMessageTo("parent@example.com"));
        verify.confirmButton.performClick();
        JobScheduler jobs = (JobScheduler) verify.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo registration = null;
        for (int i = 0; i < 1200 && registration == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            registration = jobs.getPendingJob(10011);
            Thread.sleep(25);
        }
        assertEquals(RegisterJobIntentService.class.getName(), registration.getService().getClassName());
        assertNotNull(DeviceSettings.getToken());
    }

    @Test
    public void forgottenPasswordSendsAResetToTheAccountsAddress() throws Exception {
        SprintForgotPasswordActivity forgot = openForgotPassword("parent@example.com");
        forgot.emailEditText.setText("parent.example.com");
        forgot.resetPasswordButton.performClick();
        assertEquals(forgot.getString(R.string.validate_invalid_email), FirstRunTest.dialogShown().get(0));
        ShadowDialog.getLatestDialog().dismiss();

        forgot.emailEditText.setText("parent@example.com");
        forgot.resetPasswordButton.performClick();
        List<String> result = FirstRunTest.dialogShown();
        assertEquals(forgot.getString(R.string.forgot_password_reset_success_title), result.get(0));
        assertNotNull(backend.get().lastMessageTo("parent@example.com"));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forgot.isFinishing());
    }

    /** A carrier number's account asks for a new password by its number: the reset goes to that number. */
    @Test
    public void forgottenPasswordByPhoneNumberSendsAResetToTheNumber() throws Exception {
        SprintForgotPasswordActivity forgot = openForgotPassword("2015550124");
        forgot.phoneHelper.phoneEditText.setText("2015550124");
        forgot.resetPasswordButton.performClick();
        assertEquals(forgot.getString(R.string.forgot_password_reset_success_title), FirstRunTest.dialogShown().get(0));
        assertNotNull(backend.get().lastMessageTo("2015550124"));
    }

    @Test
    public void changePasswordFromTheDrawerRefusesAWrongCurrentOneAndKeepsTheNewOne() throws Exception {
        Screens.signIn(backend.get());
        Activity main = Home.start();
        main.findViewById(R.id.settings_change_password).performClick();
        SprintChangePasswordActivity change = (SprintChangePasswordActivity) AppStart.followToNextScreen(main);
        AppStart.show(change);
        change.oldPasswordEditText.setText(Screens.PASSWORD);
        change.newPasswordEditText.setText(Screens.PASSWORD);
        change.changePasswordButton.performClick();
        assertEquals(change.getString(R.string.change_password_same), FirstRunTest.dialogShown().get(0));
        ShadowDialog.getLatestDialog().dismiss();
        change.oldPasswordEditText.setText("Wrong-123");
        change.newPasswordEditText.setText("Better-456");
        change.changePasswordButton.performClick();
        assertEquals(change.getString(R.string.change_password_invalid_password), FirstRunTest.dialogShown().get(0));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("", change.getNewPassword());

        change.oldPasswordEditText.setText(Screens.PASSWORD);
        change.newPasswordEditText.setText("Better-456");
        change.changePasswordButton.performClick();
        for (int i = 0; i < 1200 && !change.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(change.isFinishing());
        assertEquals(401, StubServices.login(backend.get(), Screens.EMAIL, Screens.PASSWORD).code());
        assertTrue(StubServices.login(backend.get(), Screens.EMAIL, "Better-456").isSuccessful());
    }

    /** Asking for the family plan takes the account's password: a wrong one is said to be wrong, and nothing changes. */
    @Test
    public void theFamilyPlanUpsellRefusesAWrongPassword() throws Exception {
        Screens.signIn(backend.get());
        SprintUpsellFamilyActivity upsell = Robolectric.buildActivity(SprintUpsellFamilyActivity.class).setup().get();
        AppStart.show(upsell);
        upsell.passwordEditText.setText("Wrong-123");
        upsell.passwordButton.performClick();
        assertEquals(upsell.getString(R.string.password_dialog_password_invalid), FirstRunTest.dialogShown().get(0));
        assertFalse(upsell.isFinishing());
    }

    /** Makes the account, enters it on the carrier number screen and follows the code screen's "forgot" link to the forgot-password screen. */
    private SprintForgotPasswordActivity openForgotPassword(String account) throws Exception {
        StubServices.createAccount(backend.get(), account, "secret1");
        FirstRunTest.useSim("Sprint");
        SprintMsisdnActivity msisdn = (SprintMsisdnActivity) FirstRunTest.createFamily();
        SprintOtpActivity signIn = (SprintOtpActivity) FirstRunTest.continueWithNumber(msisdn, account);
        signIn.didntReceivedPINTextView.performClick();
        SprintForgotPasswordActivity forgot = (SprintForgotPasswordActivity) AppStart.followToNextScreen(signIn);
        AppStart.show(forgot);
        return forgot;
    }
}
