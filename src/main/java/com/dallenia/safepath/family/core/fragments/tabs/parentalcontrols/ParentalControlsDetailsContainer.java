/*
 * Fills in and wires the apps and websites restriction panels of a parental-controls screen for
 * one selected device. The constructor binds the annotated views with ButterKnife and stores the
 * repository, schedulers, analytics, shared disposable container and configuration. bind() records
 * the device, role and edit permission, attaches click listeners that log an analytics event and
 * route to a setup or management screen through the navigator, then renders each panel. Android
 * devices get both panels and iOS devices only the apps panel. loadAppsState decides from
 * accessibility or MDM state whether setup is pending and, when app restrictions are on, fetches
 * the white-list apps asynchronously to fill the block-mode, install and in-app purchase rows.
 */
package com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DevicePlatform;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.ManagementType;
import com.dallenia.safepath.family.core.data.model.SetupType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.WhiteListApps;

import app.resources2.DrawableResources;
import app.common.family.core.base.StringResources;
import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;

public class ParentalControlsDetailsContainer {

    /**
     * Callback for leaving this panel: the click handlers call openSetup while the device still
     * lacks accessibility or an MDM profile, and openManagement once it has it. They cast it to
     * ParentalControlsFragment before calling either method.
     */
    public interface ParentalControlsNavigator {
        void openSetup(SetupType type, String deviceId);

        void openManagement(ManagementType type, String deviceId);
    }

    /**
     * Filled by ButterKnife.bind in the constructor, and each id must exist in the view passed
     * there.
     */
    @BindView(com.evdaro.safefound.R.id.apps_badge_image_view)
    public ImageView appsBadgeImageView;
    @BindView(com.evdaro.safefound.R.id.apps_container)
    public View appsView;
    @BindView(com.evdaro.safefound.R.id.apps_description_state_image_view)
    public ImageView appsStateImageView;
    @BindView(com.evdaro.safefound.R.id.apps_description_state_text_view)
    public TextView appsStateDescriptionTextView;
    @BindView(com.evdaro.safefound.R.id.apps_description_install_text_view)
    public TextView appsInstallDescriptionTextView;
    @BindView(com.evdaro.safefound.R.id.apps_description_install_image_view)
    public ImageView appsInstallImageView;
    @BindView(com.evdaro.safefound.R.id.apps_description_in_app_purchases_text_view)
    public TextView appsInAppPurchasesDescriptionTextView;
    @BindView(com.evdaro.safefound.R.id.apps_description_in_app_purchases_image_view)
    public ImageView appsInAppPurchasesImageView;
    @BindView(com.evdaro.safefound.R.id.apps_edit_text_view)
    public TextView editAppsTextView;
    @BindView(com.evdaro.safefound.R.id.websites_badge_image_view)
    public ImageView websitesBadgeImageView;
    @BindView(com.evdaro.safefound.R.id.websites_container)
    public View websitesView;
    @BindView(com.evdaro.safefound.R.id.websites_description_image_view)
    public ImageView websitesImageView;
    @BindView(com.evdaro.safefound.R.id.websites_description_text_view)
    public TextView websitesDescriptionTextView;
    @BindView(com.evdaro.safefound.R.id.websites_edit_text_view)
    public TextView editWebsitesTextView;

    /**
     * Set by the constructor. Each white-list request is added to disposables, so disposing that
     * container cancels any request still pending.
     */
    public FamilyControlService appsRepository;
    public SchedulerProvider schedulers;
    public AnalyticsManager analytics;
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Written by bind() and read later by the click handlers and by setAppsState and
     * setWebsitesState. device stays null until bind runs.
     */
    public Device device;
    public boolean canEdit;
    public DeviceRole deviceRole;
    public View rootView;
    public AppConfiguration deviceSupport;

    /**
     * Null until the host assigns it. While it is null, each click handler logs its event and then
     * returns without navigating.
     */
    public ParentalControlsNavigator navigator;

