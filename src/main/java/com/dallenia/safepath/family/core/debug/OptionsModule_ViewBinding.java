/*
 * Finds OptionsModule's views by id, stores them into its fields and attaches listeners. The
 * analytics switch writes a preference and shows a toast. The crashlytics button flips a
 * preference and then restarts the app. The subscriptions button opens InAppSubscriptionActivity.
 * The views are kept here so unbind can detach the listeners, and unbind may succeed only once.
 */
package com.dallenia.safepath.family.core.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import butterknife.Unbinder;

import app.resources2.ResourceIds2;
import app.settings.DeviceSettings;

import com.dallenia.safepath.family.core.debug.billing.InAppSubscriptionActivity;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OptionsModule_ViewBinding implements Unbinder {

    public OptionsModule target;
    public View analyticsEventsSwitchView;
    public View crashlyticsButtonView;
    public View testInAppSubscriptionsButtonView;

    public OptionsModule_ViewBinding(final OptionsModule target, final View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the inflated layout; the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, ResourceIds2.debug_options_analytics_events_switch, "field 'analyticsEventsSwitch' and method 'onAnalyticsDebuggingSwitchChanged'");
        target.analyticsEventsSwitch = Utils.castView(view, ResourceIds2.debug_options_analytics_events_switch, "field 'analyticsEventsSwitch'", Switch.class);
        // Kept so unbind can remove the checked-change listener later.
        analyticsEventsSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(
                    final CompoundButton button,
                    final boolean isChecked) {
                // Each toggle writes the new state asynchronously with apply and confirms it with
                // a toast in the target's context.
                DeviceSettings.preferences.edit().putBoolean("safepath-analytics-events-logging", isChecked).apply();
                Toast.makeText(target.context, "Analytics Logging Changed Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        view = Utils.findRequiredView(source, ResourceIds2.debug_options_firebase_crashlytics_switch, "field 'crashlyticsButton' and method 'onCrashlyticsButtonClicked'");
        target.crashlyticsButton = Utils.castView(view, ResourceIds2.debug_options_firebase_crashlytics_switch, "field 'crashlyticsButton'", Button.class);
        crashlyticsButtonView = view;
        // A DebouncingOnClickListener drops repeat clicks that arrive too close together, so a
        // double tap does not run the toggle twice.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(final View clickedView) {
                // Flips the stored flag, treating a missing value as false, so the first press
                // stores true.
                if (DeviceSettings.preferences.getBoolean("PREFS_CRASHLYTICS", false)) {
                    DeviceSettings.preferences.edit().putBoolean("PREFS_CRASHLYTICS", false).apply();
                } else {
                    DeviceSettings.preferences.edit().putBoolean("PREFS_CRASHLYTICS", true).apply();
                }
                // commit() writes synchronously, and it runs just before the process is ended
                // below, so the preference write is persisted first.
                DeviceSettings.preferences.edit().commit();

                // Relaunch the app and end the current process
                Context context = target.context;
                String packageName = context.getPackageName();
                // The result is null when the package has no launchable activity, and that case
                // throws instead of relaunching.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent == null) {
                    throw new IllegalStateException("Unable to determine default activity for "
                            + packageName
                            + ". Does an activity specify the DEFAULT category in its intent filter?");
                }
                // These flags start the launch activity in a new task and clear the old task's
                // activities.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
                // The activity is finished only when the stored context is an Activity; for any
                // other context this step is skipped.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                // Ending the process makes the relaunched app start in a fresh process that reads
                // the new flag.
                Runtime.getRuntime().exit(0);
            }
        });
        // The title view gets no listener, so unbind only has to null its field.
        target.crashlyticsTitleView = Utils.findRequiredView(source, ResourceIds2.debug_options_firebase_crashlytics_title, "field 'crashlyticsTitleView'");
        view = Utils.findRequiredView(source, ResourceIds2.debug_options_test_in_app_subscriptions_button, "method 'onTestInAppSubscriptionsButtonClicked'");
        testInAppSubscriptionsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(final View clickedView) {
                Intent intent = new Intent(target.context, InAppSubscriptionActivity.class);
                target.context.startActivity(intent);
            }
        });
    }

    @Override
    public void unbind() {
        OptionsModule target = this.target;
        // A second call to unbind throws because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.analyticsEventsSwitch = null;
            target.crashlyticsButton = null;
            // These assignments drop the target's view references; the listeners are removed next.
            target.crashlyticsTitleView = null;

            ((CompoundButton) analyticsEventsSwitchView).setOnCheckedChangeListener(null);
            analyticsEventsSwitchView = null;
            crashlyticsButtonView.setOnClickListener(null);
            crashlyticsButtonView = null;
            testInAppSubscriptionsButtonView.setOnClickListener(null);
            testInAppSubscriptionsButtonView = null;
        }
    }
}
