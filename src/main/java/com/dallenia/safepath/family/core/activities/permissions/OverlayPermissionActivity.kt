/*
 * Onboarding screen that asks for permission to draw over other apps. Its texts are filled with
 * the app name, and its two buttons share one listener class, told apart by its first argument. On
 * each resume it checks the permission; once the permission is granted, it restarts DriveManager
 * if the drive feature is enabled and replaces the whole task with MainActivity. The static
 * companion functions either finish setup or show a yes/no dialog whose yes answer is handled by
 * SetLaterDialogListener.
 */
package com.dallenia.safepath.family.core.activities.permissions

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.dallenia.safepath.family.core.activities.main.MainActivity
import com.dallenia.safepath.family.core.drive.DriveManager

import app.R
import app.access.PermissionChecker
import app.family.ui.history.ScreenController
import app.ui.logging.SetLaterDialogListener
import app.setup.PermissionStatusActivity

import com.afollestad.materialdialogs.MaterialDialog
import com.tbruyelle.rxpermissions2.RxPermissions

import javax.inject.Inject

import unnamed.OverlayPermissionClickListener

class OverlayPermissionActivity : PermissionStatusActivity() {
    @Inject
    lateinit var rxPermissions: dagger.Lazy<RxPermissions>
    @Inject
    lateinit var runtimePermissionsManager: PermissionChecker
    @Inject
    lateinit var onboardingRouter: ScreenController
    @Inject
    lateinit var driveManager: DriveManager

    lateinit var titleTextView: TextView
    lateinit var headerTextView: TextView
    lateinit var bottomDescriptionTextView: TextView
    lateinit var activateNowButton: Button
    lateinit var setLaterButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the injected fields are set before the base
        // class's onCreate runs.
        getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_overlay_permission)

        titleTextView = findViewById(R.id.overlay_permission_title_text_view)
        headerTextView = findViewById(R.id.overlay_permission_header_text_view)
        bottomDescriptionTextView = findViewById(R.id.overlay_permission_bottom_description_text_view)
        activateNowButton = findViewById(R.id.overlay_permission_button)
        setLaterButton = findViewById(R.id.overlay_permission_set_later_button)

        val appName = getString(R.string.app_name)

        // Each string resource takes the app name as its format argument.
        titleTextView.text = getString(R.string.overlay_permission_title, appName)
        headerTextView.text = getString(R.string.overlay_permission_header, appName)
        bottomDescriptionTextView.text = getString(R.string.overlay_permission_bottom_description, appName)
        // Both buttons use the same listener class; only the first constructor argument differs
        // between them.
        activateNowButton.setOnClickListener(OverlayPermissionClickListener(0, this))
        setLaterButton.setOnClickListener(OverlayPermissionClickListener(1, this))
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so returning from the system settings screen with the
        // permission granted leaves this screen at once; otherwise the user stays here.
        if (runtimePermissionsManager.hasOverlayPermission()) {
            // An enabled drive feature is restarted before leaving; a disabled one is not started.
            if (driveManager.isEnabled()) {
                driveManager.restart()
            }
            navigateToMain()
        }
    }

    companion object {
        @JvmStatic
        fun finishSetup(activity: OverlayPermissionActivity) {
            activity.navigateToMain()
        }

        @JvmStatic
        fun showSetLaterDialog(activity: OverlayPermissionActivity) {
            // Only the positive button gets a handler, so answering no just closes the dialog and
            // leaves the user on this screen.
            val d = MaterialDialog.Builder(activity)
            d.title(R.string.drive_mode_permission_set_later_dialog_title)
            val appName = activity.getString(R.string.app_name)
            d.content(activity.getString(R.string.drive_mode_permission_set_later_dialog_description, appName))
            d.positiveText(R.string.yes)
            d.negativeText(R.string.no)
            d.onPositive(SetLaterDialogListener(activity))
            d.show()
        }
    }

    /**
     * Resets the onboarding router, then starts MainActivity with NEW_TASK and CLEAR_TASK, which
     * clears every activity in the current task so MainActivity becomes its root and back cannot
     * return to onboarding; finish also ends this instance.
     */
    fun navigateToMain() {
        onboardingRouter.reset()
        launchActivity(MainActivity::class.java, null, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, -1)
        finish()
    }

    override fun initViews() {

    }
}
