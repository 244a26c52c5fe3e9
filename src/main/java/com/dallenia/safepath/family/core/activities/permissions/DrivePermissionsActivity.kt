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
import app.ui.logging.ErrorLogger
import app.ui.logging.ResultLogger
import app.setup.BaseActivity

import com.tbruyelle.rxpermissions2.RxPermissions
import drive.model.i_2
import drive.model.q_2
import drive.model.x
import drive.model.y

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

    val disposables = io.reactivex.disposables.CompositeDisposable()

    companion object {
        @JvmStatic
        fun launchActivity(activity: DrivePermissionsActivity, c: Class<*>) {
            activity.launchActivity(c, null, -1, -1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        getComponent().inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drive_permissions)
        val location = runtimePermissionsManager.getLocationPermission()
        locationServicesDialogHelper = LocationSettingsCheck(this, null, location)

        enabledTextView = findViewById(R.id.enabled_text_View)
        powerSaveModeButton = findViewById(R.id.power_save_mode_button)
        powerSaveModeButton.setOnClickListener {
            val n = BatterySavingActivatedNotificationBar(this)
            NotificationSender(n).send()
        }
        backgroundRestrictionButton = findViewById(R.id.background_restriction_button)
        backgroundRestrictionButton.setOnClickListener {
            ignoreBatteryOptimizationsDialog.showIfNeeded()
        }
        activityRecognitionButton = findViewById(R.id.activity_recognition_button)
        activityRecognitionButton.setOnClickListener {
            disposables.add(
                    runtimePermissionsManager.requestActivityRecognition(rxPermissions).a(
                            ResultLogger.INSTANCE, ErrorLogger.INSTANCE))
        }
        overlayButton = findViewById(R.id.overlay_button)
        overlayButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${packageName}")))
        }
        googlePlaySettingsButton = findViewById(R.id.google_play_settings_button)
        googlePlaySettingsButton.setOnClickListener {
            locationServicesDialogHelper.runFlow()
        }
        locationPermissionButton = findViewById(R.id.location_permission_button)
        locationPermissionButton.setOnClickListener {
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
        onePlusDeepOptimizationButton = findViewById(R.id.one_plus_button)
        wifiScanningButton = findViewById(R.id.wifi_scanning_button)
        wifiScanningButton.setOnClickListener {
            val p = ServiceStatusNotification(this)
            p.serviceStatus = ServiceStatusType.WIFI
            NotificationSender(p).send()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onResume() {
        super.onResume()
        val enabled = if (driveManager.isEnabled()) "ENABLED" else "DISABLED"
        enabledTextView.text = enabled

        i_2.a(this, SetButtonsListener(this))
    }

    override fun initViews() {

    }

    // Enables each button only while the SDK reports the matching error
    internal class SetButtonsListener(private val activity: DrivePermissionsActivity) : y {
        override fun onComplete(settings: x?) {
            if (settings == null) return
            val errors = settings.a ?: return
            activity.powerSaveModeButton.isEnabled = errors.any { it.type == q_2.POWER_SAVER_MODE_ENABLED }
            activity.backgroundRestrictionButton.isEnabled = errors.any { it.type == q_2.BACKGROUND_RESTRICTION_ENABLED }
            activity.locationPermissionButton.isEnabled = errors.any { it.type == q_2.LOCATION_PERMISSION_DENIED }
            activity.batteryOptimizationButton.isEnabled = errors.any { it.type == q_2.BATTERY_OPTIMIZATION_ENABLED }
            activity.onePlusDeepOptimizationButton.isEnabled = errors.firstOrNull { it.type == q_2.ONE_PLUS_DEEP_OPTIMIZATION }?.let {
                if (it is GallevoResolvableError) {
                    activity.onePlusDeepOptimizationButton.setOnClickListener { _ ->
                        run {
                            activity.startActivity(it.navigableIntent)
                            activity.finish()
                        }
                    }
                    true
                } else {
                    false
                }
            } ?: false
            activity.locationSettingButton.isEnabled = errors.any { it.type == q_2.LOCATION_SETTINGS_ERROR }
            activity.wifiScanningButton.isEnabled = errors.any { it.type == q_2.WIFI_SCANNING_DISABLED }
            activity.googlePlaySettingsButton.isEnabled = errors.any { it.type == q_2.GOOGLE_PLAY_SETTINGS_ERROR }
            activity.activityRecognitionButton.isEnabled = errors.any { it.type == q_2.ACTIVITY_RECOGNITION_PERMISSION_DENIED }
            activity.overlayButton.isEnabled = errors.any { it.type == q_2.OVERLAY_PERMISSION_DENIED }

            settings.a.forEach { error ->
                Timber.tag("DriveSDK").e("error ${error.type}")
            }
            settings.b.forEach { warning ->
                Timber.tag("DriveSDK").w("warning ${warning.a}")
            }

            activity.driveManager.setHasErrors(settings.a.isNotEmpty())
            activity.driveManager.setHasWarnings(settings.b.isNotEmpty())
        }
    }
}
