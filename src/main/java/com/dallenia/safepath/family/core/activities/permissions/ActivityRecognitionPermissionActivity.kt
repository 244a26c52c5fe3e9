/*
 * Shows an onboarding screen that explains the activity recognition permission, with its three
 * texts filled in from the app name, and moves the user on to the next onboarding screen. onResume
 * leaves the screen as soon as the permission checker reports the permission as granted, so coming
 * back after granting it continues the flow without a button press. showSetLaterDialog asks for
 * confirmation, and its yes button takes the same route as activating now. Both routes end in
 * proceedToNextScreen, which stops the router, starts the next screen and finishes this one.
 */
package com.dallenia.safepath.family.core.activities.permissions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.access.PermissionChecker
import app.family.ui.history.ScreenController
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.resources2.ResourceIds3
import app.setup.PermissionStatusActivity
import com.dallenia.safepath.family.core.activities.main.MainActivity
import com.dallenia.safepath.family.core.drive.DriveManager
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject
import unnamed.ActivityRecognitionClickListener

class ActivityRecognitionPermissionActivity: PermissionStatusActivity() {
    @Inject
    lateinit var runtimePermissionsManager: PermissionChecker

    @Inject
    lateinit var rxPermissions: dagger.Lazy<RxPermissions>

    @Inject
    lateinit var onboardingRouter: ScreenController

    @Inject
    lateinit var driveManager: DriveManager

    val disposables = io.reactivex.disposables.CompositeDisposable()

    lateinit var titleTextView: TextView
    lateinit var headerTextView: TextView
    lateinit var bottomDescriptionTextView: TextView
    lateinit var activateNowButton: Button
    lateinit var setLaterButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the @Inject fields are already set when the
        // rest of onCreate and later onResume read them.
        component.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_activity_recognition_permission)
        titleTextView = findViewById(ResourceIds2.activity_recognition_permission_title_text_view)
        headerTextView = findViewById(ResourceIds2.activity_recognition_permission_header_text_view)
        bottomDescriptionTextView = findViewById(ResourceIds2.activity_recognition_permission_bottom_description_text_view)
        activateNowButton = findViewById(ResourceIds2.activity_recognition_permission_button)
        setLaterButton = findViewById(ResourceIds2.activity_recognition_permission_set_later_button)
        // The app name is read once and passed as the format argument of each of the three string
        // resources below.
        val appName: kotlin.String = getString(ResourceIds3.app_name)
        titleTextView.setText(getString(ResourceIds3.activity_recognition_permission_title, appName))
        headerTextView.setText(getString(ResourceIds3.activity_recognition_permission_header, appName))
        bottomDescriptionTextView.setText(getString(ResourceIds3.activity_recognition_permission_bottom_description, appName))
        activateNowButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                onActivateNowClicked(this@ActivityRecognitionPermissionActivity)
            }
        })
        setLaterButton.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                onSetLaterClicked(this@ActivityRecognitionPermissionActivity)
            }
        })
        activateNowButton.setOnClickListener(ActivityRecognitionClickListener(0, this))
        setLaterButton.setOnClickListener(ActivityRecognitionClickListener(1, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    public override fun initViews() {
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on first display and again each time the user returns, for example from
        // system settings. When the checker then reports the permission granted, the screen is
        // left at once.
        if (runtimePermissionsManager.hasActivityRecognitionPermission()) {
            proceedToNextScreen()
        }
    }

    /**
     * Takes the screen as a parameter instead of using this, so a listener holding the activity
     * can call it. It only forwards to proceedToNextScreen.
     */
    fun onActivateNowClicked(ActivityRecognitionPermissionActivity: ActivityRecognitionPermissionActivity) {
        ActivityRecognitionPermissionActivity.proceedToNextScreen()
    }

    fun onSetLaterClicked(ActivityRecognitionPermissionActivity: ActivityRecognitionPermissionActivity) {
        ActivityRecognitionPermissionActivity.showSetLaterDialog()
    }

    /**
     * Both branches stop the router first and finish this activity last, so back navigation does
     * not return here. When the router reports isConnected, the overlay permission screen is
     * started by its resource id. Otherwise MainActivity starts with NEW_TASK and CLEAR_TASK,
     * which clears the existing task before MainActivity becomes its root.
     */
    fun proceedToNextScreen() {
        if (onboardingRouter.isConnected()) {
            val nextActivityId = ResourceIds3.OverlayPermissionActivity
            onboardingRouter.stop()
            startActivityWithFlags(nextActivityId, null, -1)
            finish()
        } else {
            onboardingRouter.stop()
            launchActivity(MainActivity::class.java, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, -1)
            finish()
        }
    }

    fun onSetLaterRequested(activity: ActivityRecognitionPermissionActivity) {
        activity.showSetLaterDialog()
    }

    /**
     * Builds a yes/no dialog whose title and description come from the drive mode permission
     * strings, with the app name formatted into the description.
     */
    fun showSetLaterDialog() {
        val builder: MaterialDialog.Builder = MaterialDialog.Builder(this)
        builder.title(ResourceIds3.drive_mode_permission_set_later_dialog_title)
        builder.content(getString(ResourceIds3.drive_mode_permission_set_later_dialog_description, getString(ResourceIds3.app_name)))
        builder.positiveText(ResourceIds3.yes)
        // No negative callback is registered, so answering no runs no code here and the user stays
        // on this screen.
        builder.negativeText(ResourceIds3.no)
        // Confirming "set later" continues the onboarding flow
        builder.onPositive((object : MaterialDialog.SingleButtonCallback {
            public override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                onActivateNowClicked(this@ActivityRecognitionPermissionActivity)
            }
        }))
        builder.show()
    }
}
