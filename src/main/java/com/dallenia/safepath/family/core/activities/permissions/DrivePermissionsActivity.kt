/*
 * Diagnostic screen that shows whether the drive feature is on and offers one button per device
 * problem that can stop it. Each button opens a system settings screen, starts a permission or
 * settings flow, or posts a notification. onCreate binds the views and click handlers once. Each
 * onResume refreshes the status text and asks SdkFacade for a fresh warning report, whose listener
 * enables only the buttons matching reported errors and tells DriveManager whether any errors or
 * warnings exist. Subscriptions started by button taps go into one CompositeDisposable, which
 * onDestroy disposes.
 */
package com.dallenia.safepath.family.core.activities.permissions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.Button
import android.widget.TextView

import com.dallenia.safepath.family.core.activities.firstrun.FirstRunPermissionsInfoActivity
import com.dallenia.safepath.family.core.data.model.ServiceStatusType
import com.dallenia.safepath.family.core.drive.DriveManager
import com.dallenia.safepath.family.core.notificationbar.BatterySavingActivatedNotificationBar
import com.gallevo.sdk.GallevoResolvableError

import app.R
import app.access.PermissionChecker
import app.dialog.BatteryOptimizationDialogs
import app.dialog.LocationSettingsCheck
import app.notification.builder.NotificationSender
import app.notification.builder.ServiceStatusNotification
import ui.devicestatus.ErrorLogger
import app.ui.logging.ResultLogger
import app.setup.BaseActivity

import com.tbruyelle.rxpermissions2.RxPermissions
import drive.model.SdkFacade
import drive.model.WarningType
import drive.model.WarningReport
import drive.model.WarningReportListener

import javax.inject.Inject
import timber.log.Timber

class DrivePermissionsActivity : BaseActivity() {
    @Inject
    lateinit var runtimePermissionsManager: PermissionChecker
    @Inject
    lateinit var rxPermissions: RxPermissions
    @Inject
    lateinit var ignoreBatteryOptimizationsDialog: BatteryOptimizationDialogs
    @Inject
    lateinit var driveManager: DriveManager

    lateinit var enabledTextView: TextView
    lateinit var powerSaveModeButton: Button
    lateinit var backgroundRestrictionButton: Button
    lateinit var activityRecognitionButton: Button
    lateinit var overlayButton: Button
    lateinit var googlePlaySettingsButton: Button
    lateinit var locationPermissionButton: Button
    lateinit var locationSettingButton: Button
    lateinit var batteryOptimizationButton: Button
    lateinit var onePlusDeepOptimizationButton: Button
    lateinit var wifiScanningButton: Button
    lateinit var locationServicesDialogHelper: LocationSettingsCheck