    public ParentalControlsDetailsContainer(View view, FamilyControlService whiteListAppsRepository,
                                            SchedulerProvider schedulers, AnalyticsManager analytics,
                                            io.reactivex.disposables.CompositeDisposable disposables,
                                            AppConfiguration deviceSupport) {
        // Must come first, because the @BindView fields stay null until ButterKnife.bind fills
        // them from view.
        ButterKnife.bind(this, view);
        this.rootView = view;
        this.appsRepository = whiteListAppsRepository;
        this.schedulers = schedulers;
        this.analytics = analytics;
        this.disposables = disposables;
        this.deviceSupport = deviceSupport;
    }

    /**
     * Must run before loadAppsState and the set*State helpers, which read canEdit and deviceRole
     * from the fields set here. The listeners are attached before the panels are rendered because
     * setAppsState and setWebsitesState may remove them with setOnClickListener(null) when editing
     * is not allowed. Attaching them afterwards would make read-only panels respond to clicks.
     */
    public void bind(Device selectedDevice, DeviceRole deviceRole, boolean canEdit) {
        device = selectedDevice;
        this.canEdit = canEdit;
        this.deviceRole = deviceRole;

        // The navigator is always the hosting ParentalControlsFragment
        appsView.setOnClickListener(v -> {
            analytics.logEventOrPageView("AppRestrictionsEdit", false);
            if (navigator == null) {
                return;
            }
            // On Android, while accessibility is off, a click opens the Apps setup. Once it is on,
            // only an ADULT role opens app management, so any other role does nothing. On iOS the
            // same split uses the MDM profile and the Enroll setup. A platform matching neither
            // case leaves the switch without navigating.
            switch (device.getData(SmartPhoneData.class).getPlatform()) {
                case Android:
                    if (!device.getData(SmartPhoneData.class).isAccessibilityEnabled()) {
                        ((ParentalControlsFragment) navigator).openSetup(SetupType.Apps, device.getUdid());
                    } else if (DeviceRole.ADULT == this.deviceRole) {
                        ((ParentalControlsFragment) navigator).openManagement(ManagementType.Apps, device.getUdid());
                    }
                    break;
                case iOS:
                    if (!device.getData(SmartPhoneData.class).isMdmProfileInstalled()) {
                        ((ParentalControlsFragment) navigator).openSetup(SetupType.Enroll, device.getUdid());
                    } else if (DeviceRole.ADULT == this.deviceRole) {
                        ((ParentalControlsFragment) navigator).openManagement(ManagementType.Apps, device.getUdid());
                    }
                    break;
            }
        });

        // Same routing as the apps container, so tapping the edit label and tapping the panel
        // behave the same way.
        editAppsTextView.setOnClickListener(v -> {
            analytics.logEventOrPageView("AppRestrictionsEdit", false);
            if (navigator == null) {
                return;
            }
            switch (device.getData(SmartPhoneData.class).getPlatform()) {
                case Android:
                    if (!device.getData(SmartPhoneData.class).isAccessibilityEnabled()) {
                        ((ParentalControlsFragment) navigator).openSetup(SetupType.Apps, device.getUdid());
                    } else if (DeviceRole.ADULT == this.deviceRole) {
                        ((ParentalControlsFragment) navigator).openManagement(ManagementType.Apps, device.getUdid());
                    }
                    break;
                case iOS:
                    if (!device.getData(SmartPhoneData.class).isMdmProfileInstalled()) {
                        ((ParentalControlsFragment) navigator).openSetup(SetupType.Enroll, device.getUdid());
                    } else if (DeviceRole.ADULT == this.deviceRole) {
                        ((ParentalControlsFragment) navigator).openManagement(ManagementType.Apps, device.getUdid());
                    }
                    break;
            }
        });

        websitesView.setOnClickListener(v -> {
            analytics.logEventOrPageView("WebRestrictionsEdit",
                                         false);
            if (navigator == null) {
                return;
            }
            // This route checks only accessibility, not platform. bind hides the websites panel
            // for iOS devices.
            if (!device.getData(SmartPhoneData.class).isAccessibilityEnabled()) {
                ((ParentalControlsFragment) navigator).openSetup(SetupType.UrlFilter, device.getUdid());
            } else if (DeviceRole.ADULT == this.deviceRole) {
                ((ParentalControlsFragment) navigator).openManagement(ManagementType.Websites, device.getUdid());
            }
        });

        editWebsitesTextView.setOnClickListener(v -> {
            analytics.logEventOrPageView("WebRestrictionsEdit",
                                         false);
            if (navigator == null) {
                return;
            }
            if (!device.getData(SmartPhoneData.class).isAccessibilityEnabled()) {
                ((ParentalControlsFragment) navigator).openSetup(SetupType.UrlFilter, device.getUdid());
            } else if (DeviceRole.ADULT == this.deviceRole) {
                ((ParentalControlsFragment) navigator).openManagement(ManagementType.Websites, device.getUdid());
            }

        });

        // Panels are rendered only for Android and iOS. A device on any other platform leaves
        // every view as the layout or an earlier bind left it.
        if (selectedDevice.getData(SmartPhoneData.class).getPlatform() == DevicePlatform.Android) {
            loadAppsState(selectedDevice);

            websitesView.setVisibility(View.VISIBLE);
            AppHelper.setPhoneUrlFilterIcon(
                    websitesBadgeImageView.getContext(), websitesBadgeImageView, device);
            SmartPhoneData smartPhoneData = selectedDevice.getData(SmartPhoneData.class);
            // The platform check repeats the outer one, so only accessibility decides here. If it
            // is off, the panel shows the permission-required state. If it is on, the URL filter
            // flag chooses between the enabled text with the blocked icon and the restrictions-off
            // text with the icon hidden.
            if (smartPhoneData.getPlatform() == DevicePlatform.Android &&
                !smartPhoneData.isAccessibilityEnabled()) {
                setWebsitesState(true);
            } else {
                setWebsitesState(false);
                if (smartPhoneData.isUrlFilterEnabled()) {
                    websitesDescriptionTextView.setText(
                            StringResources.parental_controls_device_websites_control_description_enabled);
                    websitesImageView.setVisibility(View.VISIBLE);
                    websitesImageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(websitesImageView.getContext(),
                                                                  DrawableResources.ic_detail_blocked));
                } else {
                    websitesDescriptionTextView.setText(
                            StringResources.parental_controls_restrictions_off);
                    websitesImageView.setVisibility(View.GONE);
                }
            }
        }

