package com.evdaro.safeandfound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.family.ui.history.AvatarUtils;
import app.resources2.SafeApp;

import backend.BackendRule;
import backend.StubServices;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.phonenumber.ChangePhoneNumberActivity;
import com.dallenia.safepath.family.core.activities.profile.EditProfileActivity;
import com.dallenia.safepath.family.core.fragments.device.EditSmartPhoneFragment;
import com.dallenia.safepath.family.core.fragments.device.EditTrackerFragment;
import com.dallenia.safepath.family.core.fragments.phonenumber.ChangePhoneNumberFragment;
import com.dallenia.safepath.family.core.fragments.phonenumber.ChangePhoneNumberVerificationFragment;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's profile entry edits this phone's name and avatar; saving sends both to the backend, a name being required. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartedApp.class, shadows = app.sdk.SetupRefusedTest.PlayServicesPresent.class)
public class EditProfileTest {

    @Rule public final BackendRule backend = new BackendRule();

    @Test
    public void newNameAndAvatarReachTheBackend() throws Exception {
        MainActivity main = Home.open(backend.get());
        EditProfileActivity screen = (EditProfileActivity) Home.click(main, R.id.settings_edit_profile);
        EditSmartPhoneFragment form = Screens.waitFor(() -> Screens.fragment(screen, EditSmartPhoneFragment.class));
        form.nameEditText.setText("Mum's phone");

        form.avatarCircularImageView.performClick();  // the avatar screen hands back the photo that was picked and cropped
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        File photo = new File(screen.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_AVATAR", AvatarUtils.avatarFromUri(Uri.fromFile(photo))));

        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(com.evdaro.safefound.R.id.save_button).performClick();
        Screens.waitFor(screen::isFinishing);
        JsonObject device = backend.get().device(SignedIn.EMAIL, main.mainPresenter.getDevice().getUdid());
        assertEquals("Mum's phone", device.get("name").getAsString());
        assertTrue(device.has("imageUrl"));
    }

    /** A preset avatar picked on the avatar screen comes back to the profile as its avatar. */
    @Test
    public void presetAvatarComesBackToTheProfile() throws Exception {
        MainActivity main = Home.open(backend.get());
        EditProfileActivity screen = (EditProfileActivity) Home.click(main, R.id.settings_edit_profile);
        EditSmartPhoneFragment form = Screens.waitFor(() -> Screens.fragment(screen, EditSmartPhoneFragment.class));
        form.avatarCircularImageView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseAvatarActivity avatars = Robolectric.buildActivity(ChooseAvatarActivity.class, opened).setup().get();
        RecyclerView page = Screens.waitFor(() -> avatars.pagerAdapter.fragments.size() > 0
                && avatars.pagerAdapter.fragments.valueAt(0).recyclerView.getAdapter().getItemCount() == 3
                ? avatars.pagerAdapter.fragments.valueAt(0).recyclerView : null);
        Screens.row(page, 2).itemView.performClick();
        avatars.saveButton.performClick();
        shadowOf(screen).receiveResult(opened, shadowOf(avatars).getResultCode(), shadowOf(avatars).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("avatar-adult3.png", form.avatar.getPhotoUri().getLastPathSegment());
    }

    @Test
    public void profileWithoutANameIsNotSent() throws Exception {
        MainActivity main = Home.open(backend.get());
        EditProfileActivity screen = (EditProfileActivity) Home.click(main, R.id.settings_edit_profile);
        EditSmartPhoneFragment form = Screens.waitFor(() -> Screens.fragment(screen, EditSmartPhoneFragment.class));
        String name = form.nameEditText.getText().toString();
        form.nameEditText.setText("");
        screen.findViewById(com.evdaro.safefound.R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(screen.getString(R.string.validate_missing_alias),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals(name, backend.get().device(SignedIn.EMAIL, main.mainPresenter.getDevice().getUdid()).get("name").getAsString());
    }

    /** A tracker's edit screen (its details' Edit) offers the profiles of the client configuration: the one picked is saved with its update periods. */
    @Test
    public void aTrackersPickedProfileReachesTheBackend() throws Exception {
        SignedIn.signIn(backend.get());
        StubServices.upgrade(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD);
        backend.get().addTracker("TRACKER-SECRET-1", "Coolpad");
        AddTrackerTest.pair(backend.get(), StubServices.login(backend.get(), SignedIn.EMAIL, SignedIn.PASSWORD).headers().get("Authorization"), "TRACKER-SECRET-1");
        DeviceDetailsActivity details = DeviceDetailsTest.openFromFamilyCard(Home.start(), "Tracker");
        details.onOptionsItemSelected(DeviceDetailsTest.menuItem(details, R.id.menu_edit));
        EditProfileActivity screen = (EditProfileActivity) AppStart.followToNextScreen(details);
        EditTrackerFragment form = Screens.waitFor(() -> Screens.fragment(screen, EditTrackerFragment.class));

        Screens.row(form.profileTypesRecyclerView, 0).itemView.performClick();
        screen.findViewById(com.evdaro.safefound.R.id.save_button).performClick();
        Screens.waitFor(screen::isFinishing);
        JsonObject tracker = backend.get().device(SignedIn.EMAIL, details.deviceUdid).getAsJsonObject("data").getAsJsonObject("device");
        assertEquals("saver", tracker.get("profile").getAsString());
        assertEquals(604800, tracker.get("enterGeofenceUpdatePeriod").getAsLong());
    }

    /** The profile's phone-number row opens the number screen; a new number is sent, and a code goes to it: a wrong code is refused, the right one closes the screen. */
    @Test
    @Config(shadows = CallbacksOnMainThread.class)
    public void theNewPhoneNumberIsConfirmedWithItsCode() throws Exception {
        EditProfileActivity screen = (EditProfileActivity) Home.click(Home.open(backend.get()), R.id.settings_edit_profile);
        Screens.waitFor(() -> Screens.fragment(screen, EditSmartPhoneFragment.class));
        ChangePhoneNumberActivity change = (ChangePhoneNumberActivity) Home.click(screen, com.evdaro.safefound.R.id.edit_phone_number_text_view);
        ChangePhoneNumberFragment number = Screens.waitFor(() -> Screens.fragment(change, ChangePhoneNumberFragment.class));
        number.phoneNumberHelper.phoneEditText.setText("2015550150");
        number.sendCodeButton.performClick();
        String code = Screens.waitFor(() -> backend.get().lastMessageTo("12015550150"));
        ChangePhoneNumberVerificationFragment verify = Screens.waitFor(() -> Screens.fragment(change, ChangePhoneNumberVerificationFragment.class));
        verify.verificationCodeEditText.setText(code + "0");
        verify.confirmButton.performClick();
        MaterialDialog refused = Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(change.getString(R.string.error_invalid_verification_code), refused.getContentView().getText().toString());
        verify.verificationCodeEditText.setText(code);
        verify.confirmButton.performClick();
        Screens.waitFor(change::isFinishing);
        assertEquals(change.getString(R.string.change_phone_number_verification_fragment_success_toast), ShadowToast.getTextOfLatestToast());
    }

    /** Retrofit on a phone (its Android platform) answers enqueued calls on the main thread, on the JVM on OkHttp's. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class CallbacksOnMainThread {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            return new Handler(Looper.getMainLooper())::post;
        }
    }

    /** This phone's child profile made an adult's asks for the account's password; once it is given, the role is sent. */
    @Test
    public void aChildsPhoneBecomesAnAdultsWithThePassword() throws Exception {
        SignedIn.signIn(backend.get());
        String udid = SafeApp.instance.injector.getDeviceRepository().get().getUdid();
        Home.send(backend.get(), "PATCH", "api/device/" + udid, "{\"role\":\"CHILD\"}");
        SafeApp.instance.injector.getAccountRepository().refreshAccount().blockingAwait();
        EditProfileActivity screen = (EditProfileActivity) Home.click(Home.start(), R.id.settings_edit_profile);
        EditSmartPhoneFragment form = Screens.waitFor(() -> Screens.fragment(screen, EditSmartPhoneFragment.class));

        form.adultRadioButton.performClick();
        screen.findViewById(com.evdaro.safefound.R.id.save_button).performClick();
        MaterialDialog password = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.getCustomView().findViewById(com.evdaro.safefound.R.id.password_edit_text)).setText(SignedIn.PASSWORD);
        password.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals("ADULT", backend.get().device(SignedIn.EMAIL, udid).get("role").getAsString());
    }
}
