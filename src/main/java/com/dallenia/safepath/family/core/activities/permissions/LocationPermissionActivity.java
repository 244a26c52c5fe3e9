/*
 * Onboarding screen that requests location permission and then moves to the next setup screen. The
 * request button asks through PermissionChecker and RxPermissions. onPermissionsResult uses the
 * fine and background location results to continue, show a one-time background-location dialog, or
 * move on anyway. Every path ends in proceedAfterPermissions, which asks the ScreenController
 * which screen comes next, starts it and finishes this one. onResume also moves on by itself when
 * the permission is Always, or WhileInUse while the controller reports ready.
 */
package com.dallenia.safepath.family.core.activities.permissions;

import app.resources2.ResourceIds2;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.LocationPermission;
import com.dallenia.safepath.family.core.drive.DriveManager;

import javax.inject.Inject;

import com.afollestad.materialdialogs.MaterialDialog;
import app.resources2.LayoutIds;
import app.family.ui.history.ScreenController;
import app.resources2.ResourceIds3;
import app.setup.PermissionStatusActivity;
import app.access.PermissionChecker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;

public class LocationPermissionActivity extends PermissionStatusActivity {

    @BindView(ResourceIds2.location_permission_subtitle_text_view)
    public TextView subtitleTextView;

    /**
     * Lazy, so RxPermissions is obtained only when the request button first calls get().
     */
    @Inject public dagger.Lazy<RxPermissions> permissionsProvider;
    @Inject public PermissionChecker locationPermissionSettings;
    @Inject public DriveManager driveManager;
    @Inject public ScreenController permissionNavigator;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Limits the background-location dialog to one showing per activity instance; once it is set,
     * a later partial result proceeds directly.
     */
    public boolean dialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_location_permission);
        ButterKnife.bind(this);
        // API 29 (Q) and later show a different subtitle text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            subtitleTextView.setText(ResourceIds3.location_permission_top_description_android10_and_above);
        } else {
            subtitleTextView.setText(ResourceIds3.location_permission_top_description);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    public void setRequestLocationPermissionButtonClicked() {
        // The result map, keyed by permission name, goes to onPermissionsResult. The subscription
        // is kept so onDestroy can dispose it.
        disposables.add(locationPermissionSettings.requestLocationPermissions(permissionsProvider.get())
                .subscribe(permissions -> {
                    onPermissionsResult(permissions);
                }));
    }

    /**
     * Passing true rules out the first branch of proceedAfterPermissions, so
     * BackgroundLocationPermissionActivity is never chosen from here.
     */
    public void setLaterLocationPermissionButtonClicked() {
        // skip the background location step
        proceedAfterPermissions(true);
    }

    public void onPermissionsResult(Map<String, com.tbruyelle.rxpermissions2.Permission> permissions) {
        // If fine location is absent from the map, all checks are skipped and the screen proceeds.
        // An absent background entry is treated the same as granted in both tests below.
        com.tbruyelle.rxpermissions2.Permission fineLoc = permissions.get("android.permission.ACCESS_FINE_LOCATION");
        com.tbruyelle.rxpermissions2.Permission backLoc = permissions.get("android.permission.ACCESS_BACKGROUND_LOCATION");
        if (fineLoc != null) {
            // Branch order matters: a full grant comes first, then permanent denial (no rationale
            // for either permission), then the single dialog chance, and the dialog only appears
            // if the activity isn't finishing.
            if (fineLoc.granted && (backLoc == null || backLoc.granted)) {
                // DriveManager is restarted only if it is already enabled, and only after a full
                // grant.
                if (driveManager.isEnabled()) {
                    driveManager.restart();
                }
                // if all permissions are granted, proceed immediately
                proceedAfterPermissions(false);
            } else if (!fineLoc.shouldShowRequestPermissionRationale && (backLoc == null || !backLoc.shouldShowRequestPermissionRationale)) {
                // if user denied permissions permanently, proceed immediately
                proceedAfterPermissions(false);
            } else if (dialogShown || !permissionNavigator.setActive(fineLoc.granted)) {
                // Proceeds without the dialog if the dialog was already shown or
                // permissionNavigator.setActive(fineLoc.granted) returns false. Because ||
                // short-circuits, setActive is called only while dialogShown is false.
                proceedAfterPermissions(false);
            } else if (!isFinishing()) {
                // Set before the dialog is shown, so a later result in this instance cannot show
                // it again.
                dialogShown = true;

                final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.content(ResourceIds3.location_permission_access_background_required_content, new Object[]{getString(ResourceIds3.app_name)});
                builder.positiveText(ResourceIds3.location_permission_access_background_required_positive_button);
                builder.negativeText(ResourceIds3.location_permission_access_background_required_negative_button);
                // Only the negative button has a callback, and it proceeds without the background
                // step. The positive button has no callback here, so the user stays on this
                // screen.
                builder.onNegative((d, w) -> proceedAfterPermissions(true));
                builder.show();
            }
        } else {
            proceedAfterPermissions(false);
        }
    }

    /**
     * Checks the controller in order (isReady, then isLoading, then isConnected, else the main
     * screen), and bailEarly true only removes the first option. Each branch calls
     * permissionNavigator.show() before launching and then finishes. For example, bailEarly true
     * with isLoading true launches the target named by
     * ResourceIds3.ActivityRecognitionPermissionActivity.
     */
    public final void proceedAfterPermissions(boolean bailEarly) {
        if (permissionNavigator.isReady() && !bailEarly) {
            permissionNavigator.show();
            // When these flags are applied to the launch, NEW_TASK with CLEAR_TASK clears the
            // current task, so back from the next screen does not return here.
            launchActivity(BackgroundLocationPermissionActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
            finish();
        } else if (permissionNavigator.isLoading()) {
            int targetResourceId = ResourceIds3.ActivityRecognitionPermissionActivity;
            permissionNavigator.show();
            startActivityWithFlags(targetResourceId, null, -1);
            finish();
        } else if (permissionNavigator.isConnected()) {
            int targetResourceId = ResourceIds3.OverlayPermissionActivity;
            permissionNavigator.show();
            startActivityWithFlags(targetResourceId, null, -1);
            finish();
        } else {
            permissionNavigator.show();
            launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including returns from system settings. Always skips the
        // background-location step; WhileInUse proceeds with it only when the controller reports
        // ready. Other states leave the screen open.
        if (locationPermissionSettings.getLocationPermission() == LocationPermission.Always) {
            proceedAfterPermissions(true);
        } else if (permissionNavigator.isReady() && locationPermissionSettings.getLocationPermission() == LocationPermission.WhileInUse) {
            proceedAfterPermissions(false);
        }
    }

    @Override
    public void initViews() {

    }
}
