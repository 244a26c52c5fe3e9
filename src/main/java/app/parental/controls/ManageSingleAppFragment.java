/*
 * Shows one app from a device's list and lets the user block it, allow it, or open the period
 * chooser. Each resume calls loadAppDetails, which fetches the app on the io scheduler and, on the
 * main thread, stores it in whiteListApp, picks one of three visual states from its block mode,
 * and fills in the icon and texts. A block click changes the visual state at once and sends a
 * settings update made by buildSettingsUpdate. It then logs an analytics event for the result and
 * reloads the details, whether the call succeeded or failed. All subscriptions share one
 * CompositeDisposable, which is cleared with the view and disposed with the fragment.
 */
package app.parental.controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallenia.safepath.family.core.data.model.App;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.EnabledPeriod;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.RequestBuilder;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import io.reactivex.disposables.CompositeDisposable;
import app.resources2.ColorResources;
import app.resources2.DrawableResources;
import app.IdResources;
import app.resources2.LayoutIds;
import app.StringResources;
import app.analytics.AnalyticsManager;
import app.family.repository.FamilyControlService;
import app.di.factory.AppHelper;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.base.ui.BaseFragment;
import app.util.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ManageSingleAppFragment extends BaseFragment {

    /**
     * Supplies the single app, the device's period list, and the settings update call.
     */
    @Inject
    public FamilyControlService whiteListRepository;
    /**
     * Receives the outcome events for block and allow from trackBlockModeEvent.
     */
    @Inject
    public AnalyticsManager analytics;

    @Inject
    public SchedulerProvider injectedHelper;

    /**
     * Loads the app icon, with a placeholder and a cross-fade.
     */
    @Inject
    public RequestManager imageLoader;

    /**
     * Both are read from the arguments in onCreate; without arguments they stay null.
     */
    public String udid;
    public Long appId;

    /**
     * The most recently loaded app, or null before the first response; the click handlers and
     * buildSettingsUpdate check it before use.
     */
    public WhiteListApp whiteListApp;

    public ImageView iconImageView;
    public TextView nameTextView;
    public TextView descriptionTextView;
    public TextView linkTextView;
    public TextView infoTextView;
    public TextView enabledPeriodTextView;
    public LinearLayout blockButton;
    public LinearLayout blockByPeriodButton;
    public TextView blockButtonTextView;
    public TextView blockByPeriodButtonTextView;
    public ImageView blockButtonImageView;
    public ImageView blockByPeriodTimerImageView;
    public ImageView blockByPeriodOpenImageView;

    /**
     * Cleared in onDestroyView and disposed in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(StringResources.parental_controls_manage_single_app_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    public final void loadAppDetails() {
        disposables.add(
                whiteListRepository
                        .getWhiteListApp(udid, appId)
                        .observeOn(injectedHelper.mainThread())
                        .subscribeOn(injectedHelper.io())
                        .subscribe(appResponse -> {
                            // Stored before the null check, so a null response also clears the
                            // field and makes the click handlers do nothing.
                            whiteListApp = appResponse;

                            if (null != appResponse) {
                                try {
                                    // A null block mode makes this switch throw
                                    // NullPointerException; the catch below logs it, so the icon
                                    // and texts are still filled in.
                                    switch (whiteListApp.getBlockMode()) {
                                        case ALLOW:
                                            applyDisabledState();
                                            break;
                                        case BLOCK:
                                            applyEnabledState();
                                            break;
                                        case BLOCK_PERIODICALLY:
                                            applyBlockByPeriodState();
                                            break;

                                        // Any mode not listed gets the same look as ALLOW.
                                        default:
                                            applyDisabledState();
                                    }
                                }
                                catch (NullPointerException e){
                                    u.a.a.d.b(e);
                                }

                                // fade the app icon in over 300 ms
                                RequestBuilder<Drawable> requestBuilder = imageLoader.load(whiteListApp);
                                // DrawableCrossFadeFactory.Builder takes its duration in
                                // milliseconds; the placeholder set below is shown until the icon
                                // loads.
                                TransitionOptions transitionOptions = new DrawableTransitionOptions();
                                DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).build();
                                Preconditions.checkNotNull(crossFadeFactory, "Argument must not be null");
                                transitionOptions.transition(crossFadeFactory);
                                ((RequestBuilder) requestBuilder
                                        .transition(transitionOptions)
                                        .placeholder(DrawableResources.ic_protect_app_degraded))
                                        .into(iconImageView);

                                nameTextView.setText(whiteListApp.getName());
                                // The category is matched against the SYSTEM_APP enum name without
                                // regard to case, so "system_app" also matches; system apps get a
                                // fixed description with the app name inserted, in place of their
                                // own description.
                                if((null != whiteListApp.getCategory()) && (whiteListApp.getCategory().equalsIgnoreCase(App.Category.SYSTEM_APP.name()))) {
                                    String systemAppDescription = getResources().getString(
                                            StringResources.parental_controls_manage_android_single_app_system_apps_description,
                                            whiteListApp.getName()
                                    );
                                    descriptionTextView.setText(systemAppDescription);
                                } else if (whiteListApp.getDescription() == null) {
                                    descriptionTextView.setVisibility(View.GONE);
                                } else {
                                    // The description is rendered as HTML.
                                    descriptionTextView.setText(android.text.Html.fromHtml(whiteListApp.getDescription()));
                                }

                                // The link view is only hidden here; its click handler checks the
                                // link again before opening it.
                                if (whiteListApp.getLink() == null) {
                                    linkTextView.setVisibility(View.GONE);
                                }

                                if (whiteListApp.getRating() == null) {
                                    infoTextView.setVisibility(View.GONE);
                                } else {
                                    infoTextView.setText(whiteListApp.getRating());
                                }
                            }
                        }, e -> {
                            // On error, whiteListApp keeps its previous value and the throwable
                            // goes to handleError.
                            u.a.a.d.a("udid:%s|appId:%d|Failed to get WhiteList app",
                                    udid,
                                    appId);
                            handleError(e);
                        })
        );
    }

    /**
     * The first of three visual states, which exclude each other: neither button selected, all
     * icons grey, and the period text hidden.
     */
    public final void applyDisabledState() {
        blockButton.setSelected(false);
        blockByPeriodButton.setSelected(false);

        blockButtonImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_lock_outline_grey_600_48dp));
        blockByPeriodTimerImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_timer_grey_600_48dp));
        blockByPeriodOpenImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_arrow_drop_down_grey_600_48dp));

        blockButtonTextView.setTextColor(ContextCompat.getColor(getContext(), ColorResources.text_gray));

        blockButtonTextView.setText(StringResources.parental_controls_manage_android_single_app_block_button_disabled);
        blockByPeriodButtonTextView.setText(StringResources.parental_controls_manage_android_single_app_block_by_period_button_disabled);

        enabledPeriodTextView.setVisibility(View.GONE);
    }

    /**
     * Block button selected, with a white lock and the enabled text colour; period button grey and
     * period text hidden.
     */
    public final void applyEnabledState() {
        blockButton.setSelected(true);
        blockByPeriodButton.setSelected(false);

        blockButtonImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_lock_outline_white_48dp));
        blockByPeriodTimerImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_timer_grey_600_48dp));
        blockByPeriodOpenImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_arrow_drop_down_grey_600_48dp));

        blockButtonTextView.setTextColor(ContextCompat.getColor(getContext(), ColorResources.text_enabled));
        blockByPeriodButtonTextView.setTextColor(getContext().getColor(ColorResources.text_gray));

        blockButtonTextView.setText(StringResources.parental_controls_manage_android_single_app_block_button_enabled);
        blockByPeriodButtonTextView.setText(StringResources.parental_controls_manage_android_single_app_block_by_period_button_disabled);

        enabledPeriodTextView.setVisibility(View.GONE);
    }

    /**
     * Period button selected and highlighted, block button grey; the period text is shown and,
     * when the app has enabled periods, filled in by a second request.
     */
    public final void applyBlockByPeriodState() {
        blockButton.setSelected(false);
        blockByPeriodButton.setSelected(true);

        blockButtonImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_lock_outline_grey_600_48dp));
        blockByPeriodTimerImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_timer_white_48dp));
        blockByPeriodOpenImageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), DrawableResources.ic_arrow_drop_down_white_48dp));

        blockButtonTextView.setTextColor(ContextCompat.getColor(getContext(), ColorResources.text_gray));
        blockByPeriodButtonTextView.setTextColor(getContext().getColor(ColorResources.text_enabled));

        blockButtonTextView.setText(StringResources.parental_controls_manage_android_single_app_block_button_disabled);
        blockByPeriodButtonTextView.setText(StringResources.parental_controls_manage_android_single_app_block_by_period_button_enabled);

        enabledPeriodTextView.setVisibility(View.VISIBLE);

        // With no enabled periods no request is made, and the text view keeps whatever text it
        // already had.
        if (whiteListApp.getEnabledPeriods().size() > 0) {
            List<EnabledPeriod> enabledPeriods = whiteListApp.getEnabledPeriods();

            // The app carries only period ids, so the device's full period list is fetched to look
            // up their names.
            disposables.add(
                    whiteListRepository
                            .getWhiteListApps(udid)
                            .subscribeOn(injectedHelper.io())
                            .observeOn(injectedHelper.mainThread())
                            .subscribe(appResponse -> {
                                u.a.a.d.a("Successfully got WhiteListApps");

                                if (null != appResponse) {
                                    StringBuilder periods = new StringBuilder();
                                    List<WhiteListPeriod> allPeriods = appResponse.getPeriods();

                                    if ((null != allPeriods)) {
                                        int counter = 0;

                                        // Names follow the order of the device list, not the order
                                        // of the app's ids, and counter counts matches so that a
                                        // separator goes between names but not after the last.
                                        // Example: enabled ids 3 and 7 with device periods 3
                                        // Night, 5 School, 7 Weekend give counter 1 after Night,
                                        // so a separator is added, and counter 2 after Weekend, so
                                        // none is added.
                                        for (WhiteListPeriod period : allPeriods) {
                                            for (EnabledPeriod enabledPeriod : enabledPeriods) {
                                                if (enabledPeriod.getId() == period.getId()) {
                                                    counter += 1;
                                                    periods.append(period.getName());

                                                    if (counter < enabledPeriods.size()) {
                                                        periods
                                                                .append(' ')
                                                                .append(getResources().getString(StringResources.parental_controls_manage_android_single_app_block_by_period_enabled_periods_description_string_link))
                                                                .append(' ');
                                                    }
                                                }
                                            }
                                        }

                                        String periodsDescription = periods.toString();
                                        // The joined names are inserted into the description
                                        // string resource.
                                        enabledPeriodTextView.setText(getString(StringResources.parental_controls_manage_android_single_app_block_by_period_enabled_periods_description, periodsDescription));

                                    }
                                }
                            }, e -> {
                                // A failure here only reaches handleError; the period state
                                // already shown stays on screen.
                                u.a.a.d.a("Failed to get WhiteListApps");
                                handleError(e);
                            })
            );
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are set before the later
        // lifecycle callbacks use them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            udid = getArguments().getString("EXTRA_DEVICE_UDID");
            // Bundle.getLong returns 0 when the key is missing, so appId is not null once
            // arguments exist.
            appId = getArguments().getLong("EXTRA_APP_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(LayoutIds.fragment_parental_controls_manage_android_single_app, container, false);
        iconImageView = (ImageView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_icon_image_view);
        nameTextView = (TextView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_name_text_view);
        descriptionTextView = (TextView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_description_text_view);
        linkTextView = (TextView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_link_text_view);
        infoTextView = (TextView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_info_text_view);
        enabledPeriodTextView = (TextView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_by_period_enabled_period_text_view);
        blockButton = (LinearLayout) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_button);
        blockByPeriodButton = (LinearLayout) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_by_period_button);
        blockButtonTextView = (TextView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_button_text_view);
        blockByPeriodButtonTextView = (TextView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_by_period_button_text_view);
        blockButtonImageView = (ImageView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_button_image_view);
        blockByPeriodTimerImageView = (ImageView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_by_period_button_timer_image_view);
        blockByPeriodOpenImageView = (ImageView) myInflatedView.findViewById(IdResources.parental_controls_manage_android_single_app_block_by_period_button_open_image_view);

        linkTextView.setOnClickListener(v -> {
            // The app and its link are checked at click time, because the view can be clicked
            // before any load has finished.
            if (null != whiteListApp && null != whiteListApp.getLink()) {
                String url = whiteListApp.getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });

        blockButton.setOnClickListener(v -> {
            if (null == whiteListApp) {
                return;
            }
            // ALLOW and BLOCK_PERIODICALLY both switch to BLOCK; BLOCK, or any other mode
            // including null, switches to ALLOW. The look changes before the request, and the
            // reload that follows it sets the look from the server either way.
            if (null != whiteListApp && (AppBlockMode.ALLOW.equals(whiteListApp.getBlockMode()) || AppBlockMode.BLOCK_PERIODICALLY.equals(whiteListApp.getBlockMode()))) {
                applyEnabledState();
                updateAppSettings(buildSettingsUpdate(AppBlockMode.BLOCK));
            } else {
                applyDisabledState();
                updateAppSettings(buildSettingsUpdate(AppBlockMode.ALLOW));
            }
        });

        blockByPeriodButton.setOnClickListener(v -> {
            if (null != whiteListApp) {
                // The current mode is kept, so enabled periods are passed on only when the app is
                // already BLOCK_PERIODICALLY; otherwise the period screen opens with nothing
                // selected.
                WhiteListAppSettingsUpdate settingsUpdate = buildSettingsUpdate(whiteListApp.getBlockMode());
                BlockPeriodicallyFragment blockPeriodicallyFragment = BlockPeriodicallyFragment.newInstance(udid, settingsUpdate);
                new FragmentNavigator(getActivity())
                        .showWithTransition(blockPeriodicallyFragment, FragmentNavigator.Transition.NONE);
            }
        });

        return myInflatedView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing is final, so any subscription added after this is disposed at once.
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending callbacks that would write to views of the destroyed layout, and keeps
        // the container usable for the next view.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the period chooser shows fresh data from the
        // repository.
        loadAppDetails();
    }

    public final void handleError(Throwable e) {
        // Maps the throwable to an error type and passes it to getPresenter; no view state is
        // reset here.
        getPresenter(AppHelper.mapErrorToType(e));
    }


    /**
     * The look was already changed before this call, so both branches reload the details; after a
     * failure, the reload brings back the stored mode.
     */
    public final void updateAppSettings(WhiteListAppSettingsUpdate update) {
        disposables.add(
                whiteListRepository
                        .updateWhiteListAppSettings(udid, update)
                        .observeOn(injectedHelper.mainThread())
                        .subscribeOn(injectedHelper.io())
                        .subscribe(() -> {
                            u.a.a.d.a("udid:%s|Successfully updated WhiteListAppSettingsUpdate", udid);
                            // Events are sent only after the request ends: true on success, false
                            // on error.
                            trackBlockModeEvent(true, update.mode);
                            loadAppDetails();
                        }, e -> {
                            u.a.a.d.a("udid:%s|Failed to update WhiteListAppSettingsUpdate", udid);
                            trackBlockModeEvent(false, update.mode);
                            handleError(e);
                            loadAppDetails();
                        })
        );
    }

    /**
     * appId must not be null, since putLong takes a primitive and unboxing null throws
     * NullPointerException.
     */
    public static ManageSingleAppFragment newInstance(String udid,
                                                      Long appId) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", udid);
        bundle.putLong("EXTRA_APP_ID", appId);

        ManageSingleAppFragment fragment = new ManageSingleAppFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds an update for this one app with the given mode. Example: app 42 with periods 3 and 7
     * and mode BLOCK_PERIODICALLY gives apps [42] and enabledPeriods [3, 7]; with mode BLOCK the
     * period list is empty.
     */
    public final WhiteListAppSettingsUpdate buildSettingsUpdate(AppBlockMode blockMode) {
        WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();

        // When whiteListApp is null, the update is returned with mode, apps and enabledPeriods all
        // left unset.
        if (null != whiteListApp) {
            ArrayList<Long> appIds = new ArrayList<>();
            appIds.add(whiteListApp.getId());

            ArrayList<Long> enabledPeriods = new ArrayList<>();
            if (AppBlockMode.BLOCK_PERIODICALLY.equals(blockMode) && whiteListApp.getEnabledPeriods().size() > 0) {
                for (EnabledPeriod period : whiteListApp.getEnabledPeriods()) {
                    enabledPeriods.add(period.getId());
                }
            }

            update.mode = blockMode;
            update.apps = appIds;
            update.enabledPeriods = enabledPeriods;
        }

        return update;
    }

    /**
     * Only BLOCK and ALLOW produce events, each with an Error variant when result is false;
     * BLOCK_PERIODICALLY and null log nothing.
     */
    public final void trackBlockModeEvent(boolean result, AppBlockMode blockMode) {
        if (null != blockMode) {
            switch (blockMode) {
                case BLOCK:
                    if (result) {
                        analytics.logEventOrPageView("BlockSpecificAppEnabled", false);
                    } else {
                        analytics.logEventOrPageView("BlockSpecificAppEnabledError", false);
                    }
                    break;
                case ALLOW:
                    if (result) {
                        analytics.logEventOrPageView("BlockSpecificAppDisabled", false);
                    } else {
                        analytics.logEventOrPageView("BlockSpecificAppDisabledError", false);
                    }
                    break;
            }
        }
    }
}
