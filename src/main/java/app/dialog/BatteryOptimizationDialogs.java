/*
 * Prompts the user to exempt the app from Android battery optimizations and sends them to the
 * system screen for it. showIfNeeded decides whether to prompt through shouldShowPrompt. That
 * check combines a stored "never" preference, a ten-minute Once window, the current exemption
 * state, whether location is tracked for the device, and a price-plan check. The main dialog and
 * the follow-up "never" dialog are each built once, cached in fields and reused on later calls.
 * dismissListener is told when the flow ends, whether or not a dialog was shown, so a caller can
 * chain its next step.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.StringIds;
import app.ViewIds;
import app.analytics.AnalyticsManager;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.util.DeviceUtils;

import com.dallenia.safepath.family.core.data.model.Device;


import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.TimeUnit;

public class BatteryOptimizationDialogs {

    /**
     * Notified when the prompt flow finishes: on dismissal of a dialog, or at once when no prompt
     * is needed. It may be null, and every call site checks for that.
     */
    public DismissListener dismissListener;

    public AppCompatActivity activity;
    public SharedPreferences prefs;
    public AnalyticsManager analytics;
    public DeviceRepository deviceProvider;
    /**
     * Asked by isBatteryOptimizationNeeded whether the current device's location is being tracked.
     */
    public DeviceLocationChecker preferencesHelper;
    /**
     * Queried with the device's type; its blocking answer is the last gate on the prompt.
     */
    public PricePlanGateway settingsChecker;

    /**
     * Built on the first showIfNeeded call that needs a prompt, then reused, so its button
     * handlers are bound only once.
     */
    public MaterialDialog batteryDialog;
    /**
     * Created on the first tap of the main dialog's never button and reused on later taps.
     */
    public MaterialDialog neverOptimizeDialog;

    /**
     * Constructor
     */
    public BatteryOptimizationDialogs(AppCompatActivity activity, SharedPreferences prefs, AnalyticsManager analytics, DeviceRepository deviceProvider,
                                      DeviceLocationChecker preferencesHelper, PricePlanGateway settingsChecker) {
        this.activity = activity;
        this.prefs = prefs;
        this.analytics = analytics;
        this.deviceProvider = deviceProvider;
        this.preferencesHelper = preferencesHelper;
        this.settingsChecker = settingsChecker;
    }

    /**
     * Shows the main prompt when shouldShowPrompt allows it. Otherwise it signals dismissListener
     * straight away, so a chain of startup prompts keeps moving.
     */
    public void showIfNeeded() {
        if (shouldShowPrompt()) {
            if (batteryDialog == null) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.customView(LayoutIds.dialog_ignore_battery_optimizations, true);
                // Marking the Once tag on show starts the ten-minute window that shouldShowPrompt
                // checks under the same tag. A reopen within that window is skipped.
                builder.showListener(dialog -> {
                    analytics.logEventOrPageView("IgnoreBatteryOptimizationsPrompt", false);
                    jonathanfinerty.once.Once.markDone("ONCE_REMEMBER_LAST_SEEN_IGNORE_BATTERY_OPTIMIZATIONS_DIALOG");
                });
                builder.dismissListener(dialog -> {
                    if (dismissListener != null) {
                        dismissListener.onDismissed();
                    }
                });

                batteryDialog = builder.build();

                View v = batteryDialog.getCustomView();

                // With no custom view, the dialog is still shown but none of its buttons get
                // handlers.
                if (v != null) {
                    final TextView descriptionTextView = v.findViewById(ViewIds.description_text_view);
                    descriptionTextView.setText(Html.fromHtml(activity.getString(StringIds.ignore_battery_optimization_popup_description, activity.getString(StringIds.app_name))));

                    final Button bsNeutral = v.findViewById(ViewIds.neutral_button);
                    // Dismissing first fires dismissListener; only then is the system exemption
                    // request started.
                    bsNeutral.setOnClickListener((view) -> { // change
                        batteryDialog.dismiss();
                        analytics.logEventOrPageView("IgnoreBatteryOptimizationsChangeBtn", false);
                        requestIgnoreOptimizations();
                    });

                    final Button bsNegative = v.findViewById(ViewIds.negative_button);
                    bsNegative.setOnClickListener((view) -> { // never
                        // The listener is cleared before dismissing, so the caller is not told the
                        // flow ended here; the never dialog's own dismiss listener reports it
                        // instead. Because batteryDialog is cached, it stays without that listener
                        // on later showings.
                        batteryDialog.setOnDismissListener(null);
                        batteryDialog.dismiss();
                        analytics.logEventOrPageView("IgnoreBatteryOptimizationsNeverBtn", false);
                        if (neverOptimizeDialog == null) {
                            MaterialDialog.Builder builderNever = new MaterialDialog.Builder(activity);
                            builderNever.title(StringIds.ignore_battery_optimization_never_popup_title);
                            builderNever.content(activity.getString(StringIds.ignore_battery_optimization_never_popup_description, activity.getString(StringIds.app_name)));
                            builderNever.negativeText(StringIds.ignore_battery_optimization_never_popup_positive_button);
                            // The negative action stores the never preference, which makes
                            // shouldShowPrompt return false on every later call.
                            builderNever.onNegative((dlg, which) -> {
                                analytics.logEventOrPageView("NeverIgnoreBatteryOptimizationsNeverBtn", false);
                                prefs.edit().putBoolean("PREFS_IGNORE_BATTERY_OPTIMIZATION_NEVER", true).apply();
                            });
                            builderNever.positiveText(StringIds.cancel);
                            builderNever.onPositive((dlg, whichAlt) -> {
                                analytics.logEventOrPageView("NeverIgnoreBatteryOptimizationsCancelBtn", false);
                            });
                            builderNever.showListener(dlg -> {
                                analytics.logEventOrPageView("NeverIgnoreBatteryOptimizationsPrompt", false);
                            });
                            builderNever.dismissListener(dlg -> {
                                if (dismissListener != null) {
                                    dismissListener.onDismissed();
                                }
                            });
                            neverOptimizeDialog = builderNever.build();
                        }
                        // Skips showing on a finishing activity or when the never dialog is
                        // already visible, for example after a double tap.
                        if (!activity.isFinishing() && !neverOptimizeDialog.isShowing()) {
                            neverOptimizeDialog.show();
                        }
                    });

                    final Button bsPositive = v.findViewById(ViewIds.positive_button);
                    // Only dismisses, which lets dismissListener fire; the Once window then keeps
                    // the prompt away for ten minutes.
                    bsPositive.setOnClickListener((view) -> { // another time
                        batteryDialog.dismiss();
                        analytics.logEventOrPageView("IgnoreBatteryOptimizationsAnotherTimeBtn", false);
                    });
                }
            }

            // Reached both right after building and on reuse. The guard avoids showing on a
            // finishing activity or showing twice.
            if (!activity.isFinishing() && !batteryDialog.isShowing()) {
                batteryDialog.show();
            }
        } else {
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        }
    }

    /**
     * Does nothing when the package is already exempt. Otherwise it sends the system request with
     * a "package:" URI for this app. If no activity handles that action, it opens the general
     * battery-optimization settings list instead.
     */
    public void requestIgnoreOptimizations() {
        String packageName = activity.getPackageName();
        PowerManager pm = DeviceUtils.getPowerManager(activity);
        if (!pm.isIgnoringBatteryOptimizations(packageName)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + packageName));
            try {
                activity.startActivity(intent);
                // Logged only when startActivity returned without throwing.
                analytics.logEventOrPageView("IgnoreBatteryOptimizationsSystemPrompt", false);
            } catch (ActivityNotFoundException e) {
                u.a.a.d.b(e);
                // fallback: open the battery optimization settings.
                Intent batterySaverIntent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                activity.startActivity(batterySaverIntent);
            }
        }
    }

    /**
     * Returns true only when all three hold: the app is not yet exempt, location is tracked for
     * the device from deviceProvider, and the price plan allows tracking for that device's type.
     * blockingGet holds the calling thread until the plan answer arrives.
     */
    public boolean isBatteryOptimizationNeeded() {
        String packageName = activity.getPackageName();
        PowerManager pm = DeviceUtils.getPowerManager(activity);
        boolean ignoringBatteryOptimization = pm.isIgnoringBatteryOptimizations(packageName);
        Device smartphoneDevice = deviceProvider.get();
        boolean isTrackingLocation = preferencesHelper.isTrackingLocation(smartphoneDevice);
        boolean pricePlanCheck = (Boolean) settingsChecker.canTrack(smartphoneDevice.getType()).blockingGet();
        return !ignoringBatteryOptimization && isTrackingLocation && pricePlanCheck;
    }

    /**
     * Either the never preference or a showing within the last ten minutes suppresses the prompt.
     * Because && short-circuits, the device and plan checks run only when neither applies.
     * Example: the dialog was shown 4 minutes ago, so alreadySeen is true and the method returns
     * false without querying the plan.
     */
    public boolean shouldShowPrompt() {
        boolean never = prefs.getBoolean("PREFS_IGNORE_BATTERY_OPTIMIZATION_NEVER", false);
        boolean alreadySeen = jonathanfinerty.once.Once.beenDone(TimeUnit.MINUTES, 10L, "ONCE_REMEMBER_LAST_SEEN_IGNORE_BATTERY_OPTIMIZATIONS_DIALOG");
        return !(never || alreadySeen) && isBatteryOptimizationNeeded();
    }

    /**
     * Delegates to requestIgnoreOptimizations unchanged.
     */
    public void requestIgnoreBatteryOptimizations() {
        requestIgnoreOptimizations();
    }

    /**
     * Returns exactly what shouldShowPrompt returns, including the blocking plan query it may run.
     */
    public boolean isPromptSuppressed() {
        return shouldShowPrompt();
    }
}
