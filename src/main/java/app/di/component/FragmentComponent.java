package app.di.component;

import androidx.fragment.app.Fragment;

import com.dallenia.safepath.family.core.fragments.alarms.AlarmDetailsFragment;
import com.dallenia.safepath.family.core.fragments.alarms.AlarmsManagementFragment;
import com.dallenia.safepath.family.core.fragments.contacts.ContactsListFragment;
import com.dallenia.safepath.family.core.fragments.device.EditFeaturePhoneFragment;
import com.dallenia.safepath.family.core.fragments.device.EditSmartPhoneFragment;
import com.dallenia.safepath.family.core.fragments.device.EditTrackerFragment;
import com.dallenia.safepath.family.core.fragments.device.EditWearableDeviceFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.ParentalControlsManageIosAppsFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions.ParentalControlsRequestPermissionFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions.ParentalControlsSentPermissionNotificationFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsBrowserNotInstalledFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterCategoriesFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterFragment;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterManagingFragment;
import com.dallenia.safepath.family.core.fragments.phonenumber.ChangePhoneNumberFragment;
import com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionInfoFragment;
import com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionPairingFragment;
import com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionStartFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAccountListFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionAddDeviceFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionDeviceListFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionLoginFragment;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionResultFragment;
import com.dallenia.safepath.family.core.fragments.tabs.AvatarFragment;
import com.dallenia.safepath.family.core.fragments.tabs.family.FamilyFragment;
import com.dallenia.safepath.family.core.fragments.tabs.history.FamilyHistoryFragment;
import com.dallenia.safepath.family.core.fragments.tabs.map.MapFragment;
import com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols.ParentalControlsFragment;

import app.parental.controls.BlockPeriodicallyFragment;
import app.parental.controls.InstallIosProfileFragment;
import app.parental.controls.IosEnrollmentSuccessFragment;
import app.parental.controls.ManageAppsFragment;
import app.parental.controls.ManageSingleAppFragment;
import app.parental.controls.WhiteListPeriodFragment;

public interface FragmentComponent {

    interface FragmentComponentBuilder {
        FragmentComponentBuilder fragment(Fragment fragment);
        FragmentComponent build();
    }

    // List of components to inject by FragmentComponent

    void injectAlarmDetailsFragment(AlarmDetailsFragment alarmDetailsFragment);
    void injectAlarmsManagementFragment(AlarmsManagementFragment alarmsManagementFragment);

    void injectContactsListFragment(ContactsListFragment contactsListFragment);

    void injectEditFeaturePhoneFragment(EditFeaturePhoneFragment editFeaturePhoneFragment);
    void injectEditSmartPhoneFragment(EditSmartPhoneFragment editSmartPhoneFragment);
    void injectEditTrackerFragment(EditTrackerFragment editTrackerFragment);
    void injectEditWearableDeviceFragment(EditWearableDeviceFragment editWearableDeviceFragment);

    void injectParentalControlsManageIosAppsFragment(ParentalControlsManageIosAppsFragment parentalControlsManageIosAppsFragment);
    void injectParentalControlsRequestPermissionFragment(ParentalControlsRequestPermissionFragment parentalControlsRequestPermissionFragment);
    void injectParentalControlsSentPermissionNotificationFragment(ParentalControlsSentPermissionNotificationFragment parentalControlsSentPermissionNotificationFragment);

    void injectParentalControlsBrowserNotInstalledFragment(ParentalControlsBrowserNotInstalledFragment parentalControlsBrowserNotInstalledFragment);
    void injectParentalControlsUrlFilterCategoriesFragment(ParentalControlsManageAndroidUrlFilterCategoriesFragment parentalControlsManageAndroidUrlFilterCategoriesFragment);
    void injectParentalControlsUrlFilterFragment(ParentalControlsManageAndroidUrlFilterFragment parentalControlsManageAndroidUrlFilterFragment);
    void injectParentalControlsUrlFilterManagingFragment(ParentalControlsManageAndroidUrlFilterManagingFragment parentalControlsManageAndroidUrlFilterManagingFragment);

    void injectChangePhoneNumberFragment(ChangePhoneNumberFragment changePhoneNumberFragment);

    void injectSharedSecretProvisionInfoFragment(SharedSecretProvisionInfoFragment sharedSecretProvisionInfoFragment);
    void injectSharedSecretProvisionPairingFragment(SharedSecretProvisionPairingFragment sharedSecretProvisionPairingFragment);
    void injectSharedSecretProvisionStartFragment(SharedSecretProvisionStartFragment sharedSecretProvisionStartFragment);
    void injectUsernamePasswordAccountListFragment(UsernamePasswordProvisionAccountListFragment usernamePasswordProvisionAccountListFragment);
    void injectUsernamePasswordAddDeviceFragment(UsernamePasswordProvisionAddDeviceFragment usernamePasswordProvisionAddDeviceFragment);
    void injectUsernamePasswordDeviceListFragment(UsernamePasswordProvisionDeviceListFragment usernamePasswordProvisionDeviceListFragment);
    void injectUsernamePasswordLoginFragment(UsernamePasswordProvisionLoginFragment usernamePasswordProvisionLoginFragment);
    void injectUsernamePasswordResultFragment(UsernamePasswordProvisionResultFragment usernamePasswordProvisionResultFragment);

    void injectAvatarFragment(AvatarFragment avatarFragment);
    void injectFamilyFragment(FamilyFragment familyFragment);
    void injectFamilyHistoryFragment(FamilyHistoryFragment familyHistoryFragment);
    void injectMapFragment(MapFragment mapFragment);
    void injectParentalControlsFragment(ParentalControlsFragment parentalControlsFragment);

    void injectWhiteListPeriodFragment(WhiteListPeriodFragment whiteListPeriodFragment);
    void injectInstallIosProfileFragment(InstallIosProfileFragment installIosProfileFragment);
    void injectIosEnrollmentSuccessFragment(IosEnrollmentSuccessFragment iosEnrollmentSuccessFragment);
    void injectManageAppsFragment(ManageAppsFragment manageAppsFragment);
    void injectManageSingleAppFragment(ManageSingleAppFragment manageSingleAppFragment);
    void injectBlockPeriodicallyFragment(BlockPeriodicallyFragment blockPeriodicallyFragment);

}
