/*
 * Shows the onboarding screen for background location and moves on once location access becomes
 * Always. onCreate inflates the layout and looks up each required view by hand. Only then does it
 * call super.onCreate, set the content, and route the two buttons through PermissionClickListener
 * to the companion functions: one opens the app settings page, the other continues without the
 * permission. onResume re-checks the permission each time the screen comes back, so returning from
 * settings with Always granted continues automatically. proceedToNextScreen picks the next screen
 * from the router's state, and both of its outcomes finish this activity.
 */
package com.dallenia.safepath.family.core.activities.permissions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.access.PermissionChecker
import app.di.factory.AppHelper
import app.family.ui.history.ScreenController
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.resources2.ResourceIds3
import app.setup.PermissionStatusActivity
import app.ui.binding.ActionViewBinding
import com.dallenia.safepath.family.core.activities.main.MainActivity
import com.dallenia.safepath.family.core.data.model.LocationPermission
import javax.inject.Inject

class BackgroundLocationPermissionActivity: PermissionStatusActivity() {
    @Inject
    lateinit var runtimePermissionsManager: PermissionChecker

    @Inject
    lateinit var onboardingRouter: ScreenController

    val disposables = io.reactivex.disposables.CompositeDisposable()

    // Mode 0 opens the app settings, mode 1 continues without the permission
    class PermissionClickListener(private val mode: Int, private val activity: BackgroundLocationPermissionActivity): View.OnClickListener {
        // Any mode other than 0 or 1 makes the click do nothing.
        public override fun onClick(view: View) {
            when(mode) {
                0 -> onActivateClicked(activity);
                1 -> onSetLaterClicked(activity)
            }
        }
    }

    lateinit var binding: ActionViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        // The layout is inflated without a parent and not attached, so it stays detached until
        // setContentView. The lookups below search only this inflated tree.
        val view = layoutInflater.inflate(LayoutIds.activity_background_location_permission, null, false)
        // Every view of the layout is required; the first missing one is reported by name
        val missingId: String
        // Views are checked in a fixed order, and the message names the earliest missing one in
        // this chain. For example, a layout missing both the guideline and the title view reports
        // guideline25.
        val guideline: Guideline? = view.findViewById(ResourceIds2.guideline_25)
        if (guideline != null) {
            val locationImage: ImageView? = view.findViewById(ResourceIds2.location_image)
            if (locationImage != null) {
                val locationPermissionButton: Button? = view.findViewById(ResourceIds2.location_permission_button)
                if (locationPermissionButton != null) {
                    val headerTextView: TextView? = view.findViewById(ResourceIds2.location_permission_header_text_view)
                    if (headerTextView != null) {
                        val permissionImageView: ImageView? = view.findViewById(ResourceIds2.location_permission_image_view)
                        if (permissionImageView != null) {
                            val setLaterButton: Button? = view.findViewById(ResourceIds2.location_permission_set_later_button)
                            if (setLaterButton != null) {
                                val titleTextView: TextView? = view.findViewById(ResourceIds2.location_permission_title_text_view)
                                if (titleTextView != null) {
                                    // The layout root must be a ConstraintLayout; any other root
                                    // type makes this cast throw ClassCastException.
                                    binding = ActionViewBinding(view as ConstraintLayout, guideline, locationImage,
                                            locationPermissionButton, headerTextView, permissionImageView, setLaterButton, titleTextView)
                                    // super.onCreate is reached only after injection and after all
                                    // seven lookups have succeeded. This is the single path
                                    // through onCreate that returns normally.
                                    super.onCreate(savedInstanceState)
                                    setContentView(binding.rootView)
                                    binding.primaryButton.setOnClickListener(PermissionClickListener(0, this))
                                    binding.secondaryButton.setOnClickListener(PermissionClickListener(1, this))
                                    return
                                }
                                missingId = "locationPermissionTitleTextView"
                            } else {
                                missingId = "locationPermissionSetLaterButton"
                            }
                        } else {
                            missingId = "locationPermissionImageView"
                        }
                    } else {
                        missingId = "locationPermissionHeaderTextView"
                    }
                } else {
                    missingId = "locationPermissionButton"
                }
            } else {
                missingId = "locationImage"
            }
        } else {
            missingId = "guideline25"
        }
        throw NullPointerException("Missing required view with ID: " + missingId)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Only LocationPermission.Always counts as granted here. Any other value keeps the user on
        // this screen until a button is pressed.
        if (runtimePermissionsManager.getLocationPermission() == LocationPermission.Always) {
            proceedToNextScreen()
        }
    }

    public override fun initViews() {
    }

    companion object {
        @JvmStatic
        fun onActivateClicked(activity: BackgroundLocationPermissionActivity) {
            // Opens the system settings page for the app while this screen stays open underneath.
            // onResume then decides, on return, whether to move on.
            AppHelper.openAppSettings(activity)
        }

        @JvmStatic
        fun onSetLaterClicked(activity: BackgroundLocationPermissionActivity) {
            activity.proceedToNextScreen()
        }
    }

    /**
     * -1 marks that no dedicated next screen was chosen. isLoading is checked before isConnected,
     * so when both are true the activity recognition screen is picked. When neither is true, the
     * router is shown and MainActivity starts in a cleared task.
     */
    fun proceedToNextScreen() {
        var nextActivityId = -1
        if (onboardingRouter.isLoading()) {
            nextActivityId = ResourceIds3.ActivityRecognitionPermissionActivity
        } else if (onboardingRouter.isConnected()) {
            nextActivityId = ResourceIds3.OverlayPermissionActivity
        }

        if (nextActivityId != -1) {
            openNextActivity(nextActivityId);
        } else {
            onboardingRouter.show()
            launchActivity(MainActivity::class.java, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, -1)
            finish()
        }
    }

    /**
     * Shows the router, starts the screen whose id was picked and finishes this one, so back
     * navigation does not return here.
     */
    fun openNextActivity(nextActivityId: Int) {
        onboardingRouter.show()
        startActivityWithFlags(nextActivityId, null, -1)
        finish()
    }
}
