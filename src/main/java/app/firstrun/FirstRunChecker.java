/*
 * Decides which first-run information screen, if any, to open for the current account.
 * getScreenClasses takes the first account emission, after removing a device and refreshing the
 * account when a setup activity hosts it, and resolveDestination turns that account into at most
 * one screen class. Tracker-plan accounts may get the provisioning screen. Other accounts go
 * through an invite, safe-zone and permission chain in that order. Each prompt is gated by a Once
 * tag checked over a seven-day window, and the hide, show, start, stop and reset callbacks each
 * mark one of those tags.
 */
package app.firstrun;

import android.os.Build;

import com.dallenia.safepath.family.core.activities.firstrun.FirstRunPermissionsInfoActivity;
import com.dallenia.safepath.family.core.activities.firstrun.FirstRunSafeZoneInfoActivity;
import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LocationPermission;
import com.evdaro.safeandfound.activities.firstrun.SprintFirstRunInviteInfoActivity;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;

import app.data.repository.SprintAccountRepository;

import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.family.ui.history.ScreenController;
import app.access.PermissionChecker;
import app.setup.SetupActivityBase;
import app.util.SchedulerProvider;
import app.util.VersionChecker;
import app.util.GallevoUtil;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;

import jonathanfinerty.once.Once;

public class FirstRunChecker implements ScreenController {
    public AppCompatActivity activity;
    public AccountRepository devices;
    public DeviceRepository accountProvider;
    public SafeZoneRepository safeZones;
    public AppConfiguration permissionsManager;
    public PermissionChecker locationPermissions;
    public SprintAccountRepository accountLoader;
    public SchedulerProvider schedulers;
    public PricePlanGateway deviceSettings;
    public com.tbruyelle.rxpermissions2.RxPermissions preferences;

    public FirstRunChecker(final AppCompatActivity activity,
            final AccountRepository devices,
            final DeviceRepository accountProvider,
            final SafeZoneRepository safeZones,
            final AppConfiguration permissionsManager,
            final PermissionChecker locationPermissions,
            final SprintAccountRepository accountLoader, SchedulerProvider schedulers,
            PricePlanGateway deviceSettings,
            final com.tbruyelle.rxpermissions2.RxPermissions preferences) {
        this.activity = activity;
        this.devices = devices;
        this.accountProvider = accountProvider;
        this.safeZones = safeZones;
        this.permissionsManager = permissionsManager;
        this.locationPermissions = locationPermissions;
        this.accountLoader = accountLoader;
        this.schedulers = schedulers;
        this.deviceSettings = deviceSettings;
        this.preferences = preferences;
    }

    @Override
    public Maybe<Class<? extends AppCompatActivity>> getScreenClasses() {
        final SprintAccountRepository accountLoader = this.accountLoader;
        final DeviceType tracker = DeviceType.Tracker;
        
        // Setup path: onErrorComplete swallows an error from the removal or refresh, so the
        // account is still read. The work runs on the computation scheduler, and the account read
        // and resolution continue on the main thread.
        if (activity instanceof SetupActivityBase) {
            return accountLoader.removeDevice("Tracker")
                    .andThen(this.devices.refreshAccount())
                    .subscribeOn(this.schedulers.computation())
                    .observeOn(this.schedulers.mainThread())
                    .onErrorComplete()
                    .andThen(this.devices.get().firstElement())
                    .flatMap(this::resolveDestination);
        }
        
        // Only the first account emission is used; if the stream completes without one, the result
        // is empty.
        return this.devices.get().firstElement().flatMap(this::resolveDestination);
    }

    public final Maybe<Class<? extends AppCompatActivity>> resolveDestination(
            final Account account) {
        final boolean hasTrackerPlan =
                GallevoUtil.hasTrackerPlan(account.getPricePlanCurrent());
        
        if (hasTrackerPlan) {
            // With a tracker plan, only a setup activity can get a screen; any other host falls
            // through to the empty result at the end.
            if (this.activity instanceof SetupActivityBase) {
                
                // Provisioning is offered only while no tracker device exists
                final Callable<Class<? extends AppCompatActivity>> provisionScreen = () -> {
                    if (GallevoUtil.countTrackerDevices() >= 1) {
                        return null;
                    }
                    else {
                        return SprintSharedSecretProvisionInfoActivity.class;
                    }
                };
                
                // Maybe.fromCallable completes empty when the callable returns null, so an
                // existing tracker yields no screen. The count is read at subscription, not when
                // this Maybe is built.
                return Maybe.fromCallable(provisionScreen);
            }
        }
        else if (VersionChecker.isUpdateRequired(this.activity,
                this.permissionsManager)
                || !Once.beenDone(TimeUnit.DAYS, 7L, "ONCE_FIRST_RUN_CHECK")) {
            // Reached without a tracker plan, and only when an update is required or the first-run
            // tag was not marked in the last seven days. The invite screen wins over the safe-zone
            // screen, which wins over the permission screens. Example: an adult whose
            // DeviceRepository lists exactly one device, with no invite mark in seven days, gets
            // SprintFirstRunInviteInfoActivity.
            final boolean invite = this.isAdult()
                    && this.accountProvider.getAll().size() == 1
                    && this.isCheckDue("ONCE_FIRST_RUN_CHECK_INVITE");
            
            if (invite) {
                // Marking the first-run tag closes the gate above for seven days unless an update
                // is required. The INVITE tag itself is marked only by start().
                Once.markDone("ONCE_FIRST_RUN_CHECK");
                return Maybe.just( SprintFirstRunInviteInfoActivity.class );
            }
            
            final boolean active = this.isActive();
            
            if (active) {
                Once.markDone("ONCE_FIRST_RUN_CHECK");
                return Maybe.just( FirstRunSafeZoneInfoActivity.class );
            }
            
            final boolean checked = this.isChecked();
            
            if (checked) {
                Once.markDone("ONCE_FIRST_RUN_CHECK");
                return Maybe
                        .just(FirstRunPermissionsInfoActivity.class);
            }
        }
        
        return Maybe.empty();
    }
    
