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

    interface ActivityComponentBuilder {
        ActivityComponentBuilder activity(g.b.k.f_2 activity);
        ActivityComponent build();
    }

    // List of components to inject by ActivityComponent
    void injectAboutActivity(AboutActivity aboutActivity);
    void injectChangePricePlanActivity(ChangePricePlanActivity changePricePlanActivity);
    void injectExpiredAccountActivity(ExpiredAccountActivity expiredAccountActivity);
    void injectLegalDocumentActivity(LegalDocumentActivity legalDocumentActivity);
    void injectPresentationActivity(PresentationActivity presentationActivity);
    void injectRegisterDeviceActivity(RegisterDeviceActivity registerDeviceActivity);
    void injectUpsellingActivity(UpsellingActivity upsellingActivity);
    void injectWelcomeActivity(WelcomeActivity welcomeActivity);

    void injectAlarmsManagementActivity(AlarmsManagementActivity alarmsManagementActivity);
    void injectFamilyAlertActivity(FamilyAlertActivity familyAlertActivity);

    void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
    void injectLoginActivity(LoginActivity loginActivity);
    void injectMasterPasswordActivity(MasterPasswordActivity masterPasswordActivity);
    void injectChangePasswordActivity(ChangePasswordActivity changePasswordActivity);

    void injectCheckInActivity(CheckInActivity checkInActivity);

    void injectCreateAccountActivity(CreateAccountActivity createAccountActivity);
    void injectCreateAccountAskNumberActivity(CreateAccountAskNumberActivity createAccountAskNumberActivity);

    void injectDeviceDetailsActivity(DeviceDetailsActivity deviceDetailsActivity);
    void injectTripDetailsActivity(TripDetailsActivity tripDetailsActivity);
    void injectAddContactActivity(AddContactActivity addContactActivity);
    void injectContactDetailsActivity(ContactDetailsActivity contactDetailsActivity);
    void injectContactListActivity(ContactListActivity contactListActivity);

    void injectEditLocationUpdatesActivity(EditLocationUpdatesActivity editLocationUpdatesActivity);

    void injectFirstRunInviteContactsActivity(FirstRunInviteContactsActivity firstRunInviteContactsActivity);
    void injectFirstRunInviteInfoActivity(FirstRunInviteInfoActivity firstRunInviteInfoActivity);
    void injectFirstRunPermissionsInfoActivity(FirstRunPermissionsInfoActivity firstRunPermissionsInfoActivity);
    void injectFirstRunSafeZoneInfoActivity(FirstRunSafeZoneInfoActivity firstRunSafeZoneInfoActivity);
    void injectFirstRunSafeZoneManagementActivity(FirstRunSafeZoneManagementActivity firstRunSafeZoneManagementActivity);
    void injectFamilyHistoryActivity(FamilyHistoryActivity familyHistoryActivity);
    void injectLocationHistoryActivity(LocationHistoryActivity locationHistoryActivity);
    void injectTripHistoryActivity(TripHistoryActivity tripHistoryActivity);

    void injectChooseAvatarActivity(ChooseAvatarActivity chooseAvatarActivity);
    void injectFeaturePhoneConfirmCodeActivity(FeaturePhoneConfirmCodeActivity featurePhoneConfirmCodeActivity);
    void injectFeaturePhoneInviteContactActivity(FeaturePhoneInviteContactActivity featurePhoneInviteContactActivity);
    void injectInviteContactActivity(InviteContactActivity inviteContactActivity);
    void injectInviteContactsListActivity(InviteContactsListActivity inviteContactsListActivity);
    void injectInviteDevicesActivity(InviteDevicesActivity inviteDevicesActivity);
    void injectPreInviteActivity(PreInviteActivity preInviteActivity);
    void injectSmartPhoneOrFeaturePhoneActivity(SmartPhoneOrFeaturePhoneActivity smartPhoneOrFeaturePhoneActivity);

    void injectMainActivity(MainActivity mainActivity);

    void injectBlockAppDialogActivity(BlockAppDialogActivity blockAppDialogActivity);
    void injectParentalControlsManagementActivity(ParentalControlsManagementActivity parentalControlsManagementActivity);

    void injectActivityRecognitionPermissionActivity(ActivityRecognitionPermissionActivity activityRecognitionPermissionActivity);
    void injectBackgroundLocationPermissionActivity(BackgroundLocationPermissionActivity backgroundLocationPermissionActivity);
    void injectDeviceAdminPermissionActivity(DeviceAdminPermissionActivity deviceAdminPermissionActivity);
    void injectDrivePermissionsActivity(DrivePermissionsActivity drivePermissionsActivity);
    void injectLocationPermissionActivity(LocationPermissionActivity locationPermissionActivity);
    void injectLocationPermissionDeniedActivity(LocationPermissionDeniedActivity locationPermissionDeniedActivity);
    void injectOverlayPermissionActivity(OverlayPermissionActivity overlayPermissionActivity);

    void injectLockActivity(LockActivity lockActivity);

    void injectEditProfileActivity(EditProfileActivity editProfileActivity);

    void injectSharedSecretProvisionScannerActivity(SharedSecretProvisionScannerActivity sharedSecretProvisionScannerActivity);
    void injectSharedSecretProvisionSuccessActivity(SharedSecretProvisionSuccessActivity sharedSecretProvisionSuccessActivity);
    void injectUsernamePasswordProvisionActivity(UsernamePasswordProvisionActivity usernamePasswordProvisionActivity);

    void injectSafeZoneManagementActivity(SafeZoneManagementActivity safeZoneManagementActivity);
    void injectSafeZonesActivity(SafeZonesActivity safeZonesActivity);

    void injectInAppSubscriptionActivity(InAppSubscriptionActivity inAppSubscriptionActivity);

    void injectGroupedMarkersDialogFragment(GroupedMarkersDialogFragment groupedMarkersDialogFragment);

    void injectDebugActivity(DebugActivity debugActivity);

    void injectSetupActivityBase(SetupActivityBase setupActivityBase);

    ScreenDependencies getDependencies();

    FragmentComponent.FragmentComponentBuilder fragmentBuilder();
}
