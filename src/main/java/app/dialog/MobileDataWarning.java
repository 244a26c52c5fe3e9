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

import i.a.a.g_2;

import java.util.concurrent.TimeUnit;

public class MobileDataWarning extends PermissionChecker {

    public MobileDataWarning(Activity activity, PermissionChecker.PermissionCallback callback) {
        super(activity, callback);
    }

    @Override
    public boolean shouldCheck() {
        return !DialogPrefs.isMobileDataUnchecked() && !n.a.d.a(TimeUnit.MINUTES, 10L, "ONCE_REMEMBER_LAST_SEEN_MOBILE_DATA_DIALOG");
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

        return AppHelper.isMobileDataEnabled(activity);
    }

    @Override
    public void showPrompt() {
        g_2.a mobileDataBuilder = new g_2.a(activity);

        mobileDataBuilder.K = false;
        mobileDataBuilder.L = false;
        mobileDataBuilder.d(StringIds.service_dialog_options_3g_off_title);
        mobileDataBuilder.a(LayoutIds.dialog_mobile_data_popup, false);
        mobileDataBuilder.c(StringIds.service_dialog_settings);
        mobileDataBuilder.b(StringIds.dismiss);
        mobileDataBuilder.z = (dialog, which) -> {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
            activity.startActivity(intent);
            CheckBox dontShowAgainCb = dialog.c.s.findViewById(ViewIds.dont_show_warning_check_box_mobile_data);
            DialogPrefs.setMobileDataUnchecked(dontShowAgainCb.isChecked());
        };
        mobileDataBuilder.A = (dialog, which) -> {
            CheckBox dontShowAgainCb = dialog.c.s.findViewById(ViewIds.dont_show_warning_check_box_mobile_data);
            DialogPrefs.setMobileDataUnchecked(dontShowAgainCb.isChecked());

            notifyCallback();
        };
        g_2 mobileDataDialog = new g_2(mobileDataBuilder);

        replaceDialog(mobileDataDialog);
        n.a.d.c("ONCE_REMEMBER_LAST_SEEN_MOBILE_DATA_DIALOG");
    }

}
