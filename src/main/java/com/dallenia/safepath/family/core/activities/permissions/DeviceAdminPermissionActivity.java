/*
 * Asks the user to grant device-admin rights, in two modes chosen by whether
 * EXTRA_DEVICE_ADMIN_EXPLICITLY_SHOW is present. Without the extra, the screen is part of
 * parental-controls setup: it marks the Once tag, uses the parental-controls layout, builds styled
 * text with an optional help link, and on finishing returns result 1 with the device extras it was
 * launched with. With the extra, it uses the plain layout, the activate button first requests two
 * phone permissions, and finishing just closes. Both modes open the system add-admin screen
 * through AdminReceiver and close on resume once AppHelper.isSessionActive reports true.
 */
package com.dallenia.safepath.family.core.activities.permissions;

import app.resources2.ResourceIds2;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import app.family.animation.NoUnderlineClickableSpan;
import app.family.repository.AppConfiguration;
import app.di.factory.AppHelper;
import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.safezone.logging.LoggingErrorConsumer;
import app.setup.PermissionStatusActivity;
import app.access.AdminReceiver;
import app.access.PermissionChecker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import jonathanfinerty.once.Once;

public class DeviceAdminPermissionActivity extends PermissionStatusActivity {

    @BindView(ResourceIds2.device_admin_permission_first_text_view)
    public TextView firstSectionDescriptionTextView;

    @BindView(ResourceIds2.device_admin_permission_second_description_text_view)
    public TextView secondSectionDescriptionTextView;

    /**
     * Lazy, so the RxPermissions instance is obtained only on the first get() call, which happens
     * in the explicit-mode button handler.
     */
    @Inject public dagger.Lazy<RxPermissions> permissionsProvider;
    @Inject public PermissionChecker permissionHelper;
    /**
     * Supplies the help page URL that decides whether the link is added and what the link opens.
     */
    @Inject public AppConfiguration helpUrlProvider;
    /**
     * True when the explicit-show extra was present. It picks the layout, the button behaviour and
     * how finishWithResult ends.
     */
    public boolean explicitlyShown = false;
    /**
     * Holds the permission request subscription; onDestroy disposes it so results stop being
     * delivered after destruction.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);

        super.onCreate(savedInstanceState);

        // Only the extra's presence counts, not its value. The Once mark is set only in setup
        // mode.
        if (getIntent().hasExtra("EXTRA_DEVICE_ADMIN_EXPLICITLY_SHOW")) {
            explicitlyShown = true;
        } else {
            Once.markDone("ONCE_DEVICE_ADMIN_PERMISSION_SHOWN");
        }

        setContentView(explicitlyShown ? LayoutIds.activity_device_admin_permission : LayoutIds.activity_device_admin_permission_parental_controls);
        ButterKnife.bind(this);

        // The styled text is built only for the setup-mode layout.
        if(!explicitlyShown) {
            SpannableStringBuilder builderSectionOne = new SpannableStringBuilder();
            SpannableString boldDescription = new SpannableString(getString(ResourceIds3.device_admin_permission_uninstall_description0));
            // The colour span covers the whole first string; the second string follows after a
            // space with default styling.
            boldDescription.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, ColorResources.I)), 0, boldDescription.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString normalDescription = new SpannableString(getString(ResourceIds3.device_admin_permission_uninstall_description1));
            builderSectionOne.append(boldDescription).append(' ').append(normalDescription);
            firstSectionDescriptionTextView.setText(builderSectionOne);

            SpannableStringBuilder builderSectionTwo = new SpannableStringBuilder();
            SpannableString title = new SpannableString(getString(ResourceIds3.device_admin_permission_lock_wipe_description0));
            builderSectionTwo.append(title);

            // the help link is only added when a help page URL is available
            if (!TextUtils.isEmpty(helpUrlProvider.getPageFaqUrl2())) {
                // The URL is read again on each click rather than captured, so the link opens
                // whatever getPageFaqUrl2 returns at that moment.
                SpannableString link = new SpannableString(getString(ResourceIds3.device_admin_permission_lock_wipe_description1));
                link.setSpan(new NoUnderlineClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(helpUrlProvider.getPageFaqUrl2()));
                        startActivity(intent);
                    }
                }, 0, link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderSectionTwo.append(' ').append(link);
            }

            // The second view is bound optionally and may be null if the layout lacks it.
            // LinkMovementMethod is what lets the clickable span receive taps.
            if (secondSectionDescriptionTextView != null) {
                secondSectionDescriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
                secondSectionDescriptionTextView.setText(builderSectionTwo);
            }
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

        // Checked on every resume, including the return from the system admin screen, so the
        // screen closes by itself once the session is active.
        if (AppHelper.isSessionActive()) {
            finishWithResult();
        }
    }

    public void onRequestDeviceAdminPermissionButtonClicked() {
        if (explicitlyShown) {
            // onPermissionResult opens the add-admin screen for any emitted result, granted or
            // not. Errors go to LoggingErrorConsumer.
            disposables.add(permissionsProvider.get().request("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE")
                    .subscribe(admin -> onPermissionResult(admin), LoggingErrorConsumer.INSTANCE));
        } else {
            // In setup mode the add-admin screen opens directly; the outcome is observed in
            // onResume, not through an activity result.
            startActivity(AdminReceiver.buildAddAdminIntent(this));
        }
    }

    public void onSetLaterButtonClicked() {
        finishWithResult();
    }

    public void onPermissionResult(Boolean admin) {
        startActivity(AdminReceiver.buildAddAdminIntent(DeviceAdminPermissionActivity.this));
    }

    /**
     * In setup mode, the udid, platform and setup-type extras from the launch intent are echoed
     * back under result code 1, the code ParentalControlsManagementActivity.onActivityResult
     * accepts.
     */
    public final void finishWithResult() {
        if (explicitlyShown) {
            finish();
        } else {
            Intent intentResult = new Intent();
            intentResult.putExtra("EXTRA_DEVICE_UDID", getIntent().getStringExtra("EXTRA_DEVICE_UDID"));
            intentResult.putExtra("EXTRA_DEVICE_PLATFORM", getIntent().getStringExtra("EXTRA_DEVICE_PLATFORM"));
            intentResult.putExtra("EXTRA_REQUEST_SETUP_TYPE", getIntent().getSerializableExtra("EXTRA_REQUEST_SETUP_TYPE"));

            setResult(1, intentResult);
            finish();
        }
    }

    @Override public void initViews() {

    }
}
