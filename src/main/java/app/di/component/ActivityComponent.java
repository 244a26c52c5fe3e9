/*
 * Declares the injection entry points for screens: each inject overload takes one concrete screen
 * type, and an implementing class fills in that object's dependencies. A component comes from the
 * nested builder, which ApplicationComponent.getActivityBuilder() hands out. Pass the host to
 * activity(), call build(), then call inject with the screen. The same component exposes
 * ScreenDependencies and a builder for FragmentComponent, so fragment components are created
 * beneath the activity's component. The interface holds no logic of its own; every behaviour comes
 * from its implementation.
 */
package app.di.component;

import com.dallenia.safepath.family.core.activities.AboutActivity;
import com.dallenia.safepath.family.core.activities.ChangePricePlanActivity;
import com.dallenia.safepath.family.core.activities.ExpiredAccountActivity;
import com.dallenia.safepath.family.core.activities.LegalDocumentActivity;
import com.dallenia.safepath.family.core.activities.PresentationActivity;
import com.dallenia.safepath.family.core.activities.RegisterDeviceActivity;
import com.dallenia.safepath.family.core.activities.UpsellingActivity;
import com.dallenia.safepath.family.core.activities.WelcomeActivity;
import com.dallenia.safepath.family.core.activities.alarms.AlarmsManagementActivity;
import com.dallenia.safepath.family.core.activities.alert.FamilyAlertActivity;
import com.dallenia.safepath.family.core.activities.auth.ForgotPasswordActivity;
import com.dallenia.safepath.family.core.activities.auth.LoginActivity;
import com.dallenia.safepath.family.core.activities.auth.MasterPasswordActivity;
import com.dallenia.safepath.family.core.activities.auth.changepassword.ChangePasswordActivity;
import com.dallenia.safepath.family.core.activities.checkin.CheckInActivity;
import com.dallenia.safepath.family.core.activities.createaccount.CreateAccountActivity;
import com.dallenia.safepath.family.core.activities.createaccount.CreateAccountAskNumberActivity;
import com.dallenia.safepath.family.core.activities.details.DeviceDetailsActivity;
import com.dallenia.safepath.family.core.activities.details.TripDetailsActivity;
import com.dallenia.safepath.family.core.activities.details.contactlist.AddContactActivity;
import com.dallenia.safepath.family.core.activities.details.contactlist.ContactDetailsActivity;
import com.dallenia.safepath.family.core.activities.details.contactlist.ContactListActivity;
import com.dallenia.safepath.family.core.activities.editlocationupdates.EditLocationUpdatesActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunInviteContactsActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunInviteInfoActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunPermissionsInfoActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneInfoActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneManagementActivity;
import com.dallenia.safepath.family.core.activities.history.FamilyHistoryActivity;
import com.dallenia.safepath.family.core.activities.history.LocationHistoryActivity;
import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.dallenia.safepath.family.core.activities.invite.FeaturePhoneConfirmCodeActivity;
import com.dallenia.safepath.family.core.activities.invite.FeaturePhoneInviteContactActivity;
import com.dallenia.safepath.family.core.activities.invite.InviteContactActivity;
import com.dallenia.safepath.family.core.activities.invite.InviteContactsListActivity;
import com.dallenia.safepath.family.core.activities.invite.InviteDevicesActivity;
import com.dallenia.safepath.family.core.activities.invite.PreInviteActivity;
import com.dallenia.safepath.family.core.activities.invite.SmartPhoneOrFeaturePhoneActivity;
import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.BlockAppDialogActivity;
import com.dallenia.safepath.family.core.activities.parentalcontrols.ParentalControlsManagementActivity;
import com.dallenia.safepath.family.core.activities.permissions.ActivityRecognitionPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.BackgroundLocationPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.DeviceAdminPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.DrivePermissionsActivity;
import com.dallenia.safepath.family.core.activities.permissions.LocationPermissionActivity;
import com.dallenia.safepath.family.core.activities.permissions.LocationPermissionDeniedActivity;
import com.dallenia.safepath.family.core.activities.permissions.OverlayPermissionActivity;
import com.dallenia.safepath.family.core.activities.phonesecurity.LockActivity;
import com.dallenia.safepath.family.core.activities.profile.EditProfileActivity;
import com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionScannerActivity;
import com.dallenia.safepath.family.core.activities.provision.SharedSecretProvisionSuccessActivity;
import com.dallenia.safepath.family.core.activities.provision.usernamepassword.UsernamePasswordProvisionActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZonesActivity;
import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity;
import com.dallenia.safepath.family.core.fragments.tabs.GroupedMarkersDialogFragment;