    /**
     * True when the tag was not marked in the last seven days, including when it was never marked.
     */
    public final boolean isCheckDue(
            final String once_first_run_check_invite) {
        return !Once.beenDone(TimeUnit.DAYS, 7L, once_first_run_check_invite);
    }
    
    @Override
    public void hide() {
        // Silences the safe-zone check in isActive for seven days.
        Once.markDone("ONCE_FIRST_RUN_CHECK_SAFE_ZONE");
    }
    
    @Override
    public boolean isActive() {
        // Safe-zone prompt: adult device, no safe zones, and hide() not called within seven days.
        return this.isAdult()
                && this.safeZones.getSafeZones2().size() == 0
                && isCheckDue("ONCE_FIRST_RUN_CHECK_SAFE_ZONE");
    }

    public final boolean isAdult() {
        return this.accountProvider.get().getRole() == DeviceRole.ADULT;
    }

    @Override
    public boolean isChecked() {
        // && binds tighter than ||, so this is three pairs, each with its own tag: location via
        // isVisible, activity recognition via isLoading, overlay via isConnected. The first true
        // pair short-circuits the rest, including their blocking calls.
        return this.isVisible()
                && isCheckDue("ONCE_FIRST_RUN_CHECK_LOCATION_PERMISSION")
                || this.isLoading()
                && isCheckDue("ONCE_FIRST_RUN_CHECK_ACTIVITY_RECOGNITION_PERMISSION")
                || this.isConnected()
                && isCheckDue("ONCE_FIRST_RUN_CHECK_OVERLAY_PERMISSION");
    }

    @Override
    public boolean isConnected() {
        // blockingGet waits on the calling thread for the gateway. Overlay comes last: it needs
        // location set to Always and activity recognition already granted, with overlay still
        // missing.
        return this.deviceSettings.canLocate(DeviceType.SmartPhone).blockingGet()
                && !this.locationPermissions.hasOverlayPermission()
                && this.locationPermissions.getLocationPermission() == LocationPermission.Always
                && this.locationPermissions.hasActivityRecognitionPermission();
    }

    @Override
    public boolean isLoading() {
        // Activity recognition is asked about only once location is Always, and only while it is
        // missing.
        return this.deviceSettings.canLocate(DeviceType.SmartPhone).blockingGet()
                && !this.locationPermissions.hasActivityRecognitionPermission()
                && this.locationPermissions
                .getLocationPermission() == LocationPermission.Always;
    }

    @Override
    public boolean isReady() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && this.locationPermissions.getLocationPermission() != LocationPermission.Always;
    }

    @Override
    public boolean isVisible() {
        // True only when the gateway allows filtering for a smartphone, location is not yet
        // Always, and checkLocationPermission returns true for this activity and RxPermissions
        // instance.
        final boolean hasAlwaysLocationPermission =
                this.deviceSettings.canFilter(DeviceType.SmartPhone).blockingGet()
                        && (this.locationPermissions
                        .getLocationPermission() != LocationPermission.Always)
                        && this.locationPermissions
                        .checkLocationPermission(this.activity,
                                this.preferences);
        
        return hasAlwaysLocationPermission;
    }
    
    @Override
    public void reset() {
        // Silences the overlay pair in isChecked for seven days.
        Once.markDone("ONCE_FIRST_RUN_CHECK_OVERLAY_PERMISSION");
    }
    
    @Override
    public boolean setActive(final boolean b) {
        final int sdkInt = Build.VERSION.SDK_INT;
        // False only when the SDK is 30 or higher and b is true. For example, SDK 29 with b true
        // gives true; SDK 30 with b true gives false.
        boolean b2 = true;
        if (sdkInt >= 30 && b) {
            b2 = false;
        }
        return b2;
    }
    
    @Override
    public void show() {
        // Silences the location pair in isChecked for seven days.
        Once.markDone("ONCE_FIRST_RUN_CHECK_LOCATION_PERMISSION");
    }
    
    @Override
    public void start() {
        // Silences the invite check in resolveDestination for seven days.
        Once.markDone("ONCE_FIRST_RUN_CHECK_INVITE");
    }
    
    @Override
    public void stop() {
        // Silences the activity-recognition pair in isChecked for seven days.
        Once.markDone("ONCE_FIRST_RUN_CHECK_ACTIVITY_RECOGNITION_PERMISSION");
    }
}
