/*
 * Declares the injection entry points for fragments, one method per concrete fragment type. A
 * FragmentComponent is built from the builder that ActivityComponent.fragmentBuilder() returns:
 * pass the fragment to fragment(), call build(), then call the matching inject method. Because
 * that builder comes from an activity's component, fragment injection always starts from an
 * already-built ActivityComponent. The interface has no logic; its implementation performs the
 * injection.
 */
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

    /**
     * Builder for one fragment. fragment() returns the builder itself so it chains into build().
     */
    interface FragmentComponentBuilder {
        /**
         * Takes the general androidx Fragment type. Which fragment class is injected is decided
         * later, by the inject method the caller picks.
         */
        FragmentComponentBuilder fragment(Fragment fragment);
        FragmentComponent build();
    }

    // List of components to inject by FragmentComponent

    void injectAlarmDetailsFragment(AlarmDetailsFragment alarmDetailsFragment);
    /**
     * The two alarm fragments use distinctly named methods instead of the inject overload. Callers
     * must call them by these exact names; inject(alarmFragment) has no matching overload here and
     * will not compile.
     */
    void injectAlarmsManagementFragment(AlarmsManagementFragment alarmsManagementFragment);

    /**
     * From here on, methods are overloads of inject, chosen at compile time by the argument's
     * static type.
     */
    void inject(ContactsListFragment contactsListFragment);

    /**
     * Edit screens, one per device kind. Each is its own overload, so adding a device kind
     * requires adding a matching method.
     */
    void inject(EditFeaturePhoneFragment editFeaturePhoneFragment);
    void inject(EditSmartPhoneFragment editSmartPhoneFragment);
    void inject(EditTrackerFragment editTrackerFragment);
    void inject(EditWearableDeviceFragment editWearableDeviceFragment);

    /**
     * Parental-controls fragments for managing iOS apps and for requesting a permission and
     * confirming its notification was sent.
     */
    void inject(ParentalControlsManageIosAppsFragment parentalControlsManageIosAppsFragment);
    void inject(ParentalControlsRequestPermissionFragment parentalControlsRequestPermissionFragment);
    void inject(ParentalControlsSentPermissionNotificationFragment parentalControlsSentPermissionNotificationFragment);

    /**
     * URL-filter fragments: the browser-missing case, the category list, the main filter screen
     * and the managing state each get their own overload.
     */
    void inject(ParentalControlsBrowserNotInstalledFragment parentalControlsBrowserNotInstalledFragment);
    void inject(ParentalControlsManageAndroidUrlFilterCategoriesFragment parentalControlsManageAndroidUrlFilterCategoriesFragment);
    void inject(ParentalControlsManageAndroidUrlFilterFragment parentalControlsManageAndroidUrlFilterFragment);
    void inject(ParentalControlsManageAndroidUrlFilterManagingFragment parentalControlsManageAndroidUrlFilterManagingFragment);

    /**
     * Phone-number change is a fragment here, injected separately from the profile activity in
     * ActivityComponent.
     */
    void inject(ChangePhoneNumberFragment changePhoneNumberFragment);

    /**
     * Shared-secret provisioning steps (info, pairing, start), each injected separately.
     */
    void inject(SharedSecretProvisionInfoFragment sharedSecretProvisionInfoFragment);
    void inject(SharedSecretProvisionPairingFragment sharedSecretProvisionPairingFragment);
    void inject(SharedSecretProvisionStartFragment sharedSecretProvisionStartFragment);
    /**
     * Username/password provisioning steps, listed one overload per step, from account list to
     * result.
     */
    void inject(UsernamePasswordProvisionAccountListFragment usernamePasswordProvisionAccountListFragment);
    void inject(UsernamePasswordProvisionAddDeviceFragment usernamePasswordProvisionAddDeviceFragment);
    void inject(UsernamePasswordProvisionDeviceListFragment usernamePasswordProvisionDeviceListFragment);
    void inject(UsernamePasswordProvisionLoginFragment usernamePasswordProvisionLoginFragment);
    void inject(UsernamePasswordProvisionResultFragment usernamePasswordProvisionResultFragment);

    /**
     * Fragments shown as tabs on the main screen, including the map and family tabs.
     */
    void inject(AvatarFragment avatarFragment);
    void inject(FamilyFragment familyFragment);
    void inject(FamilyHistoryFragment familyHistoryFragment);
    void inject(MapFragment mapFragment);
    void inject(ParentalControlsFragment parentalControlsFragment);

    /**
     * Parental-controls fragments imported from a different package than the tab fragments above.
     * Package location does not affect which overload is called.
     */
    void inject(WhiteListPeriodFragment whiteListPeriodFragment);
    void inject(InstallIosProfileFragment installIosProfileFragment);
    void inject(IosEnrollmentSuccessFragment iosEnrollmentSuccessFragment);
    void inject(ManageAppsFragment manageAppsFragment);
    void inject(ManageSingleAppFragment manageSingleAppFragment);
    void inject(BlockPeriodicallyFragment blockPeriodicallyFragment);

}
