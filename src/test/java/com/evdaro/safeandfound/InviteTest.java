package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import backend.BackendRule;

import app.family.adapter.CountryAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.activities.invite.FeaturePhoneConfirmCodeActivity;
import com.dallenia.safepath.family.core.activities.invite.InviteContactActivity;
import com.evdaro.safefound.R;
import com.evdaro.safeandfound.activities.featurephoneinvitecontact.SprintFeaturePhoneInviteContactActivity;
import com.evdaro.safeandfound.activities.smartphoneorfeaturephone.SprintSmartPhoneOrFeaturePhoneActivity;
import com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellFamilyActivity;
import com.google.gson.JsonObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Inviting family members (a smartphone by name and number, a feature phone by its confirmation code) and the price plan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class)
public class InviteTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        Screens.signIn(backend.get());
    }

    @Test
    public void aChildsSmartphoneIsInvitedByNameAndNumber() throws Exception {
        InviteContactActivity invite = smartphoneInviteScreen();
        invite.nameEditText.setText("Kid");
        invite.phoneNumberInput.phoneEditText.setText("2015550130");
        invite.sendInviteButton.performClick();
        Screens.waitFor(() -> backend.get().lastMessageTo("12015550130"));
        JsonObject kid = Screens.waitFor(() -> deviceNamed("Kid"));
        assertEquals("PENDING_REGISTRATION", kid.get("status").getAsString());
        assertEquals("CHILD", kid.get("role").getAsString());
    }

    @Test
    public void theCountryPickedForTheNumberGoesWithTheInvitation() throws Exception {
        backend.get().defaultCountryCode = ""; // a tenant without a country of its own lets the user pick one
        InviteContactActivity invite = smartphoneInviteScreen();
        invite.phoneNumberInput.countryCodeText.performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        CountryAdapter countries = (CountryAdapter) picker.getRecyclerView().getAdapter();
        int germany = 0;
        while (!"DE".equals(countries.countries.get(germany).getISO())) germany++;
        picker.getRecyclerView().scrollToPosition(germany);
        Screens.row(picker.getRecyclerView(), germany).itemView.performClick();
        assertEquals("+49", invite.phoneNumberInput.countryCodeText.getText().toString());
        invite.nameEditText.setText("Oma");
        invite.phoneNumberInput.phoneEditText.setText("30123456");
        invite.sendInviteButton.performClick();
        Screens.waitFor(() -> backend.get().lastMessageTo("4930123456"));
    }

    @Test
    public void aFeaturePhoneIsAddedFromTheCarrierLinesAndConfirmedByCode() throws Exception {
        backend.get().addCarrierLine(Screens.EMAIL, "+12015550140", "Grandma");
        SprintSmartPhoneOrFeaturePhoneActivity chooser =
                Robolectric.buildActivity(SprintSmartPhoneOrFeaturePhoneActivity.class).setup().get();
        chooser.findViewById(R.id.featurephone_button).performClick();
        answerContactsPermission(chooser, false);
        SprintFeaturePhoneInviteContactActivity lines =
                (SprintFeaturePhoneInviteContactActivity) AppStart.followToNextScreen(chooser);
        Screens.waitFor(() -> lines.adapter.getItemCount() == 1);
        Screens.row(lines.recyclerView, 0).itemView.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String code = Screens.waitFor(() -> backend.get().lastMessageTo("12015550140"));
        JsonObject grandma = deviceNamed("Grandma");
        assertEquals("WAITING_CONFIRMATION", grandma.get("status").getAsString());

        FeaturePhoneConfirmCodeActivity confirm = confirmScreen(grandma);
        confirm.codeEditText.setText(code);
        confirm.confirmCode();
        Screens.waitFor(() -> "CONFIRMED".equals(deviceNamed("Grandma").get("status").getAsString()));
    }

    @Test
    public void aPlanWithoutRoomOffersTheUpgradeAndTheUpgradedPlanTakesThePhone() throws Exception {
        // The basic plan holds one feature phone, which the family has.
        backend.get().addDevice(Screens.EMAIL, com.google.gson.JsonParser.parseString("{\"name\":\"Grandpa\",\"type\":\"FeaturePhone\","
                + "\"status\":\"CONFIRMED\",\"data\":{\"phoneNumber\":\"+12015550141\"}}").getAsJsonObject());
        backend.get().addCarrierLine(Screens.EMAIL, "+12015550142", "Grandma");
        backend.get().addDevice(Screens.EMAIL, com.google.gson.JsonParser.parseString("{\"name\":\"Grandma\",\"type\":\"FeaturePhone\","
                + "\"status\":\"WAITING_CONFIRMATION\",\"confirmationCode\":\"123456\",\"data\":{\"phoneNumber\":\"+12015550142\"}}")
                .getAsJsonObject());
        app.resources2.SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();

        FeaturePhoneConfirmCodeActivity confirm = confirmScreen(deviceNamed("Grandma"));
        confirm.codeEditText.setText("123456");
        confirm.confirmCode();
        MaterialDialog upgrade = Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.upgrade_price_plan_popup_title),
                upgrade.getTitleView().getText().toString());

        // The account owner asks for the bigger plan with the account's password.
        SprintUpsellFamilyActivity upsell = Robolectric.buildActivity(SprintUpsellFamilyActivity.class).setup().get();
        upsell.passwordEditText.setText(Screens.PASSWORD);
        upsell.passwordButton.performClick();
        Screens.waitFor(() -> upsell.isFinishing());
        confirm.confirmCode();
        Screens.waitFor(() -> "CONFIRMED".equals(deviceNamed("Grandma").get("status").getAsString()));
    }

    @Test
    public void aWrongConfirmationCodeIsRefusedAndThePhoneStaysUnconfirmed() throws Exception {
        backend.get().addDevice(Screens.EMAIL, com.google.gson.JsonParser.parseString("{\"name\":\"Grandma\",\"type\":\"FeaturePhone\","
                + "\"status\":\"WAITING_CONFIRMATION\",\"confirmationCode\":\"123456\",\"data\":{\"phoneNumber\":\"+12015550143\"}}")
                .getAsJsonObject());
        FeaturePhoneConfirmCodeActivity confirm = confirmScreen(deviceNamed("Grandma"));
        confirm.codeEditText.setText("654321");
        confirm.confirmCode();
        MaterialDialog refused = Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(confirm.getString(R.string.error_invalid_verification_code), refused.getContentView().getText().toString());
        assertEquals("WAITING_CONFIRMATION", deviceNamed("Grandma").get("status").getAsString());
    }

    /** The invite screen for a smartphone, as the chooser opens it (contacts not shared). */
    private static InviteContactActivity smartphoneInviteScreen() throws InterruptedException {
        SprintSmartPhoneOrFeaturePhoneActivity chooser =
                Robolectric.buildActivity(SprintSmartPhoneOrFeaturePhoneActivity.class).setup().get();
        chooser.findViewById(R.id.smartphone_button).performClick();
        answerContactsPermission(chooser, false);
        return (InviteContactActivity) AppStart.followToNextScreen(chooser);
    }

    /** The user's answer to the system's contacts permission question. */
    private static void answerContactsPermission(androidx.fragment.app.FragmentActivity screen, boolean granted) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RxPermissions.PermissionsFragment) {
                fragment.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_CONTACTS},
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The confirmation screen as the pending phone's invitation popup opens it. */
    private FeaturePhoneConfirmCodeActivity confirmScreen(JsonObject phone) {
        app.resources2.SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeaturePhoneConfirmCodeActivity.class)
                .putExtra("EXTRA_DEVICE_UDID", phone.get("udid").getAsString())
                .putExtra("EXTRA_NAME", phone.get("name").getAsString());
        return Robolectric.buildActivity(FeaturePhoneConfirmCodeActivity.class, intent).setup().get();
    }

    private JsonObject deviceNamed(String name) {
        for (com.google.gson.JsonElement device : backend.get().devices(Screens.EMAIL)) {
            if (name.equals(device.getAsJsonObject().get("name").getAsString())) return device.getAsJsonObject();
        }
        return null;
    }
}
