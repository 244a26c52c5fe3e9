/*
 * Shown after location permission was denied, with an image of the steps to enable it in settings.
 * It checks the permission on every resume. Once the permission is Always, it either restarts at
 * the main screen in a fresh task (first-run flow) or returns result code 5 to its caller, and
 * then closes.
 */
package com.dallenia.safepath.family.core.activities.permissions;

import app.resources2.ResourceIds2;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.main.MainActivity;
import com.dallenia.safepath.family.core.data.model.LocationPermission;

import javax.inject.Inject;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.setup.PermissionStatusActivity;
import app.access.PermissionChecker;

public class LocationPermissionDeniedActivity extends PermissionStatusActivity {

    @Inject public PermissionChecker locationPermissionSettings;

    @BindView(ResourceIds2.location_permission_denied_image_view)
    public ImageView imageView;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Read from EXTRA_FIRST_RUN_FLOW, defaulting to false. It decides where onResume sends the
     * user after the grant.
     */
    public boolean firstRunFlow;
    /** Set with firstRunFlow: in the first-run flow "not now" goes on to the main screen. */
    public boolean openMainOnNotNow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_location_permission_denied);
        ButterKnife.bind(this);
        firstRunFlow = getIntent().getBooleanExtra("EXTRA_FIRST_RUN_FLOW", false);
        openMainOnNotNow = firstRunFlow;

        // API 29 (Q) and later show the background-location steps image; earlier releases show the
        // plain location one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageView.setImageResource(DrawableResources.ic_permissions_background_location_steps);
        } else {
            imageView.setImageResource(DrawableResources.ic_permissions_location_steps);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only Always counts: WhileInUse or a denial leaves the screen open, so the user has to
        // come back from settings with that level granted.
        if (locationPermissionSettings.getLocationPermission() == LocationPermission.Always) {
            if (firstRunFlow) {
                // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, so back from it
                // does not return to the permission screens.
                launchActivity(MainActivity.class, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, -1);
                finish();
            } else {
                // Result code 5 is returned with no data intent.
                setResult(5);
                finish();
            }
        }
    }

    @Override
    public void initViews() {

    }
}