import app.debug.DebugActivity;
import app.family.ui.history.ScreenDependencies;
import app.setup.SetupActivityBase;

public interface ActivityComponent {

    /**
     * Builder that creates an ActivityComponent for one host. activity() returns the builder
     * itself, so the calls chain as activity(this).build().
     */
    interface ActivityComponentBuilder {
        /**
         * Accepts any AppCompatActivity, so the bound host is typed only as AppCompatActivity
         * here. The concrete screen type matters only later, when an inject overload is chosen.
         */
        ActivityComponentBuilder activity(androidx.appcompat.app.AppCompatActivity activity);
        /**
         * Returns the component whose inject, getDependencies and fragmentBuilder methods the
         * screen then calls.
         */
        ActivityComponent build();
    }

    // List of components to inject by ActivityComponent
    void inject(AboutActivity aboutActivity);
    /**
     * Java picks among these inject overloads at compile time by the argument's static type, so a
     * screen calling inject(this) lands on the overload for its own class. A new screen needs an
     * overload here. Otherwise its call compiles only if the screen is a subtype of a listed type,
     * such as SetupActivityBase.
     */
    void inject(ChangePricePlanActivity changePricePlanActivity);
    void inject(ExpiredAccountActivity expiredAccountActivity);
    void inject(LegalDocumentActivity legalDocumentActivity);
    void inject(PresentationActivity presentationActivity);
    void inject(RegisterDeviceActivity registerDeviceActivity);
    void inject(UpsellingActivity upsellingActivity);
    void inject(WelcomeActivity welcomeActivity);

    /**
     * Alarm and alert screens come from separate sub-packages but are injected through this same
     * component type.
     */
    void inject(AlarmsManagementActivity alarmsManagementActivity);
    void inject(FamilyAlertActivity familyAlertActivity);

    /**
     * Authentication screens, including the password-change screen from a deeper sub-package.
     * Package depth has no effect on which overload is called.
     */
    void inject(ForgotPasswordActivity forgotPasswordActivity);
    void inject(LoginActivity loginActivity);
    void inject(MasterPasswordActivity masterPasswordActivity);
    void inject(ChangePasswordActivity changePasswordActivity);

    void inject(CheckInActivity checkInActivity);

    /**
     * Both account-creation screens get separate overloads, so each is resolved by its own class
     * rather than through a shared type.
     */
    void inject(CreateAccountActivity createAccountActivity);
    void inject(CreateAccountAskNumberActivity createAccountAskNumberActivity);

    /**
     * Detail screens and the contact screens under them. Each is imported explicitly, so moving or
     * renaming one of these classes breaks compilation of this interface.
     */
    void inject(DeviceDetailsActivity deviceDetailsActivity);
    void inject(TripDetailsActivity tripDetailsActivity);
    void inject(AddContactActivity addContactActivity);
    void inject(ContactDetailsActivity contactDetailsActivity);
    void inject(ContactListActivity contactListActivity);

    void inject(EditLocationUpdatesActivity editLocationUpdatesActivity);

    /**
     * Onboarding screens followed by the history screens. They sit in one block, but each still
     * has its own overload like every other entry.
     */
    void inject(FirstRunInviteContactsActivity firstRunInviteContactsActivity);
    void inject(FirstRunInviteInfoActivity firstRunInviteInfoActivity);
    void inject(FirstRunPermissionsInfoActivity firstRunPermissionsInfoActivity);
    void inject(FirstRunSafeZoneInfoActivity firstRunSafeZoneInfoActivity);
    void inject(FirstRunSafeZoneManagementActivity firstRunSafeZoneManagementActivity);
    void inject(FamilyHistoryActivity familyHistoryActivity);
    void inject(LocationHistoryActivity locationHistoryActivity);
    void inject(TripHistoryActivity tripHistoryActivity);

