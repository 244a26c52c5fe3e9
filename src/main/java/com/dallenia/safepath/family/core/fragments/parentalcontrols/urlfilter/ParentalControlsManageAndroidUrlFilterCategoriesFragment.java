/*
 * Lists the URL categories that can be blocked for one device and lets the user mark each as
 * blocked or allowed. loadBlockedCategories fetches the device's filter from DeviceRepository,
 * takes the categories from AppConfiguration, and swaps in localized texts from DeviceSettings
 * when the stored language matches the device locale. It then sorts the categories and hands them
 * to BlockedCategoryAdapter. On a language mismatch it enqueues a localization update and reloads
 * when EventBus later posts "LOCALIZATION_REFRESHED". onCategoryChecked re-reads the filter, edits
 * its allowed list, writes it back, applies pending changes and reloads, while swipe-to-refresh
 * runs unlinkDevice and then reloads.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.BlockedCategory;
import com.dallenia.safepath.family.core.jobintentservices.parentalcontrols.LocalizationJobIntentService;

import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.base.ui.BaseFragment;
import app.resources2.LayoutIds;
import app.family.ui.history.ToolbarBuilder;
import shared.family.client.android.core.StringIds;
import app.resources2.StyleResources;
import shared.family.client.android.core.ViewIds;
import app.analytics.AnalyticsManager;
import app.family.adapter.BlockedCategoryAdapter;
import app.settings.DeviceSettings;
import app.di.factory.AppHelper;
import app.di.values.ValueHolder;
import shared.compat.support.common.ExceptionMessages;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tools.logging.core.Logger;

/**
 * The adapter is constructed with this fragment as its CategoryCheckedListener.
 */
public class ParentalControlsManageAndroidUrlFilterCategoriesFragment extends BaseFragment implements BlockedCategoryAdapter.CategoryCheckedListener {
    @BindView(ViewIds.url_filter_categories_recycler_view)
    public RecyclerView recyclerView;

    @BindView(ViewIds.list_swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared by the load, refresh and toggle chains, including the write chain that is added from
     * inside a toggle callback.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public BlockedCategoryAdapter categoriesAdapter;
    public Unbinder unbinder;
    /**
     * Read from the "EXTRA_DEVICE_UDID" argument that newInstance stores.
     */
    public String deviceUdid;

    /**
     * This field and the collaborators below are injected in onAttach before any of them is used.
     */
    public FamilyControlService urlFilterApi;

    public DeviceRepository deviceUrlFilterRepository;

    public AppConfiguration categoryRepository;

    public AnalyticsManager analytics;

    public SchedulerProvider schedulers;

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(StringIds.parental_controls_urlfilter_blocked_categories_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    public final void loadBlockedCategories() {
        disposables.add(deviceUrlFilterRepository.getUrlFilter(deviceUdid)
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .doOnSubscribe(disposable -> setProgressVisible(true))
                .subscribe(urlFilter -> {
                    BlockedCategoryAdapter adapter = categoriesAdapter;
                    FragmentActivity activity = getActivity();
                    AppConfiguration configuration = categoryRepository;
                    // The localization map and its language both come from DeviceSettings.
                    Map<String, String> localization = DeviceSettings.getLocalization();
                    List<BlockedCategory> blockedCategories = configuration.getBlockedCategories();
                    Locale locale = Locale.getDefault();
                    // For example, a device locale of "de" with a stored localization language of
                    // "en" enqueues an update with the locale's language tag. The categories are
                    // then shown with their configuration texts unchanged until the refresh event
                    // triggers a reload.
                    if (!locale.getLanguage().equals(DeviceSettings.getLocalizationLanguage())) {
                        Logger.info("Localization needs to be updated");
                        LocalizationJobIntentService.enqueueLocalizationUpdate(activity, locale.toLanguageTag());
                    } else {
                        // A NullPointerException during the text replacement is logged at debug
                        // level, and execution continues to the adapter update.
                        try {
                            if (blockedCategories.isEmpty()) {
                                Logger.error("Blocked category list is empty");
                            } else if (localization.isEmpty()) {
                                Logger.error("Localization map is empty");
                            } else {
                                // Replace category names and descriptions with their localized texts
                                for (BlockedCategory category : blockedCategories) {
                                    // For category id "12", the keys are
                                    // "url_filter_blocked_category_12_name" and
                                    // "url_filter_blocked_category_12_description". Both must be
                                    // present, so a category never ends up with only one of its
                                    // two texts localized.
                                    String key = "url_filter_blocked_category_" + category.getId();
                                    String nameKey = key + "_name";
                                    String descriptionKey = key + "_description";
                                    if (localization.containsKey(nameKey) && localization.containsKey(descriptionKey)) {
                                        category.setName(localization.get(nameKey));
                                        category.setDescription(localization.get(descriptionKey));
                                    }
                                }
                            }
                        } catch (NullPointerException e) {
                            Logger.debug(e, "Unable to update blocked category resources");
                        }
                    }
                    List<String> allowedCategories = urlFilter.getAllowedCategories();
                    // The adapter holds the same list reference, so the in-place sort below also
                    // reorders what the adapter shows, and notifyDataSetChanged then redraws every
                    // row. The allowed ids go to excludedCategoryIds.
                    adapter.categories = blockedCategories;
                    adapter.excludedCategoryIds = allowedCategories;
                    Collections.sort(blockedCategories, BlockedCategoryAdapter::compareCategories);
                    categoriesAdapter.notifyDataSetChanged();

                    // Progress is hidden here only on success; on failure, showError hides it.
                    setProgressVisible(false);
                }, e -> {
                    Logger.debug("Failed to get DeviceUrlFilter");
                    showError(e);
                })
        );
    }

    /**
     * Stops both the swipe spinner and the progress indicator, then maps the throwable with
     * AppHelper.mapErrorToType for displayError.
     */
    public final void showError(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
        displayError(AppHelper.mapErrorToType(e));
    }

    /**
     * Runs as the swipe listener: it calls the repository's unlinkDevice Completable and reloads
     * only after that succeeds. It has no doOnSubscribe, so the swipe spinner is the only
     * indicator while it runs.
     */
    public final void refreshCategories() {
        disposables.add(deviceUrlFilterRepository.unlinkDevice(deviceUdid)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> {
                    Logger.debug("Refreshed successfully");
                    setProgressVisible(false);
                    swipeRefreshLayout.setRefreshing(false);

                    loadBlockedCategories();
                }, e -> {
                    Logger.debug("Failed to refresh");
                    showError(e);
                })
        );
    }

    @Override
    public void onAttach(Context context) {
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            deviceUdid = arguments.getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragment_parental_controls_manage_android_urlfilter_categories, container, false);

        unbinder = ButterKnife.bind(this, view);

        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshCategories);

