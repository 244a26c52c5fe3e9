/*
 * Shows the apps on one child device with their block mode, and lets the parent filter them,
 * change all of them at once and toggle blocking of new installs. The udid comes in through the
 * arguments bundle built by newInstance and read in onCreate, and every service call uses it.
 * loadApps is the hub: it fetches the app list, sets the install switch, filters and sorts the
 * apps, shows the list or an empty state and rebuilds the floating menu. Refresh, spinner changes,
 * resume and every finished update end by calling it. All subscriptions share one
 * CompositeDisposable, which is cleared with the view and disposed with the fragment.
 */
package app.parental.controls;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.livetyping.library.CannyViewAnimator;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;
import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;

import app.common.shared.outline.ExceptionMessages;
import com.bumptech.glide.RequestManager;
import app.resources2.DrawableResources;
import app.parental.client.family.core.IdResources;
import app.resources2.LayoutIds;
import app.parental.client.family.core.StringResources;
import app.resources2.StyleResources;
import app.family.adapter.AppBlockAdapter;
import app.analytics.AnalyticsManager;
import app.family.repository.FamilyControlService;
import app.di.factory.AppHelper;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.util.SchedulerProvider;
import apptentive.ApptentiveTracker;
import app.base.ui.BaseFragment;
import com.livetyping.library.animators.property.PropertyIn;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class ManageAppsFragment extends BaseFragment implements AppBlockAdapter.AppBlockListener {

    /**
     * Argument key for the device udid; newInstance writes it and onCreate reads it back.
     */
    private static final String EXTRA_DEVICE_UDID = "EXTRA_DEVICE_UDID";
    @Inject
    public SchedulerProvider schedulers;
    @Inject
    public FamilyControlService whiteListService;
    @Inject
    public RequestManager appIconLoader;
    @Inject
    public AnalyticsManager analytics;
    @Inject
    public ApptentiveTracker analyticsHelper;
    /**
     * Udid of the device whose apps are shown; it stays null when the fragment has no arguments,
     * and the service calls then receive null.
     */
    public String deviceUdid;
    /** The device udid under the name the apps list reads it by. */
    public String device;
    public RecyclerView recyclerView;
    public AppBlockAdapter adapter;
    public FloatingActionMenu fabMenu;
    public FloatingActionButton allowAllButton;
    public FloatingActionButton blockAllButton;
    public FloatingActionButton blockPeriodicallyButton;
    public SwitchCompat blockInstallSwitch;
    /**
     * Block mode the list is limited to, set from the spinner; null shows apps of every mode.
     */
    public AppBlockMode blockModeFilter;
    public CannyViewAnimator viewAnimator;
    public View degradedContainer;
    public ImageView degradedImageView;
    public TextView degradedTextView;
    /**
     * Holds every Rx subscription this screen starts, including the nested one in loadApps, so
     * they can be cancelled together.
     */
    public CompositeDisposable subscriptions = new CompositeDisposable();

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stores the udid in the fragment arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static ManageAppsFragment newInstance(String udid) {
        Bundle args = ExceptionMessages.stringBundle(ManageAppsFragment.EXTRA_DEVICE_UDID, udid);
        ManageAppsFragment fragment = new ManageAppsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super and before onCreate, so analytics and the service fields are
        // set when onCreate first uses them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics.logEventOrPageView("AppRestrictionsPgView", true);

        // Without arguments both udid fields stay null.
        if (getArguments() != null) {
            deviceUdid = getArguments().getString(EXTRA_DEVICE_UDID);
            device = deviceUdid;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_parental_controls_manage_android_apps, container, false);

        viewAnimator = view.findViewById(IdResources.choose_animator);
        // Fades the incoming child in when the view switches between the list and the empty state.
        viewAnimator.setInAnimator(new PropertyIn[]{PropertyIn.ALPHA});
        viewAnimator.setAnimateType(1);

        swipeRefreshLayout = view.findViewById(IdResources.list_swipe_refresh_layout);

        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout)
                .apply(StyleResources.SafePath_SwipeRefreshLayout);
        // Pull to refresh asks the service to resync the list rather than only reading it again;
        // see refreshApps.
        swipeRefreshLayout.setOnRefreshListener(this::refreshApps);
        blockInstallSwitch = view.findViewById(IdResources.parental_controls_manage_android_apps_block_installation_switch);
        recyclerView = view.findViewById(IdResources.parental_controls_manage_android_apps_recycler_view);
        fabMenu = view.findViewById(IdResources.parental_controls_manage_android_apps_fab_menu);
        fabMenu.setClosedOnTouchOutside(true);

        // Menu icon toggle: the icon shrinks to a fifth of its size in 50 ms, then grows back in
        // 150 ms. The listener swaps icon and color as the grow starts, when the icon is at its
        // smallest.
        ObjectAnimator iconShrinkX = ObjectAnimator.ofFloat(this.fabMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator iconShrinkY = ObjectAnimator.ofFloat(this.fabMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        iconShrinkX.setDuration(50L);
        iconShrinkY.setDuration(50L);

        ObjectAnimator iconGrowX = ObjectAnimator.ofFloat(this.fabMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator iconGrowY = ObjectAnimator.ofFloat(this.fabMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);
        iconGrowX.setDuration(150L);
        iconGrowY.setDuration(150L);

        iconGrowX.addListener(new MenuIconAnimatorListener(this, this.fabMenu));

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.play(iconShrinkX).with(iconShrinkY);
        // after(iconShrinkX) chains the grow pair behind the shrink pair; both shrink animators
        // have the same duration, so one of them is enough as the anchor.
        animationSet.play(iconGrowX).with(iconGrowY).after(iconShrinkX);
        // The interpolator is set on the whole set, so it applies to every child and the grow
        // overshoots past full size before it settles.
        animationSet.setInterpolator(new OvershootInterpolator(2.0f));

        this.fabMenu.setIconToggleAnimatorSet(animationSet);

        allowAllButton = view.findViewById(IdResources.parental_controls_manage_android_apps_fab_allow_all);
        blockAllButton = view.findViewById(IdResources.parental_controls_manage_android_apps_fab_block_all);
        blockPeriodicallyButton = view.findViewById(IdResources.parental_controls_manage_android_apps_fab_block_periodically);

        // Each bulk action builds an update with only the mode set and sends it for the whole
        // device.
        allowAllButton.setOnClickListener(v -> {
            WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
            update.mode = AppBlockMode.ALLOW;
            updateAppSettings(update);
        });

        blockAllButton.setOnClickListener(v -> {
            WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
            update.mode = AppBlockMode.BLOCK;

            updateAppSettings(update);
        });

        // Unlike the other two actions, this one sends nothing itself; it hands the prepared
        // update to BlockPeriodicallyFragment.
        blockPeriodicallyButton.setOnClickListener(v -> {
            WhiteListAppSettingsUpdate update = new WhiteListAppSettingsUpdate();
            update.mode = AppBlockMode.BLOCK_PERIODICALLY;
            BlockPeriodicallyFragment blockPeriodically = BlockPeriodicallyFragment.newInstance(deviceUdid, update);
            new FragmentNavigator(getActivity())
                    .show(blockPeriodically, FragmentNavigator.Transition.NONE);
        });

        degradedContainer = view.findViewById(IdResources.parental_controls_manage_android_apps_degraded_container);
        degradedImageView = view.findViewById(IdResources.parental_controls_manage_android_apps_degraded_image_view);
        degradedTextView = view.findViewById(IdResources.parental_controls_manage_android_apps_degraded_text_view);

        AppCompatSpinner blockModeSpinner = view.findViewById(IdResources.parental_controls_manage_android_apps_block_mode_spinner);

        blockModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions map to filters: 0 shows all apps, 1 allowed, 2 blocked and 3
                // blocked by time; any other position also shows all.
                switch (position) {
                    case 0: {
                        blockModeFilter = null;
                        break;
                    }

                    case 1: {
                        blockModeFilter = AppBlockMode.ALLOW;
                        break;
                    }

                    case 2: {
                        blockModeFilter = AppBlockMode.BLOCK;
                        break;
                    }

                    case 3: {
                        blockModeFilter = AppBlockMode.BLOCK_PERIODICALLY;
                        break;
                    }

                    default: {
                        blockModeFilter = null;
                    }
                }

                // Each selection reloads from the service rather than filtering the rows the
                // adapter already holds.
                loadApps();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The fragment receives row callbacks through the adapter's listener field.
        adapter = new AppBlockAdapter(getActivity(), appIconLoader);
        adapter.listener = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // dispose also makes the container reject later additions, so it runs only when the
        // fragment itself goes away.
        subscriptions.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear cancels the work tied to the destroyed views but keeps the container usable when
        // the view is created again.
        subscriptions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the screen resumes, so changes made elsewhere show up.
        loadApps();
    }

    @Override
    public void loadData() {
        // Sets the toolbar title and enables up navigation for this screen.
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(StringResources.parental_controls_manage_apps_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    /**
     * Fetches the device's app list and redraws the whole screen from it. The outer result sets
     * the install switch and starts a second pipeline that filters by blockModeFilter, keeps only
     * visible apps and sorts them by name. The inner result fills the adapter or shows an empty
     * state, then rebuilds the menu. Errors from the fetch go to handleError, and each call adds
     * new subscriptions to the shared container.
     */
    public final void loadApps() {
        subscriptions.add(whiteListService.getWhiteListApps(deviceUdid)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(whiteListApps -> {

                    // The switch listener is detached while the switch is set from server data, so
                    // that setChecked does not send the value straight back as an update.
                    setCheckedListenersEnabled(false);

                    Timber.d("isBlockInstallNewApps: %s", whiteListApps.isBlockInstallNewApps());

                    blockInstallSwitch.setChecked(whiteListApps.isBlockInstallNewApps());

                    // The filter reads blockModeFilter when it runs, so it uses whatever spinner
                    // selection is current at that moment.
                    subscriptions.add(Flowable.fromIterable(whiteListApps.getApps())
                            .filter(whiteListApp -> {
                                AppBlockMode filter = blockModeFilter;
                                return filter == null || filter.equals(whiteListApp.getBlockMode());
                            })
                            .toList()
                            .map(whiteListApps1 -> {
                                List<WhiteListApp> result = new ArrayList<>();

                                for (WhiteListApp app : whiteListApps1) {
                                    // Hidden apps are dropped after the mode filter, so they
                                    // affect neither the list nor the menu buttons.
                                    if (app.isVisible()) result.add(app);
                                }

                                // A Collator for the default locale orders names by that
                                // language's rules rather than by raw char codes, so, for example,
                                // capitals and accented letters do not split the alphabet.
                                Collator c = Collator.getInstance(Locale.getDefault());

                                Collections.sort(result, (o1, o2) -> c.compare(o1.getName(), o2.getName()));
                                return result;
                            })
                            .subscribeOn(schedulers.computation())
                            .observeOn(schedulers.mainThread())
                            .subscribe(whiteListApps1 -> {
                                // Replaces the adapter's contents in place and switches the
                                // animator back to the list. When the result is empty, the adapter
                                // keeps its old rows, but the empty state hides them.
                                if (whiteListApps1 != null && whiteListApps1.size() != 0) {
                                    adapter.apps.clear();
                                    adapter.apps.addAll(whiteListApps1);
                                    adapter.notifyDataSetChanged();
                                    showDegradedState(null);
                                } else {
                                    // An empty result under a filter means no listed app has that
                                    // mode. With no filter it means the device has reported no
                                    // visible apps, which is shown as syncing.
                                    if (blockModeFilter != null) {
                                        switch (blockModeFilter) {
                                            case ALLOW: {
                                                showDegradedState(DegradedState.NO_ALLOWED_APPS);
                                                break;
                                            }

                                            case BLOCK: {
                                                showDegradedState(DegradedState.NO_BLOCKED_APPS);
                                                break;
                                            }

                                            case BLOCK_PERIODICALLY: {
                                                showDegradedState(DegradedState.NO_BLOCKED_BY_TIME_APPS);
                                                break;
                                            }
                                        }
                                    } else {
                                        showDegradedState(DegradedState.SYNCING_APPS);
                                    }
                                }

                                if (whiteListApps1 != null  && whiteListApps1.size() != 0) {
                                    if (fabMenu.getVisibility() ==  View.INVISIBLE) {
                                        fabMenu.setVisibility(View.VISIBLE);
                                    }

                                    // Offer only the bulk actions that would change at least one listed app
                                    boolean allowAllVisible = false;
                                    boolean blockAllVisible = false;
                                    boolean blockPeriodicallyVisible = false;

                                    // Each mode found enables the two actions that would move such
                                    // an app to another mode. For example, a list holding ALLOW
                                    // and BLOCK apps shows all three buttons, while a list of only
                                    // ALLOW apps shows block all and block periodically. Apps with
                                    // a null mode enable nothing.
                                    for (WhiteListApp app : whiteListApps1) {
                                        if (app.getBlockMode() != null) {
                                            switch (app.getBlockMode()) {
                                                case ALLOW:
                                                    blockAllVisible = true;
                                                    blockPeriodicallyVisible = true;
                                                    break;

                                                case BLOCK:
                                                    allowAllVisible = true;
                                                    blockPeriodicallyVisible = true;
                                                    break;

                                                case BLOCK_PERIODICALLY:
                                                    allowAllVisible = true;
                                                    blockAllVisible = true;
                                                    break;
                                            }
                                        }
                                    }

                                    // Buttons are removed and added again each time, so the menu
                                    // holds only the ones computed for this list, in the order
                                    // allow, block, periodic.
                                    fabMenu.removeAllMenuButtons();

                                    if (allowAllVisible) {
                                        fabMenu.addMenuButton(allowAllButton);
                                    }
                                    if (blockAllVisible) {
                                        fabMenu.addMenuButton(blockAllButton);
                                    }
                                    if (blockPeriodicallyVisible) {
                                        fabMenu.addMenuButton(blockPeriodicallyButton);
                                    }
                                } else {
                                    // Without apps the menu is hidden without animation.
                                    fabMenu.hideMenu(false);
                                }
                            }));

                    // Reattaches the switch listener once the switch holds the server value. This
                    // runs as soon as the inner pipeline is started, not when it finishes.
                    setCheckedListenersEnabled(true);
                }, throwable -> {
                    Timber.d("Failed to get WhiteListApps");
                    handleError(throwable);
                }));
    }

    /**
     * Asks the service to resync the device's list, then reloads it and stops both progress
     * indicators; on failure, handleError stops them.
     */
    public final void refreshApps() {
        subscriptions.add(whiteListService.refreshWhiteListApps(deviceUdid)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> {
                    Timber.d("Refreshed successfully");
                    loadApps();
                    swipeRefreshLayout.setRefreshing(false);
                    setProgressVisible(false);
                }, throwable -> {
                    Timber.d("Failed to refresh");
                    handleError(throwable);
                }));
    }

    /**
     * Null shows the list; any other state shows the shared empty view with the image and text for
     * that state.
     */
    public final void showDegradedState(DegradedState degradedState) {
        if (degradedState != null) {
            viewAnimator.setDisplayedChild(degradedContainer);
            switch (degradedState) {
                case SYNCING_APPS: {
                    degradedImageView.setImageResource(DrawableResources.ic_protect_apps_sync);
                    degradedTextView.setText(StringResources.parental_controls_manage_apps_degraded_sync);
                    break;
                }

                case NO_ALLOWED_APPS: {
                    degradedImageView.setImageResource(DrawableResources.ic_protect_apps_empty_allowed);
                    degradedTextView.setText(StringResources.parental_controls_manage_apps_degraded_allowed_apps);
                    break;
                }

                case NO_BLOCKED_APPS: {
                    degradedImageView.setImageResource(DrawableResources.ic_protect_apps_empty_block);
                    degradedTextView.setText(StringResources.parental_controls_manage_apps_degraded_blocked_apps);
                    break;
                }

                case NO_BLOCKED_BY_TIME_APPS: {
                    degradedImageView.setImageResource(DrawableResources.ic_protect_apps_empty_limit);
                    degradedTextView.setText(StringResources.parental_controls_manage_apps_degraded_blocked_by_time_apps);
                    break;
                }
            }
        } else {
            viewAnimator.setDisplayedChild(recyclerView);
        }
    }

    /**
     * Stops both progress indicators before showing the mapped error, so a failed refresh does not
     * leave the spinner running.
     */
    public final void handleError(Throwable throwable) {
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
        showError(AppHelper.mapErrorToType(throwable));
    }

    /**
     * Attaches or detaches the switch listener; loadApps detaches it while it sets the switch from
     * data.
     */
    public final void setCheckedListenersEnabled(boolean enable) {
        Timber.d("enableCheckedListeners: %s", enable);
        if (enable) {

            blockInstallSwitch.setOnCheckedChangeListener((b, isChecked) -> {
                Timber.d("toggleInstallNewAppsControl: %s", isChecked);
                // Sends the new value, then reloads whether the call succeeds or fails. On failure
                // the reload resets the switch from the server's data before the error is shown.
                subscriptions.add(whiteListService.updateBlockInstallNewApps(deviceUdid, isChecked)
                        .observeOn(schedulers.mainThread())
                        .subscribeOn(schedulers.computation())
                        .subscribe(() -> {
                            Timber.d("udid:%s|Successfully updated BlockInstallNewApps", deviceUdid);
                            loadApps();
                        }, throwable -> {
                            Timber.d("udid:%s|Failed to update BlockInstallNewApps", deviceUdid);
                            loadApps();
                            handleError(throwable);
                        }));
            });
        } else {
            blockInstallSwitch.setOnCheckedChangeListener(null);
        }
    }

	/**
	 * Logs the outcome of a bulk allow or block, with status true on success; BLOCK_PERIODICALLY
	 * logs nothing here.
	 */
	public final void trackBlockAllEvent(boolean status, WhiteListAppSettingsUpdate update) {
		switch (update.mode) {
			case BLOCK:
				if (status) {
					analytics.logEventOrPageView("BlockAllAppsEnabled", false);
				} else {
					analytics.logEventOrPageView("BlockAllAppsEnabledError", false);
				}
				break;
			case ALLOW:
				if (status) {
					analytics.logEventOrPageView("BlockAllAppsDisabled", false);
				} else {
					analytics.logEventOrPageView("BlockAllAppsDisableError", false);
				}
				break;
		}
	}

    /**
     * Sends a bulk mode update for the device, records the outcome in analytics and reloads the
     * list either way; failures also go to handleError.
     */
    public final void updateAppSettings(WhiteListAppSettingsUpdate update) {
        subscriptions.add(whiteListService.updateWhiteListAppSettings(deviceUdid, update)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .subscribe(() -> {
                    Timber.d("udid:%s|Successfully updated WhiteListAppSettingsUpdate", deviceUdid);
	                trackBlockAllEvent(true, update);
                    loadApps();
                    AppBlockMode mode = update.mode;
	                // The second tracker needs the activity, so it is skipped if the fragment has
	                // been detached by the time the result arrives. Only ALLOW and BLOCK send an
	                // event here.
	                if (getActivity() != null) {
		                if (mode == AppBlockMode.ALLOW) {
			                analyticsHelper.sendEvent(getActivity(), "BlockAllAppsDisabled");
		                } else if (mode == AppBlockMode.BLOCK) {
			                analyticsHelper.sendEvent(getActivity(), "BlockAllAppsEnabled");
		                }
	                }
                }, throwable -> {
                    Timber.d("udid:%s|Failed to update WhiteListAppSettingsUpdate", deviceUdid);
	                trackBlockAllEvent(false, update);
                    loadApps();
                    handleError(throwable);
                }));
    }

    /**
     * Empty views loadApps can show: syncing when nothing is listed without a filter, and one of
     * the other three when a filter matches no app.
     */
    public enum DegradedState {
        SYNCING_APPS,
        NO_BLOCKED_APPS,
        NO_BLOCKED_BY_TIME_APPS,
        NO_ALLOWED_APPS
    }
}
