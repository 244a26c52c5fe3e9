/*
 * The first-run steps as InviteDevicesActivity asks for them: FirstRunChecker, with adding
 * members marked done and the safe-zone and permissions steps still due.
 */
package app.safety.family.mobile.core.util;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.access.PermissionChecker;
import app.data.repository.SprintAccountRepository;
import app.family.repository.AccountRepository;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.repository.SafeZoneRepository;
import app.firstrun.FirstRunChecker;
import app.util.SchedulerProvider;

import jonathanfinerty.once.Once;

public class FirstRunHelper extends FirstRunChecker {

    public FirstRunHelper(AppCompatActivity activity, AccountRepository devices,
            DeviceRepository accountProvider, SafeZoneRepository safeZones,
            AppConfiguration permissionsManager, PermissionChecker locationPermissions,
            SprintAccountRepository accountLoader, SchedulerProvider schedulers,
            PricePlanGateway deviceSettings, RxPermissions preferences) {
        super(activity, devices, accountProvider, safeZones, permissionsManager,
                locationPermissions, accountLoader, schedulers, deviceSettings, preferences);
    }

    public void markMembersAdded() {
        Once.markDone("ONCE_FIRST_RUN_CHECK_INVITE");
    }

    public boolean shouldShowSafeZoneInfo() {
        return isActive();
    }

    public boolean shouldShowPermissionsInfo() {
        return isChecked();
    }
}