        // Setup runs only while an activity is attached; without one, no adapter is created and
        // nothing is loaded.
        if (getActivity() != null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);

            categoriesAdapter = new BlockedCategoryAdapter(this);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(categoriesAdapter);

            // The first load must come after categoriesAdapter is assigned, because its success
            // callback writes into that adapter.
            loadBlockedCategories();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The view fields are nulled first, and clear() then cancels callbacks that would use
        // them.
        disposables.clear();
    }

    /**
     * Delivered on the main thread; any ValueHolder with another value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ValueHolder event) {
        if ("LOCALIZATION_REFRESHED".equals(event.value)) {
            loadBlockedCategories();
        }
    }

    /**
     * Registration lasts only from onStart to onStop, so events posted while the fragment is
     * stopped are not received.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onCategoryChecked(String categoryUrlId, boolean isSelected) {
        disposables.add(deviceUrlFilterRepository.getUrlFilter(deviceUdid)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(disposable -> setProgressVisible(true))
                .subscribe(urlFilter -> {
                    Logger.debug("Successfully got DeviceUrlFilter");

                    List<String> allowedCategories = urlFilter.getAllowedCategories();
                    // A null allowed list becomes an empty one, so the add or remove below always
                    // has a list to work on.
                    if (allowedCategories == null) {
                        allowedCategories = new ArrayList<>();
                    }

                    // A checked (blocked) category is removed from the allowed list and an
                    // unchecked one is added. For example, allowed ["3"] with "3" checked gives
                    // []; then "5" unchecked gives ["5"]. remove deletes one occurrence, and add
                    // does not check for duplicates.
                    if (isSelected) {
                        allowedCategories.remove(categoryUrlId);
                    } else {
                        allowedCategories.add(categoryUrlId);
                    }
                    urlFilter.setAllowedCategories(allowedCategories);
                    // setUrlFilter must complete before applyPendingChanges runs. On success, the
                    // analytics event is logged and the list reloads so the rows reflect what was
                    // stored; a failure in either step reaches showError.
                    disposables.add(deviceUrlFilterRepository.setUrlFilter(deviceUdid, urlFilter)
                            .andThen(urlFilterApi.applyPendingChanges())
                            .observeOn(schedulers.mainThread())
                            .subscribeOn(schedulers.computation())
                            .subscribe(
                                    () -> {
                                        Logger.debug("DeviceUrlFilter updated successfully");
                                        analytics.logEventOrPageView("EditBlockWebCategories", false);

                                        setProgressVisible(false);
                                        swipeRefreshLayout.setRefreshing(false);

                                        loadBlockedCategories();
                                    }, e -> {
                                        Logger.debug("Failed to update DeviceUrlFilter");
                                        showError(e);
                                    }
                            )
                    );
                }, e -> {
                    Logger.debug("Failed to get DeviceUrlFilter");
                    showError(e);
                })
        );
    }

    /**
     * Stores the udid under "EXTRA_DEVICE_UDID" through ExceptionMessages.newArguments, which is
     * the key onCreate reads.
     */
    public static ParentalControlsManageAndroidUrlFilterCategoriesFragment newInstance(String deviceUdid) {
        final Bundle args = ExceptionMessages.newArguments("EXTRA_DEVICE_UDID", deviceUdid);
        final ParentalControlsManageAndroidUrlFilterCategoriesFragment fragment = new ParentalControlsManageAndroidUrlFilterCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
