/*
 * Lets a parent view and change app-blocking settings for one device, keyed by the UDID passed in
 * the arguments. Each resume loads the device's settings through FamilyControlService and draws
 * the three switches, four rating buttons and description. The switch listeners are detached while
 * this happens, so the drawing is not sent back to the server. A toggle or block-mode change calls
 * the service, and both its success and error paths end in loadBlockSettings, so the screen is
 * always redrawn from server state. All subscriptions share one CompositeDisposable tied to the
 * view and fragment lifecycle.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Setter;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import com.dallenia.safepath.family.core.data.model.DeviceBlockMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;
import io.reactivex.disposables.CompositeDisposable;
import app.family.control.core.common.R;
import app.resources2.ColorResources;
import app.resources2.DrawableResources;
import app.family.client.core.shared.IdResources;
import app.resources2.LayoutIds;
import app.family.client.core.shared.StringResources;
import app.resources2.StyleResources;
import app.analytics.AnalyticsManager;
import app.family.repository.FamilyControlService;
import app.dialog.IosBlockModeConfirmDialog;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.util.SchedulerProvider;
import app.settings.DialogPrefs;
import apptentive.ApptentiveTracker;
import app.base.ui.BaseFragment;
import app.parental.controls.BlockAllListener;
import app.di.factory.AppHelper;

public class ParentalControlsManageIosAppsFragment extends BaseFragment
{
    @BindView(R.id.list_swipe_refresh_layout) public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.parental_controls_manage_ios_apps_block_by_rating_badge_image_view)
    public ImageView blockByRatingBadge;
    @BindView(R.id.parental_controls_manage_ios_apps_block_by_rating_restriction_title_text_view)
    public TextView blockByRatingTitleTextView;
    @BindView(R.id.apps_block_by_rating_restriction_description_text_view)
    public TextView blockByRatingDescriptionTextView;
    @BindView(R.id.parental_controls_manage_ios_apps_block_by_rating_restriction_subtitle_text_view)
    public TextView blockByRatingSubtitleTextView;

    /**
     * Rating buttons in ascending order; loadBlockSettings selects every button up to and
     * including the blocked rating.
     */
    @BindView(R.id.parental_controls_manage_ios_apps_block_by_rating_4_text_view)
    public TextView blockByRating4Text;
    @BindView(R.id.parental_controls_manage_ios_apps_block_by_rating_9_text_view)
    public TextView blockByRating9Text;
    @BindView(R.id.parental_controls_manage_ios_apps_block_by_rating_12_text_view)
    public TextView blockByRating12Text;
    @BindView(R.id.parental_controls_manage_ios_apps_block_by_rating_17_text_view)
    public TextView blockByRating17Text;

    @BindView(R.id.parental_controls_manage_ios_apps_block_all_switch)
    public SwitchCompat blockAllAppsSwitch;
    @BindView(R.id.parental_controls_manage_ios_apps_block_in_app_purchases_switch)
    public SwitchCompat blockInAppPurchasesSwitch;
    @BindView(R.id.parental_controls_manage_ios_apps_block_installation_new_apps_purchases_switch)
    public SwitchCompat blockAppsInstallationSwitch;

    @Inject
    public SchedulerProvider schedulers;
    @Inject
    public FamilyControlService appsService;
    @Inject
    public AnalyticsManager analytics;
    @Inject
    public ApptentiveTracker trackerHelper;

    public Unbinder unbinder;
    /**
     * Holds every server subscription; it is cleared when the view goes away and disposed when the
     * fragment is destroyed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last block mode read from the server, with a missing mode stored as ALLOW_ALL; it stays null
     * until the first successful load.
     */
    public DeviceBlockMode blockMode;
    /**
     * Device key sent with every service call; it stays null when the fragment was created without
     * arguments.
     */
    public String deviceUdid;

    /**
     * Sets a view to full opacity when enabled, or dims it to 30% and disables it otherwise. The
     * description view is also hidden with GONE when disabled, so it takes no space.
     */
    public static final Setter<View, Boolean> rowEnabledSetter = (view, enabled, index) -> {
        view.setAlpha(enabled ? 1.0f : 0.3f);
        view.setEnabled(enabled);
        if (view.getId() == IdResources.apps_block_by_rating_restriction_description_text_view) {
            view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Styles all four rating buttons the same way: any of the four rating modes gets the enabled
     * background and white text, while ALLOW_ALL, BLOCK_ALL or any other mode gets the disabled
     * look. Which buttons look chosen is set separately through setSelected.
     */
    public static final Setter<TextView, DeviceBlockMode> ratingButtonSetter = (view, blockMode, index) -> {
        if (blockMode == DeviceBlockMode.BLOCK_RATE_4
            || blockMode == DeviceBlockMode.BLOCK_RATE_9
            || blockMode == DeviceBlockMode.BLOCK_RATE_12
            || blockMode == DeviceBlockMode.BLOCK_RATE_17) {
            view.setBackground(AppCompatResources.getDrawable(view.getContext(), DrawableResources.selector_button_round_background_ios_rating_enabled));
            view.setTextColor(ContextCompat.getColor(view.getContext(), ColorResources.text_white));
        } else {
            view.setBackground(AppCompatResources.getDrawable(view.getContext(), DrawableResources.selector_button_round_background_ios_rating_disabled));
            view.setTextColor(ContextCompat.getColor(view.getContext(), ColorResources.ios_rating_disabled_text));
        }
    };

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, and so before onCreate, which already logs through
        // the injected analytics field.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged once per fragment creation, not on every resume.
        analytics.logEventOrPageView("AgeRatingPgView", true);

        // Without arguments deviceUdid stays null, and every service call then receives null.
        if (getArguments() != null) {
            deviceUdid = getArguments().getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        final View view = inflater.inflate(LayoutIds.fragment_parental_controls_manage_ios_apps, container, false);
        unbinder = ButterKnife.bind(this, view);

        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        // Pulling down starts a server-side refresh rather than a plain reload.
        swipeRefreshLayout.setOnRefreshListener(this::refreshAppsFromServer);

        // Tapping the link part of the subtitle opens the age-ratings screen with a horizontal
        // slide.
        ClickableSpan learnMoreClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                new FragmentNavigator(ParentalControlsManageIosAppsFragment.this.getActivity())
                        .showWithTransition(
                                new ParentalControlsAppleAgeRatingsFragment(),
                                FragmentNavigator.Transition.SLIDE_HORIZONTAL
                        );
            }
        };

        SpannableString learnMore = new SpannableString(getString(StringResources.parental_controls_device_ios_block_by_rating_subtitle0));
        SpannableString subtitleLink = new SpannableString(getString(StringResources.parental_controls_device_ios_block_by_rating_subtitle1));

        // Only the second string is clickable; the first stays plain text, and the builder below
        // joins the two with one space.
        subtitleLink.setSpan(learnMoreClickableSpan, 0, subtitleLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder fullSubtitle = new SpannableStringBuilder()
                .append(learnMore)
                .append(" ")
                .append(subtitleLink);

        blockByRatingSubtitleTextView.setText(fullSubtitle);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        blockByRatingSubtitleTextView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume redraws the settings after the user returns from another
        // screen, such as the age-ratings page opened from the subtitle.
        loadBlockSettings();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose() also disposes anything added later, which suits the final teardown of the
        // fragment.
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // clear() rather than dispose() cancels pending calls but keeps the container accepting
        // new subscriptions, since the fragment may create a new view later.
        disposables.clear();
    }

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.title = getString(StringResources.parental_controls_manage_apps_toolbar_title);
        toolbarBuilder.showHomeUp = true;
        toolbarBuilder.apply();
    }

    /**
     * Stores the UDID under the same key that onCreate reads; the fragment must be built this way
     * for deviceUdid to be set.
     */
    public static ParentalControlsManageIosAppsFragment newInstance(String deviceUdid) {
        Bundle args = new Bundle();
        args.putString("EXTRA_DEVICE_UDID", deviceUdid);
        ParentalControlsManageIosAppsFragment fragment = new ParentalControlsManageIosAppsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Attaches all three switch listeners when enable is true and removes them all otherwise.
     * Callers detach the listeners before calling setChecked themselves, because a listener also
     * fires on programmatic changes and would then send the value to the server or open a dialog.
     */
    public final void setSwitchListeners(boolean enable) {
        if (enable) {
            blockAllAppsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {

                // The final confirm dialog is built first; it receives the new checked state and a
                // BlockAllListener wrapping this fragment.
                IosBlockModeConfirmDialog dialog = new IosBlockModeConfirmDialog(getContext(), isChecked,
                        new BlockAllListener(this, isChecked));

                // Turning blocking off, or having the stored flag set, skips the warning and shows
                // the confirm dialog at once; otherwise the warning below comes first. For
                // example, switching on with the flag unset shows the warning, and the confirm
                // dialog only appears after the positive button.
                if (DialogPrefs.isShowBlockIosConfirmationAllAppsDialog() || !isChecked){
                    dialog.show();
                    return;
                }

                MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
                builder.cancelable(false);
                builder.canceledOnTouchOutside(false);
                builder.customView(LayoutIds.dialog_block_ios_confirmation_popup, false);
                builder.positiveText(StringResources.parental_control_block_all_apps_confirmation_positive_button);
                builder.negativeText(StringResources.parental_control_block_all_apps_confirmation_negative_button);
                // Saves the checkbox state as the flag read above, so a checked box skips this
                // warning next time, then continues to the confirm dialog.
                builder.onPositive((materialDialog, action) -> {
                    CheckBox checkBox = (CheckBox) materialDialog.getCustomView().findViewById(IdResources.dont_show_warning_check_box_block_mode_ios_confirmation);
                    DialogPrefs.setShowBlockIosConfirmationAllAppsDialog(checkBox.isChecked());
                    dialog.show();
                });
                // Declining also saves the checkbox and then flips the switch back; the listeners
                // are removed around setChecked so the revert does not restart this flow.
                builder.onNegative((materialDialog, action) -> {
                    CheckBox checkBox = (CheckBox) materialDialog.getCustomView().findViewById(IdResources.dont_show_warning_check_box_block_mode_ios_confirmation);
                    DialogPrefs.setShowBlockIosConfirmationAllAppsDialog(checkBox.isChecked());

                    setSwitchListeners(false);
                    blockAllAppsSwitch.setChecked(!isChecked);
                    setSwitchListeners(true);
                });
                MaterialDialog confirmationDialog = builder.build();
                // The message view lives in the custom layout, so it is filled after build(), with
                // the app name substituted into the string.
                TextView messageTextView = (TextView) confirmationDialog.getCustomView().findViewById(IdResources.parental_controls_block_mode_ios_confirmation_dialog_text_view);
                messageTextView.setText(getString(StringResources.parental_control_block_all_apps_confirmation_content, getString(StringResources.app_name)));
                confirmationDialog.show();
            });

            blockAppsInstallationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Sends the new install-blocking value; progress shows on subscribe, and results
                // are handled on the main thread.
                disposables.add(
                        appsService.setBlockInstallNewApps(deviceUdid, isChecked)
                                .observeOn(schedulers.mainThread())
                                .subscribeOn(schedulers.computation())
                                .doOnSubscribe(disposable -> setProgressVisible(true))
                                .subscribe(
                                        () -> {
                                            u.a.a.d.a("udid:%s|Successfully updated BlockInstallNewApps", deviceUdid);
                                            // Reloads settings and stops the spinners after the
                                            // server accepts the change.
                                            reloadAfterRefresh();
                                        },
                                        e -> {
                                            u.a.a.d.a("udid:%s|Failed to update BlockInstallNewApps", deviceUdid);
                                            // showError also reloads settings, so after a failure
                                            // the switch returns to the server's value.
                                            showError(e);
                                        }
                                )
                );
            });

            // Same flow as the install switch, used here for in-app purchase blocking.
            blockInAppPurchasesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                disposables.add(
                        appsService.setBlockInAppPurchases(deviceUdid, isChecked)
                                .observeOn(schedulers.mainThread())
                                .subscribeOn(schedulers.computation())
                                .doOnSubscribe(disposable -> setProgressVisible(true))
                                .subscribe(() -> {
                                    u.a.a.d.a("udid:%s|Successfully updated BlockInAppPurchases", deviceUdid);
                                    reloadAfterRefresh();
                                }, e -> {
                                    u.a.a.d.a("udid:%s|Failed to update BlockInAppPurchases", deviceUdid);
                                    showError(e);
                                })
                );
            });

        } else {
            blockAllAppsSwitch.setOnCheckedChangeListener(null);
            blockAppsInstallationSwitch.setOnCheckedChangeListener(null);
            blockInAppPurchasesSwitch.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Handler pair for a warning dialog that uses the same checkbox id as the block-all warning:
     * confirming stores the checkbox under the four-plus confirmation flag and then opens the
     * given dialog.
     */
    public static void onBlockAllConfirmed(IosBlockModeConfirmDialog dialog, MaterialDialog materialDialog, DialogAction action) {
        CheckBox checkBox = (CheckBox) materialDialog.getCustomView().findViewById(IdResources.dont_show_warning_check_box_block_mode_ios_confirmation);
        DialogPrefs.setShowBlockIosConfirmation4PlusAppsDialog(checkBox.isChecked());
        dialog.show();
    }

    /**
     * Dismissing stores the checkbox the same way but opens nothing.
     */
    public static void onBlockAllDismissed(MaterialDialog materialDialog, DialogAction action) {
        CheckBox checkBox = (CheckBox) materialDialog.getCustomView().findViewById(IdResources.dont_show_warning_check_box_block_mode_ios_confirmation);
        DialogPrefs.setShowBlockIosConfirmation4PlusAppsDialog(checkBox.isChecked());
    }

    /**
     * Fetches the device's settings and redraws the whole block section from them. The error path
     * only stops the spinners and reports, without calling showError, so a failed load does not
     * start another load.
     */
    public final void loadBlockSettings() {
        disposables.add(
                appsService.getWhiteListApps(deviceUdid)
                        .observeOn(schedulers.mainThread())
                        .subscribeOn(schedulers.computation())
                        .subscribe(
                                blockSettings -> {
                                    // Listeners come off first because the setChecked calls below
                                    // would otherwise fire them.
                                    setSwitchListeners(false);

                                    // A missing mode counts as ALLOW_ALL, which also keeps the
                                    // switch on blockMode below from receiving null.
                                    if (blockSettings.getBlockMode() == null) {
                                        blockMode = DeviceBlockMode.ALLOW_ALL;
                                    } else {
                                        blockMode = blockSettings.getBlockMode();
                                    }

                                    boolean appsAreEnabled;

                                    // The block-all switch is on only for BLOCK_ALL; every rating
                                    // mode leaves it off.
                                    blockAllAppsSwitch.setChecked(DeviceBlockMode.BLOCK_ALL.equals(blockMode));
                                    blockAppsInstallationSwitch.setChecked(blockSettings.isBlockInstallNewApps());
                                    blockInAppPurchasesSwitch.setChecked(blockSettings.isBlockInAppPurchases());


                                    // Applies the shared enabled or disabled button style to all
                                    // four buttons for the current mode.
                                    ViewCollections.set(new TextView[]{blockByRating4Text, blockByRating9Text, blockByRating12Text, blockByRating17Text}, ratingButtonSetter, blockMode);

                                    // Each rating mode selects its own button and every lower one.
                                    // For example, BLOCK_RATE_12 selects 4, 9 and 12 and leaves 17
                                    // off, while BLOCK_RATE_17 selects all four.
                                    switch (blockMode) {
                                        case ALLOW_ALL:
                                            // Allow-all shows the allowed text in its own colour
                                            // and selects no button, but keeps the rating row
                                            // enabled.
                                            blockByRatingDescriptionTextView.setText(getString(StringResources.parental_controls_device_ios_allowed_description));
                                            blockByRatingDescriptionTextView.setTextColor(getResources().getColor(ColorResources.allow_description_text));

                                            blockByRating4Text.setSelected(false);
                                            blockByRating9Text.setSelected(false);
                                            blockByRating12Text.setSelected(false);
                                            blockByRating17Text.setSelected(false);

                                            appsAreEnabled = true;
                                            break;
                                        case BLOCK_RATE_17:
                                            blockByRatingDescriptionTextView.setText(getString(StringResources.parental_controls_device_ios_plus_17_description));
                                            blockByRatingDescriptionTextView.setTextColor(getResources().getColor(ColorResources.block_description_text));

                                            blockByRating4Text.setSelected(true);
                                            blockByRating9Text.setSelected(true);
                                            blockByRating12Text.setSelected(true);
                                            blockByRating17Text.setSelected(true);

                                            appsAreEnabled = true;
                                            break;
                                        case BLOCK_RATE_12:
                                            blockByRatingDescriptionTextView.setText(getString(StringResources.parental_controls_device_ios_plus_12_description));
                                            blockByRatingDescriptionTextView.setTextColor(getResources().getColor(ColorResources.block_description_text));

                                            blockByRating4Text.setSelected(true);
                                            blockByRating9Text.setSelected(true);
                                            blockByRating12Text.setSelected(true);
                                            blockByRating17Text.setSelected(false);

                                            appsAreEnabled = true;
                                            break;
                                        case BLOCK_RATE_9:
                                            blockByRatingDescriptionTextView.setText(getString(StringResources.parental_controls_device_ios_plus_9_description));
                                            blockByRatingDescriptionTextView.setTextColor(getResources().getColor(ColorResources.block_description_text));

                                            blockByRating4Text.setSelected(true);
                                            blockByRating9Text.setSelected(true);
                                            blockByRating12Text.setSelected(false);
                                            blockByRating17Text.setSelected(false);

                                            appsAreEnabled = true;
                                            break;
                                        case BLOCK_RATE_4:
                                            blockByRatingDescriptionTextView.setText(getString(StringResources.parental_controls_device_ios_plus_4_description));
                                            blockByRatingDescriptionTextView.setTextColor(getResources().getColor(ColorResources.block_description_text));

                                            blockByRating4Text.setSelected(true);
                                            blockByRating9Text.setSelected(false);
                                            blockByRating12Text.setSelected(false);
                                            blockByRating17Text.setSelected(false);

                                            appsAreEnabled = true;
                                            break;

                                        // Any other mode, such as BLOCK_ALL, clears all the
                                        // buttons and leaves the description text as it was;
                                        // appsAreEnabled is false, so the row is then dimmed,
                                        // disabled and its description hidden.
                                        default:
                                            blockByRating4Text.setSelected(false);
                                            blockByRating9Text.setSelected(false);
                                            blockByRating12Text.setSelected(false);
                                            blockByRating17Text.setSelected(false);

                                            appsAreEnabled = false;
                                            break;
                                    }

                                    // Enables or dims the title, subtitle, description, badge and
                                    // the four buttons together through rowEnabledSetter.
                                    ViewCollections.set(new View[]{
                                                blockByRatingTitleTextView,
                                                blockByRatingSubtitleTextView,
                                                blockByRatingDescriptionTextView,
                                                blockByRatingBadge,
                                                blockByRating4Text,
                                                blockByRating9Text,
                                                blockByRating12Text,
                                                blockByRating17Text
                                            },
                                            rowEnabledSetter,
                                            appsAreEnabled
                                    );

                                    // Listeners are reattached only after every switch holds the
                                    // server value.
                                    setSwitchListeners(true);
                                },
                                e -> {
                                    u.a.a.d.a("Failed to get WhiteListApps");
                                    // Stops both the pull-to-refresh and progress spinners before
                                    // passing the mapped error type to getPresenter.
                                    swipeRefreshLayout.setRefreshing(false);
                                    setProgressVisible(false);
                                    getPresenter(AppHelper.mapErrorToType(e));
                                }
                        )
        );
    }

    /**
     * Logs the result of a block-mode change under an event chosen by target mode and success. For
     * ALLOW_ALL, oldAllowAll picks the event name: true logs a rating-disabled event and false a
     * block-all-disabled one, and any success also sends BlockAllAppsDisabled to trackerHelper.
     * The four rating modes share one enabled/error pair, BLOCK_ALL also notifies trackerHelper on
     * success, and other modes log nothing.
     */
    public final void trackBlockMode(boolean success, DeviceBlockMode blockMode, boolean oldAllowAll) {
        switch (blockMode) {
            case ALLOW_ALL:
                if (success) {
                    if (oldAllowAll) {
                        analytics.logEventOrPageView("BlockbyRatingDisabled", false);
                    } else {
                        analytics.logEventOrPageView("BlockAllAppsDisabled", false);
                    }
                    trackerHelper.sendEvent(getContext(), "BlockAllAppsDisabled");
                } else {
                    if (oldAllowAll) {
                        analytics.logEventOrPageView("BlockbyRatingDisableError", false);
                    } else {
                        analytics.logEventOrPageView("BlockAllAppsDisableError", false);
                    }
                }
                break;
            case BLOCK_RATE_17:
            case BLOCK_RATE_12:
            case BLOCK_RATE_9:
            case BLOCK_RATE_4:
                if (success) {
                    analytics.logEventOrPageView("BlockbyRatingEnabled", false);
                } else {
                    analytics.logEventOrPageView("BlockbyRatingEnableError", false);
                }
                break;
            case BLOCK_ALL:
                if (success) {
                    analytics.logEventOrPageView("BlockAllAppsEnabled", false);
                    trackerHelper.sendEvent(getContext(), "BlockAllAppsEnabled");
                } else {
                    analytics.logEventOrPageView("BlockAllAppsEnabledError", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the cached mode; it returns false before the first successful load, while blockMode is
     * still null.
     */
    public final boolean isAllowAll() {
        return DeviceBlockMode.ALLOW_ALL.equals(blockMode);
    }

    /**
     * Sends newBlockMode for this device and logs the result through trackBlockMode with the
     * caller's previous allow-all state. It then reloads settings on success, or goes through
     * showError on failure, which also reloads.
     */
    public final void updateBlockMode(final DeviceBlockMode newBlockMode, boolean oldIsAllowAll) {
        disposables.add(
                appsService
                        .setDeviceBlockMode(deviceUdid, newBlockMode)
                        .observeOn(schedulers.mainThread())
                        .subscribeOn(schedulers.computation())
                        .doOnSubscribe(d -> setProgressVisible(true))
                        .subscribe(() -> {
                            u.a.a.d.a("udid:%s|Successfully updated DeviceBlockMode", deviceUdid);
                            trackBlockMode(true, newBlockMode, oldIsAllowAll);
                            reloadAfterRefresh();
                        }, e -> {
                            u.a.a.d.a("udid:%s|Failed to update DeviceBlockMode", deviceUdid);
                            trackBlockMode(false, newBlockMode, oldIsAllowAll);
                            showError(e);
                        }));
    }

    /**
     * Asks the server to refresh this device's list; the settings are read again on completion,
     * and on failure through showError.
     */
    public final void refreshAppsFromServer() {
        disposables.add(appsService.refreshWhiteListApps(deviceUdid)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .doOnSubscribe(disposable -> setProgressVisible(true))
                        .subscribe(() -> {
                                    u.a.a.d.a("Refreshed successfully");
                                    reloadAfterRefresh();
                                },
                                e -> {
                                    u.a.a.d.a("Failed to refresh");
                                    showError(e);
                                }));
    }

    /**
     * Stops both spinners, passes the mapped error type to getPresenter, and reloads the settings
     * so any switch the user flipped returns to the server's value.
     */
    public final void showError(Throwable throwable) {
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
        getPresenter(AppHelper.mapErrorToType(throwable));
        loadBlockSettings();
    }

    /**
     * loadBlockSettings only starts an asynchronous load, so the spinners stop right away, before
     * the new settings arrive.
     */
    public final void reloadAfterRefresh() {
        loadBlockSettings();
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
    }

}