        if (selectedDevice.getData(SmartPhoneData.class).getPlatform() == DevicePlatform.iOS) {
            // iOS hides the websites panel entirely and renders only the apps panel.
            websitesView.setVisibility(View.GONE);
            loadAppsState(selectedDevice);
        }
    }

    /**
     * Renders the apps panel in three steps: the badge, then the setup or edit state, then the
     * asynchronous details when restrictions are on. Example: an Android device with accessibility
     * on and parental-control apps enabled gets the active badge and setAppsState(needs_setup,
     * false, canEdit), which only updates the edit label. It then gets a white-list request whose
     * result fills the status and install rows.
     */
    public final void loadAppsState(Device selectedDevice) {
        appsView.setVisibility(View.VISIBLE);
        Context context = appsBadgeImageView.getContext();
        ImageView badge = appsBadgeImageView;
        SmartPhoneData smartPhoneData = selectedDevice.getData(SmartPhoneData.class);
        // @formatter:off
        Drawable inactive = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableResources.ic_protect_apps_off);
        // The badge is active only when app restrictions are on and the platform's prerequisite
        // holds: accessibility on Android, the MDM profile on iOS. Every other combination,
        // including an unknown platform, shows the inactive drawable.
        if (smartPhoneData.isParentalControlAppsEnabled()) {
            Drawable active = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, DrawableResources.ic_protect_apps_on);
            if (smartPhoneData.getPlatform() == DevicePlatform.Android) {
                badge.setImageDrawable(smartPhoneData.isAccessibilityEnabled() ? active : inactive);
            } else if (smartPhoneData.getPlatform() == DevicePlatform.iOS) {
                badge.setImageDrawable(smartPhoneData.isMdmProfileInstalled() ? active : inactive);
            } else {
                badge.setImageDrawable(inactive);
            }

        } else {
            badge.setImageDrawable(inactive);
        }
        // @formatter:on
        SmartPhoneData smartPhoneData2 = selectedDevice.getData(SmartPhoneData.class);
        if (smartPhoneData2.getPlatform() == DevicePlatform.Android &&
            !smartPhoneData2.isAccessibilityEnabled()) {
            setAppsState(StringResources.parental_controls_device_accessibility_permission_required, true,
                         canEdit);
        } else if (smartPhoneData2.getPlatform() == DevicePlatform.iOS &&
                   !smartPhoneData2.isMdmProfileInstalled()) {
            // When configuration disables MDM enrollment, the panel shows the not-supported text
            // and passes canEdit=false. This hides the edit label and removes the container's
            // listener whatever the caller's permission.
            if (!deviceSupport.isMdmEnrollmentEnabled2()) {
                setAppsState(StringResources.parental_controls_not_supported_ios, true, false);
            } else {
                setAppsState(StringResources.parental_controls_device_needs_setup, true, canEdit);
            }
        } else {
            // Setup is complete here. Passing false means the description text is not applied and
            // only the edit label and clickability change, so the status text is left to the fetch
            // result or to setAppsRestrictionsOff.
            setAppsState(StringResources.parental_controls_device_needs_setup, false, canEdit);
            if (smartPhoneData2.isParentalControlAppsEnabled()) {
                // The request runs on the io scheduler and its callbacks are observed on the main
                // thread, because both callbacks update views.
                disposables.add(appsRepository.getWhiteListApps(selectedDevice.getUdid())
                                     .observeOn(schedulers.mainThread())
                                     .subscribeOn(schedulers.io())
                                     .subscribe(apps -> {
                                            u.a.a.d.a("Successfully got WhiteListApps", new Object[0]);
                                            // The platform is read again from the device when the
                                            // callback runs, not taken from smartPhoneData2.
                                            switch (selectedDevice.getData(SmartPhoneData.class)
                                                                  .getPlatform()) {
                                                case Android:
                                                    // @formatter:off
                                                    int messageRes;
                                                    // Declared inside the Android case but in scope for
                                                    // the whole switch, so the iOS case reuses both
                                                    // variables. Every branch assigns both before they
                                                    // are used.
                                                    int icon;
                                                    // Each Android block mode maps to a message and an
                                                    // icon. Any mode not listed, such as the BLOCK_RATE
                                                    // modes, falls to the time-limited pair.
                                                    switch (apps.getBlockMode()) {
                                                        case ALLOW_ALL:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_apps_control_all_apps_allowed;
                                                            icon = DrawableResources.ic_detail_apps_allowed;
                                                            break;
                                                        case BLOCK_ALL:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_apps_control_all_apps_blocked;
                                                            icon = DrawableResources.ic_detail_apps_blocked;
                                                            break;
                                                        case CUSTOM:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_apps_control_some_apps_blocked;
                                                            icon = DrawableResources.ic_detail_apps_blocked;
                                                            break;
                                                        case BLOCK_ALL_PERIODICALLY:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_apps_control_all_apps_time_limited;
                                                            icon = DrawableResources.ic_detail_apps_time;
                                                            break;
                                                        default:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_apps_control_all_apps_time_limited;
                                                            icon =
                                                                    DrawableResources.ic_detail_apps_time;
                                                            break;
                                                    }
                                                    // @formatter:on
                                                    setAppsStatus(messageRes, icon);

                                                    setAppsInstallState(apps);

                                                    // Android has no in-app purchase row, so both views
                                                    // are hidden. This also clears a row left visible by
                                                    // an earlier iOS device.
                                                    appsInAppPurchasesDescriptionTextView
                                                            .setVisibility(View.GONE);
                                                    appsInAppPurchasesImageView
                                                            .setVisibility(View.GONE);
                                                    break;
                                                case iOS:
                                                    // @formatter:off
                                                    switch (apps.getBlockMode()) {
                                                        case ALLOW_ALL:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_apps_control_all_apps_allowed;
                                                            icon = DrawableResources.ic_detail_apps_allowed;
                                                            break;
                                                        case BLOCK_ALL:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_ios_apps_control_all_apps_blocked;
                                                            icon = DrawableResources.ic_detail_apps_blocked;
                                                            break;
                                                        case BLOCK_RATE_4:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_ios_apps_control_blocked_rating_4;
                                                            icon = DrawableResources.ic_detail_apps_blocked;
                                                            break;
                                                        case BLOCK_RATE_9:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_ios_apps_control_blocked_rating_9;
                                                            icon = DrawableResources.ic_detail_apps_blocked;
                                                            break;
                                                        case BLOCK_RATE_12:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_ios_apps_control_blocked_rating_12;
                                                            icon = DrawableResources.ic_detail_apps_blocked;
                                                            break;
                                                        case BLOCK_RATE_17:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_ios_apps_control_blocked_rating_17;
                                                            icon = DrawableResources.ic_detail_apps_blocked;
                                                            break;
                                                        default:
                                                            messageRes =
                                                                    StringResources.parental_controls_device_apps_control_all_apps_allowed;
                                                            icon =
                                                                    DrawableResources.ic_detail_apps_allowed;
                                                            break;
                                                    }
                                                    //@formatter:on
                                                    setAppsStatus(messageRes, icon);

                                                    setAppsInstallState(apps);

                                                    // Only iOS shows the in-app purchase row, choosing
                                                    // the blocked or allowed text and icon from the
                                                    // flag.
                                                    if (apps.isBlockInAppPurchases()) {
                                                        messageRes =
                                                                StringResources.parental_controls_device_ios_apps_control_in_app_purchases_blocked;
                                                        icon =
                                                                DrawableResources.ic_detail_apps_purchases_blocked;
                                                    } else {
                                                        messageRes =
                                                                StringResources.parental_controls_device_ios_apps_control_in_app_purchases_allowed;
                                                        icon = DrawableResources.ic_detail_apps_purchases;
                                                    }
                                                    appsInAppPurchasesDescriptionTextView
                                                            .setText(messageRes);
                                                    appsInAppPurchasesImageView.setImageDrawable(
                                                            androidx.appcompat.content.res.AppCompatResources.getDrawable(appsInAppPurchasesImageView
                                                                                .getContext(),
                                                                                        icon));
                                                    appsInAppPurchasesDescriptionTextView
                                                            .setVisibility(View.VISIBLE);
                                                    appsInAppPurchasesImageView
                                                            .setVisibility(View.VISIBLE);
                                                    break;
                                            }
                                        },
                                        throwable -> {
                                            u.a.a.d.a("Failed to get WhiteListApps: %s", new Object[]{throwable});
                                            // On failure the panel falls back to the
                                            // restrictions-off layout. The description is cleared
                                            // afterwards, so the final state shows no status text
                                            // at all.
                                            setAppsRestrictionsOff();
                                            appsStateDescriptionTextView.setText("");
                                        }));
            } else {
                // Restrictions are off, so no request is made.
                setAppsRestrictionsOff();
            }
        }
    }

    /**
     * accessibilityPermissionRequired=true means setup is pending: the description is shown, all
     * detail rows are hidden, and the edit label reads setup when canEdit is true. False leaves
     * the description untouched and shows the edit label only to an editor whose role is not
     * CHILD. Example: canEdit true, role CHILD and permission required gives a visible setup
     * label, whereas with no permission required the label is hidden. Whenever the label is
     * hidden, the container's listener is removed until bind attaches a new one.
     */
    public final void setAppsState(int descriptionRes, boolean accessibilityPermissionRequired,
                                   boolean canEdit) {
        if (accessibilityPermissionRequired) {
            appsStateDescriptionTextView.setText(descriptionRes);
            appsStateImageView.setVisibility(View.GONE);
            appsInstallDescriptionTextView.setVisibility(View.GONE);
            appsInstallImageView.setVisibility(View.GONE);
            appsInAppPurchasesDescriptionTextView.setVisibility(View.GONE);
            appsInAppPurchasesImageView.setVisibility(View.GONE);
            if (canEdit) {
                editAppsTextView.setText(StringResources.parental_controls_device_setup);
                editAppsTextView.setVisibility(View.VISIBLE);
                appsView.setClickable(true);
            } else {
                editAppsTextView.setVisibility(View.GONE);
                appsView.setOnClickListener(null);
                appsView.setClickable(false);
            }
        } else {
            if (canEdit && DeviceRole.CHILD != deviceRole) {
                editAppsTextView.setText(StringResources.parental_controls_edit);
                editAppsTextView.setVisibility(View.VISIBLE);
                appsView.setClickable(true);
            } else {
                editAppsTextView.setVisibility(View.GONE);
                appsView.setOnClickListener(null);
                appsView.setClickable(false);
            }
        }
    }

    /**
     * Shows the restrictions-off text and hides the status, install and in-app purchase rows. The
     * edit label and clickability keep whatever setAppsState gave them.
     */
    public final void setAppsRestrictionsOff() {
        appsStateDescriptionTextView.setText(StringResources.parental_controls_restrictions_off);
        appsStateImageView.setVisibility(View.GONE);
        appsInstallDescriptionTextView.setVisibility(View.GONE);
        appsInstallImageView.setVisibility(View.GONE);
        appsInAppPurchasesDescriptionTextView.setVisibility(View.GONE);
        appsInAppPurchasesImageView.setVisibility(View.GONE);
    }

    /**
     * Same rules as setAppsState, applied to the websites panel. When setup is pending, the
     * description is fixed to the accessibility-permission text.
     */
    public final void setWebsitesState(boolean accessibilityPermissionRequired) {
        if (accessibilityPermissionRequired) {
            websitesDescriptionTextView.setText(
                    StringResources.parental_controls_device_accessibility_permission_required);
            websitesImageView.setVisibility(View.GONE);
            if (canEdit) {
                editWebsitesTextView.setText(StringResources.parental_controls_device_setup);
                editWebsitesTextView.setVisibility(View.VISIBLE);
                websitesView.setClickable(true);
            } else {
                editWebsitesTextView.setVisibility(View.GONE);
                websitesView.setOnClickListener(null);
                websitesView.setClickable(false);
            }
        } else {
            if (canEdit && DeviceRole.CHILD != deviceRole) {
                editWebsitesTextView.setText(StringResources.parental_controls_edit);
                editWebsitesTextView.setVisibility(View.VISIBLE);
                websitesView.setClickable(true);
            } else {
                editWebsitesTextView.setVisibility(View.GONE);
                websitesView.setOnClickListener(null);
                websitesView.setClickable(false);
            }
        }
    }

    /**
     * Chooses the cannot-install or can-install text and icon from the new-app install flag, then
     * makes the install row visible.
     */
    public final void setAppsInstallState(WhiteListApps apps) {
        int messageRes;
        int icon;
        if (apps.isBlockInstallNewApps()) {
            messageRes = StringResources.parental_controls_device_apps_control_cant_install_apps;
            icon = DrawableResources.ic_detail_apps_no_install;
        } else {
            messageRes = StringResources.parental_controls_device_apps_control_can_install_apps;
            icon = DrawableResources.ic_detail_apps_install;
        }
        appsInstallDescriptionTextView.setText(messageRes);
        appsInstallImageView
                .setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(appsInstallImageView.getContext(), icon));
        appsInstallDescriptionTextView.setVisibility(View.VISIBLE);
        appsInstallImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the status text and icon and makes both visible, undoing any hiding done by
     * setAppsState or setAppsRestrictionsOff.
     */
    public final void setAppsStatus(int descriptionRes, int icon) {
        appsStateDescriptionTextView.setText(descriptionRes);
        appsStateImageView.setImageDrawable(
                androidx.appcompat.content.res.AppCompatResources.getDrawable(appsStateImageView.getContext(), icon));
        appsStateDescriptionTextView.setVisibility(View.VISIBLE);
        appsStateImageView.setVisibility(View.VISIBLE);
    }
}
