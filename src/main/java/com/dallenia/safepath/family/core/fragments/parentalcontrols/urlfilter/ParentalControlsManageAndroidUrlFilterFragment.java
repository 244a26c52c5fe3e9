/*
 * Shows and changes the web-filter state of one device, identified by a udid passed in the
 * fragment arguments. onCreate reads the udid, and onCreateView binds the views and hides rows
 * that have nothing to show. onResume calls updateUi, which reads the Device from the repository
 * and sets the switch, the description, which rows are enabled and the default-browser row. A user
 * toggle of the switch goes through the listener installed by setSwitchListenerEnabled. Turning it
 * on first checks the configured default browser against the device's whitelist apps before
 * calling updateUrlFilterStatus, while turning it off calls that method directly. All async work
 * is held in one CompositeDisposable, which is cleared when the view is destroyed and disposed
 * with the fragment.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;
import io.reactivex.disposables.CompositeDisposable;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Setter;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import com.dallenia.safepath.family.core.data.model.AndroidBrowser;
import com.dallenia.safepath.family.core.data.model.BlockedCategory;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.family.shared.core.common.Strings2;
import app.resources2.StyleResources;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.util.SchedulerProvider;
import app.base.ui.BaseFragment;
import app.di.factory.AppHelper;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import javax.inject.Inject;

import java.util.List;

public class ParentalControlsManageAndroidUrlFilterFragment extends BaseFragment {

    /**
     * One shared ButterKnife setter, passed to ViewCollections.set in updateUi so that every row
     * view is enabled or disabled in a single call.
     */
    public static final Setter<View, Boolean> enabledSetter = (view, value, index) -> view.setEnabled(value);

    @Inject
    public RequestManager imageRequestManager;

    @Inject
    public SchedulerProvider schedulers;

    @Inject
    public FamilyControlService webRestrictionManager;

    @Inject
    public DeviceRepository deviceManager;

    @Inject
    public AppConfiguration androidDataManager;

    @BindView(ResourceIds2.list_swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(ResourceIds2.url_filter_enable_badge_image_view)
    public ImageView urlFilterBadgeImageView;

    @BindView(ResourceIds2.url_filter_enable_switch)
    public SwitchCompat urlFilterEnableSwitch;

    @BindView(ResourceIds2.url_filter_description_text_view)
    public TextView urlFilterDescriptionTextView;

    @BindView(ResourceIds2.url_filter_blocked_categories_container)
    public View blockedCategoriesView;

    @BindView(ResourceIds2.url_filter_manual_blacklist_container)
    public View manualBlacklistView;

    @BindView(ResourceIds2.url_filter_exceptions_container)
    public View exceptionsView;

    @BindView(ResourceIds2.url_filter_blocked_keywords_container)
    public View blockedKeywordsView;

    @BindView(ResourceIds2.url_filter_default_browser_text_view)
    public TextView defaultBrowserTextView;

    @BindView(ResourceIds2.url_filter_default_browser_image_view)
    public ImageView defaultBrowserImageView;

    @BindView(ResourceIds2.url_filter_default_browser_container)
    public View defaultBrowserView;

    @BindView(ResourceIds2.url_filter_actions_container)
    public View urlFilterContainersContainer;

    /**
     * Set in onCreate from the EXTRA_DEVICE_UDID argument; it stays null if the fragment has no
     * arguments, and is passed as it is to every repository and service call.
     */
    public String deviceUdid;
    /**
     * Holds every subscription started here; it is cleared in onDestroyView and disposed in
     * onDestroy, and after that point RxJava disposes anything added to it at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returned by ButterKnife.bind in onCreateView; calling unbind in onDestroyView sets every
     * bound view field back to null.
     */
    public Unbinder unbinder;

    /**
     * The argument key must match the one read in onCreate; the browser-not-installed screen gets
     * its udid under the same key.
     */
    public static ParentalControlsManageAndroidUrlFilterFragment newInstance(String deviceUdid) {
        Bundle arguments = new Bundle();
        arguments.putString("EXTRA_DEVICE_UDID", deviceUdid);

        ParentalControlsManageAndroidUrlFilterFragment fragment =
                new ParentalControlsManageAndroidUrlFilterFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Stops both the swipe spinner and the progress indicator before showing an error state mapped
     * from the throwable, so a failed call leaves no spinner running.
     */
    public final void showError(final Throwable error) {
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
        showErrorState(AppHelper.mapErrorToType(error));
    }

    /**
     * Only sets the toolbar title and up navigation; device data is read in updateUi.
     */
    @Override
    public void loadData() {
        final ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.title = getString(Strings2.parental_controls_manage_websites_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onAttach(final Context context) {
        // Fields are injected before super.onAttach, so they are already set when the fragment
        // attaches.
        getScreenComponent().inject(this);

        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            deviceUdid = getArguments().getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(
                LayoutIds.fragment_parental_controls_manage_android_urlfilter,
                container,
                false);

        // Binding has to happen before any bound field is used below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        // A pull-to-refresh calls refreshDevice, which stops the spinner directly on success or
        // through showError on failure.
        swipeRefreshLayout.setOnRefreshListener(this::refreshDevice);

        // The category row is hidden when the configuration returns null or an empty list; the
        // keyword row is hidden here and again in updateUi.
        final List<BlockedCategory> blockedCategories = androidDataManager.getBlockedCategories2();
        blockedCategoriesView.setVisibility(blockedCategories == null || blockedCategories.size() == 0
                ? View.GONE : View.VISIBLE);
        blockedKeywordsView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose ends the composite for good, so it waits for onDestroy; onDestroyView uses
        // clear, which keeps the composite usable when a new view is created.
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // State is read again from the repository on every resume, including after returning from
        // the screens opened by the rows.
        updateUi();
    }

    public final void updateUi() {
        // If no device matches the udid, nothing on screen changes and the switch listener is left
        // as it was.
        final Device device = deviceManager.findDevice(deviceUdid);
        if (device != null) {
            // The listener is removed before setChecked below and put back at the end, so
            // restoring the stored state does not start a server call.
            setSwitchListenerEnabled(false);
            if (device.getData(SmartPhoneData.class).isUrlFilterEnabled()) {
                blockedKeywordsView.setVisibility(View.GONE);

                // Click listeners are attached only while filtering is on, and they are not
                // removed when it turns off; the enabledSetter call below disables the rows in
                // that case.
                blockedCategoriesView.setOnClickListener(view -> {
                    ParentalControlsManageAndroidUrlFilterCategoriesFragment newFragment =
                            ParentalControlsManageAndroidUrlFilterCategoriesFragment
                                    .newInstance(deviceUdid);
                    new FragmentNavigator(getActivity())
                            .showWithTransition(newFragment, FragmentNavigator.Transition.NONE);
                });
                manualBlacklistView.setOnClickListener(view -> {
                    ParentalControlsManageAndroidUrlFilterManagingFragment newFragment =
                            ParentalControlsManageAndroidUrlFilterManagingFragment
                                    .newBlacklistFragment(deviceUdid);
                    new FragmentNavigator(getActivity())
                            .showWithTransition(newFragment, FragmentNavigator.Transition.NONE);
                });
                exceptionsView.setOnClickListener(view -> {
                    ParentalControlsManageAndroidUrlFilterManagingFragment newFragment =
                            ParentalControlsManageAndroidUrlFilterManagingFragment
                                    .newExceptionsFragment(deviceUdid);
                    new FragmentNavigator(getActivity())
                            .showWithTransition(newFragment, FragmentNavigator.Transition.NONE);
                });
            }

            urlFilterEnableSwitch.setChecked(device.getData(SmartPhoneData.class).isUrlFilterEnabled());

            AppHelper.setPhoneUrlFilterIcon(
                    getContext(), urlFilterBadgeImageView, device);
            // When there is no Context, the description is set to null instead of a string.
            urlFilterDescriptionTextView
                    .setText(getContext() != null ? device.getData(SmartPhoneData.class).isUrlFilterEnabled()
                            ? getContext().getString(Strings2.parental_controls_device_websites_control_description_enabled)
                            : getContext().getString(Strings2.parental_controls_device_websites_control_description_disabled) : null);

            // All four rows follow the filter flag; with filtering off, each row is disabled and
            // the container below is drawn at 0.2 alpha.
            ViewCollections.set(
                    new View[]{
                            blockedCategoriesView,
                            manualBlacklistView,
                            exceptionsView,
                            blockedKeywordsView
                    },
                    enabledSetter,
                    device.getData(SmartPhoneData.class).isUrlFilterEnabled());
            urlFilterContainersContainer.setAlpha(device.getData(SmartPhoneData.class).isUrlFilterEnabled() ? 1f : 0.2f);

            // The default-browser row needs filtering on and a configured browser with both a name
            // and an image URL; otherwise it is hidden.
            if (device.getData(SmartPhoneData.class).isUrlFilterEnabled()) {
                AndroidBrowser defaultBrowser = androidDataManager.getAndroidBrowser2();
                if (defaultBrowser != null
                        && !TextUtils.isEmpty(defaultBrowser.getName())
                        && !TextUtils.isEmpty(defaultBrowser.getImageUrl())) {
                    // Glide loads the browser icon from its URL, and DiskCacheStrategy.ALL keeps
                    // both the source and the transformed image on disk.
                    imageRequestManager
                            .load(Uri.parse(defaultBrowser.getImageUrl()))
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .into(defaultBrowserImageView);
                    defaultBrowserTextView.setText(
                            getString(Strings2.parental_controls_urlfilter_default_browser_descritpion,
                                    defaultBrowser.getName()));
                    defaultBrowserView.setVisibility(View.VISIBLE);
                } else {
                    defaultBrowserView.setVisibility(View.GONE);
                }
            } else {
                defaultBrowserView.setVisibility(View.GONE);
            }
            setSwitchListenerEnabled(true);
        }
    }

    /**
     * Sends the new state for the device, handles the result on the main thread and redraws from
     * the repository on either outcome, so the switch is reset to the repository's device state
     * even when the call fails.
     */
    public final void updateUrlFilterStatus(final boolean value) {
        disposables.add(
                webRestrictionManager.setUrlFilterEnabled(deviceUdid, value).observeOn(schedulers.mainThread())
                        .subscribeOn(schedulers.computation()).subscribe(() -> {
                    u.a.a.d.a("Website restrictions status changed successfully", new Object[0]);
                    updateUi();
                }, error -> {
                    u.a.a.d.a("Website restrictions status change failed", new Object[0]);
                    updateUi();
                    showError(error);
                }));
    }

    /**
     * Pull-to-refresh handler: it subscribes to deviceManager.unlinkDevice for this udid on the
     * computation scheduler. On completion it redraws and stops both indicators; on failure it
     * goes to showError.
     */
    public final void refreshDevice() {
        disposables.add(deviceManager.unlinkDevice(deviceUdid).observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation()).subscribe(() -> {
                    u.a.a.d.a("Refreshed successfully", new Object[0]);
                    updateUi();
                    swipeRefreshLayout.setRefreshing(false);
                    setProgressVisible(false);
                }, error -> {
                    u.a.a.d.a("Failed to refresh", new Object[0]);
                    showError(error);
                }));
    }

    // The listener is detached whenever the switch is changed from code, so only user toggles reach it.
    public final void setSwitchListenerEnabled(final boolean enabled) {
        if (enabled) {
            urlFilterEnableSwitch
                    .setOnCheckedChangeListener((buttonView, isChecked) -> {
                        // Turning the switch on requires the configured default browser to have a
                        // package name, class name and image URL, and to appear in the device's
                        // whitelist apps.
                        if (isChecked) {
                            AndroidBrowser defaultBrowser = androidDataManager.getAndroidBrowser2();
                            boolean defaultBrowserAvailable = (defaultBrowser != null
                                    && !TextUtils.isEmpty(defaultBrowser.getPackageName())
                                    && !TextUtils.isEmpty(defaultBrowser.getClassName())
                                    && !TextUtils.isEmpty(defaultBrowser.getImageUrl()));

                            if (defaultBrowserAvailable) {
                                // The whitelist fetch is asynchronous, so the switch shows as
                                // checked until the result arrives.
                                disposables.add(webRestrictionManager.getWhiteListApps(deviceUdid)
                                        .subscribeOn(schedulers.computation()).observeOn(schedulers.mainThread())
                                        .subscribe(apps -> {
                                            u.a.a.d.a("Successfully got WhiteListApps", new Object[0]);

                                            // The listener is detached while the result is
                                            // checked. In the installed branch it stays detached
                                            // until updateUrlFilterStatus calls updateUi, which
                                            // attaches it again when the device is found.
                                            setSwitchListenerEnabled(false);
                                            boolean isDefaultBrowserInstalled = false;
                                            List<WhiteListApp> appsList = apps.getApps();

                                            // The loop stops at the first whitelist entry whose
                                            // package name equals the browser's package name; an
                                            // empty list leaves the flag false.
                                            for (WhiteListApp packageApp : appsList) {
                                                if (defaultBrowser
                                                        .getPackageName()
                                                        .equals(packageApp.getPackageName())) {
                                                    isDefaultBrowserInstalled = true;
                                                    break;
                                                }
                                            }

                                            if (isDefaultBrowserInstalled) {
                                                updateUrlFilterStatus(true);
                                            } else {
                                                // Unchecks the switch without firing the listener,
                                                // attaches the listener again, then opens the
                                                // browser-not-installed screen with the udid under
                                                // the same key newInstance uses.
                                                setSwitchListenerEnabled(false);
                                                urlFilterEnableSwitch.setChecked(false);
                                                setSwitchListenerEnabled(true);
                                                final Fragment browserNotInstalledFragment =
                                                        new ParentalControlsBrowserNotInstalledFragment();
                                                final Bundle arguments = new Bundle();
                                                arguments.putString("EXTRA_DEVICE_UDID", deviceUdid);
                                                browserNotInstalledFragment.setArguments(arguments);
                                                new FragmentNavigator(getActivity())
                                                        .showWithTransition(browserNotInstalledFragment,
                                                                FragmentNavigator.Transition.SLIDE_HORIZONTAL);
                                            }
                                        }, error -> {
                                            u.a.a.d.a("Failed to get WhiteListApps", new Object[0]);
                                            // updateUi resets the switch from the repository
                                            // before the error is shown.
                                            updateUi();
                                            showError(error);
                                        }));
                            } else {
                                // With no usable default browser, the switch is turned back off
                                // and no server call is made.
                                setSwitchListenerEnabled(false);
                                urlFilterEnableSwitch.setChecked(false);
                                setSwitchListenerEnabled(true);
                            }
                        } else {
                            // Turning filtering off needs no browser check and goes straight to
                            // the server.
                            updateUrlFilterStatus(false);
                        }
                    });
        } else {
            // The switch field is null after unbind in onDestroyView, so detaching is skipped in
            // that case.
            if (urlFilterEnableSwitch != null) {
                u.a.a.d.a("urlFilterEnableSwitch is NOT NULL", new Object[0]);
                urlFilterEnableSwitch.setOnCheckedChangeListener(null);
            } else {
                u.a.a.d.a("urlFilterEnableSwitch is NULL", new Object[0]);
            }
        }
    }
}
