/*
 * Binds the iOS app-management screen's views onto its fragment and connects the four age-rating
 * labels to click handlers. Each handler opens a confirmation dialog that carries a listener for
 * its own rating. The constructor finds every view by resource id and stores it on the fragment.
 * It also keeps the four clickable views in its own fields so unbind can detach their listeners.
 * Only the 4+ label can put an extra prompt in front of the rating dialog; unbind must run once,
 * and a second call throws because the target is already cleared.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallenia.safepath.family.core.data.model.DeviceBlockMode;

import com.afollestad.materialdialogs.MaterialDialog;
import app.family.control.core.common.R;
import app.dialog.IosBlockModeConfirmDialog;
import app.parental.controls.BlockRate4Listener;
import app.parental.controls.BlockRate9Listener;
import app.parental.controls.BlockRate12Listener;
import app.parental.controls.BlockRate17Listener;
import app.settings.DialogPrefs;

public class ParentalControlsManageIosAppsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields receive the views; it is set to null by unbind, and that null is how a
     * repeated unbind is detected.
     */
    public ParentalControlsManageIosAppsFragment target;
    /**
     * The clickable rating views are held here only so unbind can remove their click listeners;
     * the fragment's own TextView fields for the same views are cleared separately.
     */
    public View rating4View;
    public View rating9View;
    public View rating12View;
    public View rating17View;

    public ParentalControlsManageIosAppsFragment_ViewBinding(final ParentalControlsManageIosAppsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time when the id is missing or the view has another
        // type, and the quoted field name appears in the error. So a layout change that drops or
        // retypes one of these views breaks at once instead of leaving a null field.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.blockAllAppsSwitch = Utils.findRequiredViewAsType(source, R.id.parental_controls_manage_ios_apps_block_all_switch, "field 'blockAllAppsSwitch'", SwitchCompat.class);
        target.blockAppsInstallationSwitch = Utils.findRequiredViewAsType(source, R.id.parental_controls_manage_ios_apps_block_installation_new_apps_purchases_switch, "field 'blockAppsInstallationSwitch'", SwitchCompat.class);
        target.blockInAppPurchasesSwitch = Utils.findRequiredViewAsType(source, R.id.parental_controls_manage_ios_apps_block_in_app_purchases_switch, "field 'blockInAppPurchasesSwitch'", SwitchCompat.class);
        target.blockByRatingTitleTextView = Utils.findRequiredViewAsType(source, R.id.parental_controls_manage_ios_apps_block_by_rating_restriction_title_text_view, "field 'blockByRatingTitleTextView'", TextView.class);
        target.blockByRatingSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.parental_controls_manage_ios_apps_block_by_rating_restriction_subtitle_text_view, "field 'blockByRatingSubtitleTextView'", TextView.class);
        target.blockByRatingDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.apps_block_by_rating_restriction_description_text_view, "field 'blockByRatingDescriptionTextView'", TextView.class);
        // Each rating label is found once as a plain View and then cast for the fragment field, so
        // the field and the click listener share the same instance.
        view = Utils.findRequiredView(source, R.id.parental_controls_manage_ios_apps_block_by_rating_4_text_view, "field 'blockByRating4Text' and method 'rate4Clicked'");
        target.blockByRating4Text = Utils.castView(view, R.id.parental_controls_manage_ios_apps_block_by_rating_4_text_view, "field 'blockByRating4Text'", TextView.class);
        rating4View = view;
        // The debouncing listener ignores a second click that arrives before its pending reset
        // runs, so a fast double tap opens one dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The rating dialog is built before the branch because both paths need it. It is
                // either shown directly or handed to the extra prompt's confirm callback.
                IosBlockModeConfirmDialog confirmDialog = new IosBlockModeConfirmDialog(target.getContext(), target.isAllowAll(), new BlockRate4Listener(target));
                // Switching to the 4+ rating asks for confirmation first, unless it is already selected or the prompt is disabled
                if (target.blockMode != DeviceBlockMode.BLOCK_RATE_4 && !DialogPrefs.isShowBlockIosConfirmation4PlusAppsDialog()) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(target.getContext());
                    builder.cancelable(false);
                    builder.canceledOnTouchOutside(false);
                    builder.customView(R.layout.dialog_block_ios_confirmation_popup, false);
                    builder.positiveText(R.string.parental_control_block_4_plus_apps_confirmation_positive_button);
                    builder.negativeText(R.string.parental_control_block_4_plus_apps_confirmation_negative_button);
                    // onBlockConfirmed receives the rating dialog built above together with the
                    // prompt's own callback arguments; onBlockCancelled is wired without it.
                    builder.onPositive((dialog, which) -> ParentalControlsManageIosAppsFragment.onBlockAllConfirmed(confirmDialog, dialog, which));
                    builder.onNegative(ParentalControlsManageIosAppsFragment::onBlockAllDismissed);
                    // The message is set only after construction because its text view is reached
                    // through the built dialog object. The content string takes the app name as
                    // its format argument.
                    MaterialDialog blockDialog = builder.build();
                    ((TextView) blockDialog.getCustomView().findViewById(R.id.parental_controls_block_mode_ios_confirmation_dialog_text_view))
                        .setText(target.getString(R.string.parental_control_block_4_plus_apps_confirmation_content,
                            target.getString(R.string.app_name)));
                    blockDialog.show();
                } else {
                    // Reached when 4+ is already the current mode or the skip preference is set,
                    // so the rating dialog appears with no extra prompt.
                    confirmDialog.show();
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.parental_controls_manage_ios_apps_block_by_rating_9_text_view, "field 'blockByRating9Text' and method 'rate9Clicked'");
        target.blockByRating9Text = Utils.castView(view, R.id.parental_controls_manage_ios_apps_block_by_rating_9_text_view, "field 'blockByRating9Text'", TextView.class);
        rating9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The 9+, 12+ and 17+ labels never get the extra prompt; each shows the rating
                // dialog straight away with its own listener.
                new IosBlockModeConfirmDialog(target.getContext(), target.isAllowAll(), new BlockRate9Listener(target)).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.parental_controls_manage_ios_apps_block_by_rating_12_text_view, "field 'blockByRating12Text' and method 'rate12Clicked'");
        target.blockByRating12Text = Utils.castView(view, R.id.parental_controls_manage_ios_apps_block_by_rating_12_text_view, "field 'blockByRating12Text'", TextView.class);
        rating12View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                new IosBlockModeConfirmDialog(target.getContext(), target.isAllowAll(), new BlockRate12Listener(target)).show();
            }
        });
        view = Utils.findRequiredView(source, R.id.parental_controls_manage_ios_apps_block_by_rating_17_text_view, "field 'blockByRating17Text' and method 'rate17Clicked'");
        target.blockByRating17Text = Utils.castView(view, R.id.parental_controls_manage_ios_apps_block_by_rating_17_text_view, "field 'blockByRating17Text'", TextView.class);
        rating17View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                new IosBlockModeConfirmDialog(target.getContext(), target.isAllowAll(), new BlockRate17Listener(target)).show();
            }
        });
        // The badge image is bound without any click handler, so unbind only clears its field.
        target.blockByRatingBadge = Utils.findRequiredViewAsType(source, R.id.parental_controls_manage_ios_apps_block_by_rating_badge_image_view, "field 'blockByRatingBadge'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the method null the field first and still clear the fragment's views
        // through it.
        ParentalControlsManageIosAppsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swipeRefreshLayout = null;
        target.blockAllAppsSwitch = null;
        target.blockAppsInstallationSwitch = null;
        target.blockInAppPurchasesSwitch = null;
        target.blockByRatingTitleTextView = null;
        target.blockByRatingSubtitleTextView = null;
        target.blockByRatingDescriptionTextView = null;
        target.blockByRating4Text = null;
        target.blockByRating9Text = null;
        target.blockByRating12Text = null;
        target.blockByRating17Text = null;
        target.blockByRatingBadge = null;

        // Listeners are detached before the references are dropped, so the views stop holding
        // anonymous listeners that capture the fragment.
        rating4View.setOnClickListener(null);
        rating4View = null;
        rating9View.setOnClickListener(null);
        rating9View = null;
        rating12View.setOnClickListener(null);
        rating12View = null;
        rating17View.setOnClickListener(null);
        rating17View = null;
    }
}