    /**
     * Invite-flow screens, covering both the smartphone path and the feature-phone
     * code-confirmation path. Every step of the flow is listed separately.
     */
    void inject(ChooseAvatarActivity chooseAvatarActivity);
    void inject(FeaturePhoneConfirmCodeActivity featurePhoneConfirmCodeActivity);
    void inject(FeaturePhoneInviteContactActivity featurePhoneInviteContactActivity);
    void inject(InviteContactActivity inviteContactActivity);
    void inject(InviteContactsListActivity inviteContactsListActivity);
    void inject(InviteDevicesActivity inviteDevicesActivity);
    void inject(PreInviteActivity preInviteActivity);
    void inject(SmartPhoneOrFeaturePhoneActivity smartPhoneOrFeaturePhoneActivity);

    void inject(MainActivity mainActivity);

    /**
     * Parental-controls screens: one that blocks an app and one that manages the controls.
     */
    void inject(BlockAppDialogActivity blockAppDialogActivity);
    void inject(ParentalControlsManagementActivity parentalControlsManagementActivity);

    /**
     * Permission screens, one overload per permission flow. The denied-location screen is injected
     * separately from the location request screen.
     */
    void inject(ActivityRecognitionPermissionActivity activityRecognitionPermissionActivity);
    void inject(BackgroundLocationPermissionActivity backgroundLocationPermissionActivity);
    void inject(DeviceAdminPermissionActivity deviceAdminPermissionActivity);
    void inject(DrivePermissionsActivity drivePermissionsActivity);
    void inject(LocationPermissionActivity locationPermissionActivity);
    void inject(LocationPermissionDeniedActivity locationPermissionDeniedActivity);
    void inject(OverlayPermissionActivity overlayPermissionActivity);

    void inject(LockActivity lockActivity);

    void inject(EditProfileActivity editProfileActivity);

    /**
     * Provisioning screens for the shared-secret scanner and success steps, and for
     * username/password provisioning.
     */
    void inject(SharedSecretProvisionScannerActivity sharedSecretProvisionScannerActivity);
    void inject(SharedSecretProvisionSuccessActivity sharedSecretProvisionSuccessActivity);
    void inject(UsernamePasswordProvisionActivity usernamePasswordProvisionActivity);

    void inject(SafeZoneManagementActivity safeZoneManagementActivity);
    void inject(SafeZonesActivity safeZonesActivity);


    /**
     * Imported from a debug billing package, so that class must be present wherever this interface
     * is compiled.
     */
    void inject(InAppSubscriptionActivity inAppSubscriptionActivity);

    /**
     * A fragment-package type injected through the activity component rather than
     * FragmentComponent, so its caller needs an ActivityComponent, not a fragment builder.
     */
    void inject(GroupedMarkersDialogFragment groupedMarkersDialogFragment);

    void inject(DebugActivity debugActivity);


    /**
     * A base type: a subclass with no overload of its own resolves to this one, because it is the
     * most specific applicable parameter type.
     */
    void inject(SetupActivityBase setupActivityBase);

    // flavour screens that inject through this interface
    void inject(com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellFamilyActivity sprintUpsellFamilyActivity);
    /**
     * These types are written fully qualified from another package rather than imported. This
     * interface compiles only where those classes are on the classpath.
     */
    void inject(com.evdaro.safeandfound.activities.upsellfamily.SprintUpsellingActivity sprintUpsellingActivity);
    void inject(com.evdaro.safeandfound.activities.welcome.SprintWelcomeActivity sprintWelcomeActivity);

    /**
     * Gives callers that hold the component a ScreenDependencies object directly, without going
     * through an inject method.
     */
    ScreenDependencies getDependencies();

    /**
     * Starts the fragment path:
     * getActivityBuilder().activity(a).build().fragmentBuilder().fragment(f).build(), then an
     * inject call on the result.
     */
    FragmentComponent.FragmentComponentBuilder fragmentBuilder();
}
