/*
 * Hosts the main screen: a bottom navigation bar drives a four-page pager (indices 0 to 3), and a
 * drawer shows the current device's profile and actions. onCreate injects the services, then
 * either asks the screen controller whether to go to another activity or builds the views at once;
 * setupViews binds the layout and picks the start tab; refreshDeviceUi then fits tabs and drawer
 * items to the device's role and features. Each onResume re-registers for bus events, re-shows
 * permission prompts, refreshes setup and sends locate commands. All subscriptions share one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.dallenia.safepath.family.core.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.R2;
import com.dallenia.safepath.family.core.activities.profile.EditProfileActivity;
import app.family.adapter.ParentalTabsPagerAdapter;
import app.access.AdminReceiver;
import app.analytics.AnalyticsManager;
import app.base.ui.TrackedFragment;
import com.dallenia.safepath.family.core.components.MapViewPager;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.HomeView;
import com.dallenia.safepath.family.core.data.model.SetupType;
import com.dallenia.safepath.family.core.data.model.command.LocateCommand;
import com.dallenia.safepath.family.core.data.model.command.Notify;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.data.model.notification.Permission;
import app.dialog.BatteryOptimizationDialogs;
import app.dialog.DeviceInviteDialogs;
import app.dialog.LocationSettingsCheck;
import app.dialog.PermissionDialogBase;
import app.dialog.PromptCoordinator;
import app.dialog.RateAppDialogController;
import app.ui.signout.SignOutContract;
import com.dallenia.safepath.family.core.fragments.tabs.map.MapFragment;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ScreenController;
import app.notification.builder.NotificationSender;
import app.notification.builder.PermissionNotification;
import app.setup.PermissionStatusActivity;
import app.safezone.locate.DebugErrorConsumer;
import app.safezone.locate.DeviceLocator;
import app.access.LogoutHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import apptentive.ApptentiveTracker;
import app.util.SchedulerProvider;
import app.util.GallevoUtil;
import app.di.values.ValueHolder;
import com.dallenia.safepath.family.core.dialogs.DialogHelper;
import com.dallenia.safepath.family.core.ui.device.DeviceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.RequestManager;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import io.reactivex.functions.Predicate;

import jonathanfinerty.once.Once;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends PermissionStatusActivity implements BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    /**
     * Holds every subscription made in onCreate, onResume and setupViews so onDestroy can cancel
     * them together; once disposed, anything added later is disposed at once.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * True only while the screen-class lookup started in onCreate is subscribed; onResume returns
     * early while it is set, so no bus registration, prompts or locate commands happen before that
     * lookup ends.
     */
    public boolean isLoading = false;
    /**
     * Checked by onNavigationItemSelected: while true, selecting the parental tab skips the
     * page-view event. Every shown assignment sets it false.
     */
    public boolean skipParentalAnalytics = false;

    // UI Bindings

    @BindView(R2.id.drawer_layout)
    public DrawerLayout drawerLayout;
    @BindView(R2.id.bottom_navigation_view)
    public BottomNavigationView bottomNavigationView;
    @BindView(R2.id.map_view_pager)
    public MapViewPager mapViewPager;
    @BindView(R2.id.sign_out_text_view)
    public TextView signOutTextView;
    @BindView(R2.id.edit_profile_circular_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(R2.id.edit_profile_name_text_view)
    public TextView nameTextView;
    @BindView(R2.id.add_family_member_text_view)
    public TextView addMemberTextView;
    @BindView(R2.id.create_safezone_text_view)
    public TextView createSafeZoneTextView;
    @BindView(R2.id.change_password_text_view)
    public TextView changePasswordTextView;
    @BindView(R2.id.ignore_battery_optimizations_text_view)
    public TextView ignoreBatteryOptimizationsTextView;
    @BindView(R2.id.guideline)
    public Guideline guideline;
    @BindView(R2.id.check_in_nav_view)
    public View checkInNavView;
    @BindView(R2.id.family_alert_nav_view)
    public View familyAlertNavView;
    @BindView(R2.id.parental_controls_nav_view)
    public View parentalControlsNavView;

    // Services
    @Inject
    public RateAppDialogController locationSettingsHelper;
    @Inject
    public DeviceInviteDialogs navigationHelper;
    @Inject
    public PromptCoordinator navigationManager;
    @Inject
    public BatteryOptimizationDialogs permissionController;
    @Inject
    public SignOutContract locationRequestHelper;
    @Inject
    public AnalyticsManager analyticsTracker;
    @Inject
    public ApptentiveTracker navigationTracker;
    @Inject
    public DeviceLocator mainPresenter;

    @Inject
    public ScreenController dataRepository;
    @Inject
    public ParentalTabsPagerAdapter pagerAdapter;
    @Inject
    public DeviceRepository deviceHolder;
    @Inject
    public AppConfiguration homeViewPreferences;

    @Inject
    public SchedulerProvider schedulerProvider;
    @Inject
    public RequestManager imageLoader;
    @Inject
    public EventBus eventBus;

    /**
     * Set in onCreate to the same instances as the injected fields, so both names refer to one
     * object.
     */
    public AnalyticsManager analytics;
    public BatteryOptimizationDialogs batteryOptimizations;
    public SignOutContract signOutHandler;
    public DeviceManager deviceManager;
    public DialogHelper dialogHelper;


    /**
     * Starts the logout through LogoutHelper with the arguments true and null, then closes any
     * open drawer.
     */
    public void logout() {
        u.a.a.d.c("logout");
        LogoutHelper.INSTANCE.logout(true, null);
        drawerLayout.closeDrawers();
    }

    /**
     * Reads the current device from deviceHolder and fits the drawer and bottom bar to it. Needs
     * setupViews to have bound the views first, since every view field used here is null before
     * ButterKnife.bind.
     */
    public void refreshDeviceUi() {
        final Device device = deviceHolder.get();

        AvatarUtils.loadAvatarUrl(imageLoader, avatarCircularImageView, device.getImageUrl());
        nameTextView.setText(device.getName());

        // A child device gets neither the add-member nor the create-safe-zone entry; any other
        // role gets both.
        final boolean isChild = device.getRole() == DeviceRole.CHILD;
        if (isChild) {
            addMemberTextView.setVisibility(View.GONE);
            createSafeZoneTextView.setVisibility(View.GONE);
        } else {
            addMemberTextView.setVisibility(View.VISIBLE);
            createSafeZoneTextView.setVisibility(View.VISIBLE);
        }

        // Change password shows only for a non-child device and only when the configuration
        // enables it.
        changePasswordTextView.setVisibility(!isChild && mainPresenter.configuration.isChangePasswordEnabled() ? View.VISIBLE : View.GONE);

        ignoreBatteryOptimizationsTextView.setVisibility(permissionController.isBatteryOptimizationNeeded() ? View.VISIBLE : View.GONE);

        // Location decides which of the two tabs is offered: with location on, parental controls
        // replaces history; with it off, history replaces parental controls.
        if (mainPresenter.isLocationEnabled()) {
            pagerAdapter.setParentalControlsVisible(true);

            // The selection moves off the tab before that tab is hidden, so a hidden item never
            // stays selected. Example: history selected and location on, so parental is selected
            // first and only then history is hidden.
            if (bottomNavigationView.getSelectedItemId() == R.id.bottom_navigation_history) {
                bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_parental);
            }

            bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_history).setVisible(false);
            bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_parental).setVisible(true);

            parentalControlsNavView.setVisibility(View.VISIBLE);
        } else {
            pagerAdapter.setParentalControlsVisible(false);

            if (bottomNavigationView.getSelectedItemId() == R.id.bottom_navigation_parental) {
                bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_history);
            }

            bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_history).setVisible(true);
            bottomNavigationView.getMenu().findItem(R.id.bottom_navigation_parental).setVisible(false);

            parentalControlsNavView.setVisibility(View.GONE);
        }

        // blockingGet waits on the calling thread for the feature check; check-in and family alert
        // show only when it yields true.
        boolean isFullVersionFeature = mainPresenter.featureManager.hasFullVersionFeature(device.getType()).blockingGet();
        if (isFullVersionFeature) {
            checkInNavView.setVisibility(View.VISIBLE);
            familyAlertNavView.setVisibility(View.VISIBLE);
        } else {
            checkInNavView.setVisibility(View.GONE);
            familyAlertNavView.setVisibility(View.GONE);
        }

        // dim sign out for child
        if (DeviceRole.CHILD == mainPresenter.getDevice().getRole()) {
            signOutTextView.setAlpha(0.5f);
        } else {
            signOutTextView.setAlpha(1.0f);
        }
    }

    /**
     * Passes the given id on with no extras and -1 as the flags argument.
     */
    public void startActivityByName(int viewId) {
        startActivityWithFlags(viewId, null, -1);
    }

    public void showUpsellingDialog(String title) {
        showUpsellingFlow(title);
    }

    public void performSignOut() {
        logout();
    }

    /**
     * Packs the title and the upselling description string as extras and starts the flow
     * registered under the UpsellingFlow string resource.
     */
    public final void showUpsellingFlow(String title) {
        Bundle extras = new Bundle();
        extras.putString("EXTRA_TITLE", title);
        extras.putString("EXTRA_DESCRIPTION", getString(R.string.upselling_description));

        startActivityWithFlags(R.string.UpsellingFlow, extras, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result is handled only when the first prompt exists and the request code is 1;
        // RESULT_OK marks a location request pending, RESULT_CANCELED clears it, and any other
        // result code leaves the flag as it was.
        final LocationSettingsCheck firstPrompt = navigationManager.firstPrompt;
        // request code 1 is the location settings resolution request
        if (firstPrompt != null && 1 == requestCode) {
            switch (resultCode) {
                // All required changes were successfully made.
                case RESULT_OK: {
                    u.a.a.d.c("User agreed to make required location settings changes.");
                    firstPrompt.locationRequestPending = true;
                    break;
                }

                // The user was asked to change settings, but chose not to.
                case RESULT_CANCELED: {
                    u.a.a.d.c("User chose not to make required location settings changes.");
                    firstPrompt.locationRequestPending = false;
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before everything else so the copies below and the DeviceManager
        // constructor receive injected instances rather than nulls.
        getComponent().inject(this);
        analytics = analyticsTracker;
        batteryOptimizations = permissionController;
        signOutHandler = locationRequestHelper;
        deviceManager = new DeviceManager(deviceHolder, mainPresenter.featureManager);
        dialogHelper = new DialogHelper(this);

        super.onCreate(savedInstanceState);

        // Without the splash extra, the screen controller decides first: an emitted activity class
        // is launched and this activity finished, completion without error builds the views, and
        // an error forces a logout.
        if (!getIntent().hasExtra("EXTRA_FROM_SPLASH")) {
            disposables.add(dataRepository.getScreenClasses()
                    .observeOn(schedulerProvider.mainThread())
                    .doOnSubscribe(disposable -> {
                        isLoading = true;
                    })
                    .doFinally(() -> {
                        isLoading = false;
                        if (permissionController.isPromptSuppressed()) {
                            permissionController.showIfNeeded();
                        } else {
                            navigationManager.showFirstPrompt();
                        }
                    }).subscribe(this::launchActivityAndFinish, throwable -> {
                        u.a.a.d.b(throwable);
                        LogoutHelper.INSTANCE.forceLogout();
                    }, this::setupViews));
        } else {
            // Coming from the splash screen skips the lookup, so isLoading stays false and views
            // are built at once.
            setupViews();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all outstanding work so no callback touches views after the activity is gone.
        disposables.dispose();
    }

    /**
     * Delivered on the main thread because refreshDeviceUi changes views; either refresh event
     * rebuilds the device-dependent UI and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ValueHolder event) {
        switch (event.value) {
            case "DEVICES_REFRESHED":
            case "SAFEZONES_REFRESHED":
                refreshDeviceUi();
                break;
        }
    }

    /**
     * Unregisters from the bus and dismisses each of the four prompts that exists, so no dialog
     * stays attached to a window that is no longer in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
        PermissionDialogBase firstPrompt = navigationManager.firstPrompt;
        if (firstPrompt != null) {
            firstPrompt.dismiss();
        }
        PermissionDialogBase secondPrompt = navigationManager.secondPrompt;
        if (secondPrompt != null) {
            secondPrompt.dismiss();
        }
        PermissionDialogBase thirdPrompt = navigationManager.thirdPrompt;
        if (thirdPrompt != null) {
            thirdPrompt.dismiss();
        }
        PermissionDialogBase fourthPrompt = navigationManager.autoStartPrompt;
        if (fourthPrompt != null) {
            fourthPrompt.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the screen-class lookup is still running nothing below runs; the doFinally in
        // onCreate shows the prompts once it ends.
        if (isLoading) {
            return;
        }

        eventBus.register(this);
        // Only one prompt path runs: the battery dialog when its prompt is suppressed, otherwise
        // the first prompt of the coordinator.
        if (permissionController.isPromptSuppressed()) {
            permissionController.showIfNeeded();
        } else {
            navigationManager.showFirstPrompt();
        }

        skipParentalAnalytics = false;
        // Refreshes setup on the io scheduler; only on success does it queue a geofence refresh
        // with false and send account info to the wear device, while errors go to
        // DebugErrorConsumer.
        disposables.add(mainPresenter.setupService.refreshSetupViews()
                .subscribeOn(mainPresenter.schedulerProvider.io())
                .observeOn(mainPresenter.schedulerProvider.mainThread())
                .subscribe(() -> {
                    GeofenceJobIntentService.enqueueRefresh(this, false);
                    GallevoUtil.sendAccountInfoToWear(this);
                }, DebugErrorConsumer.INSTANCE));

        showDeviceAdminNotificationIfNeeded();

        // One command object is shared by every device: it asks for a single update and always
        // notifies.
        LocateCommand command = new LocateCommand();
        command.setNumUpdates(1);
        command.setNotify(Notify.Always);
        u.a.a.d.a("locate command will be sent for all devices if required");
        // Every device from deviceService.getAll() that passes shouldLocate gets the command;
        // flatMapCompletable runs the sends together, so the success branch runs only after all
        // complete, and the first error ends the chain in DebugErrorConsumer.
        disposables.add(io.reactivex.Flowable.fromIterable(mainPresenter.deviceService.getAll())
                .filter((Predicate<Device>) device -> mainPresenter.shouldLocate(device))
                .flatMapCompletable(device -> mainPresenter.sendLocateCommand(command, device))
                .subscribeOn(mainPresenter.schedulerProvider.io())
                .observeOn(mainPresenter.schedulerProvider.mainThread())
                .subscribe(() -> {
                    u.a.a.d.a("Successfully located all devices");
                }, DebugErrorConsumer.INSTANCE));
    }

    /**
     * Decides whether to post a device-admin permission notification, using Once tags to limit how
     * often it appears.
     */
    private void showDeviceAdminNotificationIfNeeded() {
        boolean deviceAdminPermissionNotificationNeeded;
        // The very first run only marks both tags done and shows nothing, so the reminder interval
        // starts counting from that run.
        if (!Once.beenDone(0, "ONCE_DEVICE_ADMIN_PERMISSION_APP_INSTALL")) {
            Once.markDone("ONCE_SHOW_DEVICE_ADMIN_PERMISSION_NOTIFICATION");
            Once.markDone("ONCE_DEVICE_ADMIN_PERMISSION_APP_INSTALL");
            deviceAdminPermissionNotificationNeeded = false;
        } else {
            Device device = mainPresenter.getDevice();
            // Devices whose type lacks the device-admin feature never get the notification.
            if (mainPresenter.featureManager.hasDeviceAdminFeature(device.getType()).blockingGet()) {
                // fall back to 2 days when no positive interval is configured
                int reminderDays = mainPresenter.configuration.getDeviceAdminReminderDays() <= 0
                        ? 2
                        : mainPresenter.configuration.getDeviceAdminReminderDays();
                // Proceeds only if the reminder tag was not marked within the last reminderDays
                // days and the user has not been opted out for good.
                if (!Once.beenDone(TimeUnit.DAYS, reminderDays, "ONCE_SHOW_DEVICE_ADMIN_PERMISSION_NOTIFICATION")
                        && !Once.beenDone("ONCE_DEVICE_ADMIN_PERMISSION_NOTIFICATION_NEVER_SHOW_AGAIN")) {
                    // Re-marks the tag so the next reminder waits a full interval. When device
                    // admin is already active nothing is posted and the never-again tag stops all
                    // later reminders.
                    Once.markDone("ONCE_SHOW_DEVICE_ADMIN_PERMISSION_NOTIFICATION");
                    deviceAdminPermissionNotificationNeeded = !AdminReceiver.isAdminActive(this);
                    if (!deviceAdminPermissionNotificationNeeded) {
                        Once.markDone("ONCE_DEVICE_ADMIN_PERMISSION_NOTIFICATION_NEVER_SHOW_AGAIN");
                    }
                } else {
                    deviceAdminPermissionNotificationNeeded = false;
                }
            } else {
                deviceAdminPermissionNotificationNeeded = false;
            }
        }
        // Wraps a DeviceAdmin permission in a Permission-type notification for mainPresenter.owner
        // and posts it through NotificationSender.
        if (deviceAdminPermissionNotificationNeeded) {
            PermissionNotification permissionNotification = new PermissionNotification(this);
            Permission permission = new Permission(SetupType.DeviceAdmin);
            Notification notification = new Notification<>(mainPresenter.owner, NotificationType.Permission);
            notification.setData(permission);
            permissionNotification.setNotification(notification);
            new NotificationSender(permissionNotification).send();
        }
    }

    @Override
    public void onNavigationItemReselected(MenuItem menuItem) {
        int i = menuItem.getItemId();
        if (i != R.id.bottom_navigation_map) {
            return;
        } else {
            TrackedFragment tracked = pagerAdapter.currentFragment;
            if (tracked instanceof MapFragment) {
                MapFragment fragment = (MapFragment) tracked;
                fragment.updateMapCamera();
                return;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        boolean isParentalControlsNav = false;
        if (item.getItemId() == R.id.bottom_navigation_family) {
            analyticsTracker.logEventOrPageView("NavBarHub", false);
            navigationTracker.sendEvent(this, "NavBarHub");
            new android.view.ViewGroupStyleApplier(bottomNavigationView).apply(R.style.SafePath_BottomNavigationView_Transparent);
            mapViewPager.setCurrentItem(0, false);
            return true;
        } else if (item.getItemId() == R.id.bottom_navigation_map) {
            analyticsTracker.logEventOrPageView("NavBarMap", false);
            navigationTracker.sendEvent(this, "NavBarMap");
            new android.view.ViewGroupStyleApplier(bottomNavigationView).apply(R.style.SafePath_BottomNavigationView_ColorBlack20);
            mapViewPager.setCurrentItem(1, false);
            return true;
        } else if (item.getItemId() == R.id.bottom_navigation_parental) {
            isParentalControlsNav = true;
        } else if (item.getItemId() == R.id.bottom_navigation_history) {
            analyticsTracker.logEventOrPageView("NavBarActivity", false);
            new android.view.ViewGroupStyleApplier(bottomNavigationView).apply(R.style.SafePath_BottomNavigationView_ColorBlack60);
            mapViewPager.setCurrentItem(3, false);
            return true;
        }
        // Prevent switching the selected tab when navigating to the parental controls tab, switch only when allowed.
        if (isParentalControlsNav) {
            if (!skipParentalAnalytics) {
                analyticsTracker.logEventOrPageView("NavBarParentalControl", false);
            }
            skipParentalAnalytics = false;
            navigationTracker.sendEvent(this, "NavBarParentalControl");
            if (mainPresenter.featureManager.hasParentalControlsFeature().blockingGet()) {
                new android.view.ViewGroupStyleApplier(bottomNavigationView).apply(R.style.SafePath_BottomNavigationView_Transparent);
                mapViewPager.setCurrentItem(2, false);
                return true;
            }
            showUpsellingFlow(getString(R.string.upselling_title_no_parental_controls));
            return false;
        }

        return false;
    }

    @Override
    public void setupToolbar() {
    }

    /**
     * Opens profile editing for the current device by passing its udid as an extra.
     */
    public void openEditProfile() {
        analyticsTracker.logEventOrPageView("NavAccountEdit", false);
        final Intent intent = new Intent(this, EditProfileActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", mainPresenter.getDevice().getUdid());
        startActivity(intent);
    }

    public final void setupViews() {
        // The content view must be set before ButterKnife.bind, because the bound fields are
        // looked up in this layout.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Once the prompt coordinator runs this callback, the rate-app check runs only when no
        // such dialog is already on screen.
        navigationManager.pendingPrompt = () -> {
            if (!locationSettingsHelper.isDialogShowing()) {
                locationSettingsHelper.checkRateAppDialog(false);
            }
        };

        // Closing the battery-optimization dialog leads into the first prompt of the coordinator,
        // chaining the two prompt paths.
        permissionController.dismissListener = () -> navigationManager.showFirstPrompt();

        mapViewPager.setAdapter(pagerAdapter);
        mapViewPager.setOffscreenPageLimit(3);

        bottomNavigationView.setPadding(0, 0, 0, 0);
        // A null tint list shows the menu icons in their own colors instead of a tint.
        bottomNavigationView.setItemIconTintList(null);
        // The listeners are set before any selection below, so each setSelectedItemId call goes
        // through onNavigationItemSelected and moves the pager.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setOnNavigationItemReselectedListener(this);

        // Offsets the guideline by the status bar height so content starts below it.
        guideline.setGuidelineBegin(GallevoUtil.getStatusBarHeight(this));
        // A missing stored home view falls back to Family. Ordinal 2 selects the map, ordinals 1
        // and 3 select parental or history depending on location, and any other ordinal selects
        // family.
        final HomeView startView = homeViewPreferences.getHomeView() != null ? homeViewPreferences.getHomeView() : HomeView.Family;
        switch (startView.ordinal()) {
            default:
                bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_family);
                break;
            case 2:
                bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_map);
                break;
            case 1:
                bottomNavigationView.setSelectedItemId(mainPresenter.isLocationEnabled()
                        ? R.id.bottom_navigation_parental
                        : R.id.bottom_navigation_history);
                break;
            case 3:
                bottomNavigationView.setSelectedItemId(mainPresenter.isLocationEnabled()
                        ? R.id.bottom_navigation_parental
                        : R.id.bottom_navigation_history);
                break;
        }

        // Runs after the start tab is chosen so it can still swap parental and history if the
        // chosen one is hidden.
        refreshDeviceUi();

        // An intent carrying a device udid overrides the start tab with the map.
        if (getIntent().hasExtra("EXTRA_DEVICE_UDID")) {
            analyticsTracker.logEventOrPageView("NavBarMap", false);
            new android.view.ViewGroupStyleApplier(bottomNavigationView).apply(R.style.SafePath_BottomNavigationView_ColorBlack20);
            bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_map);
        }

        // Sends the device status on the io scheduler; success and failure are only reported and
        // neither changes the UI.
        disposables.add(mainPresenter.deviceService.sendStatus()
                .subscribeOn(mainPresenter.schedulerProvider.io())
                .observeOn(mainPresenter.schedulerProvider.mainThread())
                .subscribe(() -> {
                            u.a.a.d.c("Sent status successfully");
                        },
                        throwable -> {
                            u.a.a.d.c("Failed to send status");
                        })
        );
    }

    /**
     * Starts the given activity with no extras and -1 for both remaining arguments, then finishes
     * this one so it is not left under the new screen.
     */
    public final void launchActivityAndFinish(Class<? extends AppCompatActivity> activityClass) {
        launchActivity(activityClass, null, -1, -1);
        finish();
    }
}
