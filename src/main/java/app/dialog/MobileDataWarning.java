/*
 * Permission-check step that warns when mobile data is off and offers the system data-usage
 * screen. It runs only if the user has not ticked don't-show-again and was not shown it in the
 * past ten minutes. It is supported only when that settings activity resolves, and skippable when
 * mobile data is already on. Showing the prompt marks its Once tag, which starts the ten-minute
 * window.
 */
package app.dialog;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;

import app.resources2.LayoutIds;
import app.StringIds;
import app.ViewIds;
import app.di.factory.AppHelper;
import app.settings.DialogPrefs;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.concurrent.TimeUnit;

public class MobileDataWarning extends PermissionChecker {

    public MobileDataWarning(Activity activity, PermissionChecker.PermissionCallback callback) {
        super(activity, callback);
    }

    @Override
    public boolean shouldCheck() {
        // Example: the prompt was handed over 3 minutes ago, so beenDone is true and this returns
        // false.
        return !DialogPrefs.isMobileDataUnchecked() && !jonathanfinerty.once.Once.beenDone(TimeUnit.MINUTES, 10L, "ONCE_REMEMBER_LAST_SEEN_MOBILE_DATA_DIALOG");
    }

    @Override
    public boolean isSupported() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));

        return AppHelper.canResolveIntent(activity, intent);
    }

    @Override
    public boolean isSkippable() {
        u.a.a.d.a("isMobileDataEnabled: %s", new Object[]{AppHelper.isMobileDataEnabled(activity)});

        // Mobile data is queried twice, once for the log line and once for the result.
        return AppHelper.isMobileDataEnabled(activity);
    }

    @Override
    public void showPrompt() {
        MaterialDialog.Builder mobileDataBuilder = new MaterialDialog.Builder(activity);

        mobileDataBuilder.cancelable(false);
        mobileDataBuilder.canceledOnTouchOutside(false);
        mobileDataBuilder.title(StringIds.service_dialog_options_3g_off_title);
        mobileDataBuilder.customView(LayoutIds.dialog_mobile_data_popup, false);
        mobileDataBuilder.positiveText(StringIds.service_dialog_settings);
        mobileDataBuilder.negativeText(StringIds.dismiss);
        // Opens the data-usage screen and stores the checkbox state, but does not notify the
        // callback.
        mobileDataBuilder.onPositive((dialog, which) -> {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            activity.startActivity(intent);
            CheckBox dontShowAgainCb = dialog.getCustomView().findViewById(ViewIds.dont_show_warning_check_box_mobile_data);
            DialogPrefs.setMobileDataUnchecked(dontShowAgainCb.isChecked());
        });
        mobileDataBuilder.onNegative((dialog, which) -> {
            CheckBox dontShowAgainCb = dialog.getCustomView().findViewById(ViewIds.dont_show_warning_check_box_mobile_data);
            DialogPrefs.setMobileDataUnchecked(dontShowAgainCb.isChecked());

            // Only the dismiss path notifies the callback.
            notifyCallback();
        });
        MaterialDialog mobileDataDialog = mobileDataBuilder.build();

        replaceDialog(mobileDataDialog);
        // Marked once the dialog is handed to replaceDialog, so the ten-minute window in
        // shouldCheck starts then.
        jonathanfinerty.once.Once.markDone("ONCE_REMEMBER_LAST_SEEN_MOBILE_DATA_DIALOG");
    }

}