    /**
     * Holds the activity recognition request subscriptions so onDestroy can end any that are still
     * pending; once it is disposed, anything added later is disposed at once.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    companion object {
        @JvmStatic
        fun launchActivity(activity: DrivePermissionsActivity, c: Class<*>) {
            activity.launchActivity(c.asSubclass(androidx.appcompat.app.AppCompatActivity::class.java), null, -1, -1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so every @Inject field is already set when the base
        // class's onCreate code runs.
        getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drive_permissions)
        // The helper is built after injection because it needs the location permission read from
        // the injected PermissionChecker; both settings buttons below share it.
        val location = runtimePermissionsManager.getLocationPermission()
        locationServicesDialogHelper = LocationSettingsCheck(this, null, location)

        enabledTextView = findViewById(R.id.enabled_text_View)
        powerSaveModeButton = findViewById(R.id.power_save_mode_button)
        // Tapping posts the battery-saving notification bar instead of opening a settings screen.
        powerSaveModeButton.setOnClickListener {
            val n = BatterySavingActivatedNotificationBar(this)
            NotificationSender(n).send()
        }
        backgroundRestrictionButton = findViewById(R.id.background_restriction_button)
        backgroundRestrictionButton.setOnClickListener {
            // This is the same dialog call as the battery optimization button; showIfNeeded
            // decides whether anything is shown.
            ignoreBatteryOptimizationsDialog.showIfNeeded()
        }
        activityRecognitionButton = findViewById(R.id.activity_recognition_button)
        activityRecognitionButton.setOnClickListener {
            // The subscription is kept in disposables so a request still running when the activity
            // is destroyed gets disposed; results and errors only go to the loggers.
            disposables.add(
                    runtimePermissionsManager.requestActivityRecognition(rxPermissions).subscribe(
                            ResultLogger.INSTANCE, ErrorLogger.INSTANCE))
        }
        overlayButton = findViewById(R.id.overlay_button)
        overlayButton.setOnClickListener {
            // The package: URI opens the overlay permission page for this app rather than a list
            // of all apps.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${packageName}")))
        }
        googlePlaySettingsButton = findViewById(R.id.google_play_settings_button)
        googlePlaySettingsButton.setOnClickListener {
            // This shares runFlow with the location settings button, so both error types lead into
            // the same flow.
            locationServicesDialogHelper.runFlow()
        }
        locationPermissionButton = findViewById(R.id.location_permission_button)
        locationPermissionButton.setOnClickListener {
            // Sends the user to the first-run permission explanation and removes this screen from
            // the back stack.
            DrivePermissionsActivity.launchActivity(this, FirstRunPermissionsInfoActivity::class.java)
            finish()
        }
        locationSettingButton = findViewById(R.id.location_settings_button)
        locationSettingButton.setOnClickListener {
            locationServicesDialogHelper.runFlow()
        }
        batteryOptimizationButton = findViewById(R.id.battery_optimization_button)
        batteryOptimizationButton.setOnClickListener {
            ignoreBatteryOptimizationsDialog.showIfNeeded()
        }
        // No click handler is set here; SetButtonsListener attaches one only when the SDK reports
        // a resolvable deep-optimization error.
        onePlusDeepOptimizationButton = findViewById(R.id.one_plus_button)
        wifiScanningButton = findViewById(R.id.wifi_scanning_button)
        wifiScanningButton.setOnClickListener {
            // Posts a service status notification marked WIFI rather than opening the scanning
            // setting.
            val p = ServiceStatusNotification(this)
            p.serviceStatus = ServiceStatusType.WIFI
            NotificationSender(p).send()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing ends any pending activity recognition requests, so their results are no longer
        // delivered after the activity is gone.
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Read on every resume so the label reflects changes made while another screen was in
        // front.
        val enabled = if (driveManager.isEnabled()) "ENABLED" else "DISABLED"
        enabledTextView.text = enabled

        // Asking the SDK on each resume lets the button states follow any fix the user made in a
        // settings screen before returning.
        SdkFacade.initialize(this, SetButtonsListener(this))
    }

    override fun initViews() {

    }

    // Enables each button only while the SDK reports the matching error
    internal class SetButtonsListener(private val activity: DrivePermissionsActivity) : WarningReportListener {
        override fun onComplete(settings: WarningReport?) {
            // A missing report, or one with no entries list, leaves every button in its previous
            // state and skips the DriveManager updates.
            if (settings == null) return
            val errors = settings.entries ?: return
            // Each flag is true only when at least one entry has that exact type. For example, a
            // report whose only entry is POWER_SAVER_MODE_ENABLED enables the power save button
            // and disables all the others.
            activity.powerSaveModeButton.isEnabled = errors.any { it.type == WarningType.POWER_SAVER_MODE_ENABLED }
            activity.backgroundRestrictionButton.isEnabled = errors.any { it.type == WarningType.BACKGROUND_RESTRICTION_ENABLED }
            activity.locationPermissionButton.isEnabled = errors.any { it.type == WarningType.LOCATION_PERMISSION_DENIED }
            activity.batteryOptimizationButton.isEnabled = errors.any { it.type == WarningType.BATTERY_OPTIMIZATION_ENABLED }
            // The button is enabled only when the first entry of this type is a
            // GallevoResolvableError, and then its navigableIntent is wired to the click. A
            // non-resolvable entry, or no such entry, disables the button.
            activity.onePlusDeepOptimizationButton.isEnabled = errors.firstOrNull { it.type == WarningType.ONE_PLUS_DEEP_OPTIMIZATION }?.let {
                if (it is GallevoResolvableError) {
                    activity.onePlusDeepOptimizationButton.setOnClickListener { _ ->
                        run {
                            activity.startActivity(it.navigableIntent)
                            // Finishing removes this screen from the back stack, so backing out of
                            // the opened screen does not return here.
                            activity.finish()
                        }
                    }
                    true
                } else {
                    false
                }
            } ?: false
            activity.locationSettingButton.isEnabled = errors.any { it.type == WarningType.LOCATION_SETTINGS_ERROR }
            activity.wifiScanningButton.isEnabled = errors.any { it.type == WarningType.WIFI_SCANNING_DISABLED }
            activity.googlePlaySettingsButton.isEnabled = errors.any { it.type == WarningType.GOOGLE_PLAY_SETTINGS_ERROR }
            activity.activityRecognitionButton.isEnabled = errors.any { it.type == WarningType.ACTIVITY_RECOGNITION_PERMISSION_DENIED }
            activity.overlayButton.isEnabled = errors.any { it.type == WarningType.OVERLAY_PERMISSION_DENIED }

            settings.entries.forEach { error ->
                u.a.a.a("DriveSDK").b("error ${error.type}")
            }
            // Records go to Timber as warnings under the DriveSDK tag, one line per warning type.
            settings.records.forEach { warning ->
                Timber.tag("DriveSDK").w("warning ${warning.warningType}")
            }

            // DriveManager only learns whether any entry or record exists, not which types. For
            // example, one error and no records give setHasErrors(true) and setHasWarnings(false).
            activity.driveManager.setHasErrors(settings.entries.isNotEmpty())
            activity.driveManager.setHasWarnings(settings.records.isNotEmpty())
        }
    }
}
