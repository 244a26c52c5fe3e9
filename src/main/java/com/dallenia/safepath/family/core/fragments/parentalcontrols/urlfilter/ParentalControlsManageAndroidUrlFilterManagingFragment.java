/*
 * Shows and edits one device's website exception list or blacklist, picked by the section
 * argument, and lets the user add a site from two text fields or remove one through the adapter.
 * Every change follows the same path: fetch the device's current DeviceUrlFilter, change the list
 * that getSites picks for the section, save the whole filter with saveFilter, then on success
 * clear the inputs and call loadFilter to redraw. loadFilter runs on each resume and after each
 * save or refresh, and switches the display between the recycler view and an empty-state panel.
 * All subscriptions share one CompositeDisposable tied to the view and fragment lifecycles.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.livetyping.library.CannyViewAnimator;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.Site;

import app.resources2.DrawableResources;
import app.family.guard.mobile.core.IdResources;
import app.resources2.LayoutIds;
import app.resources2.MenuResources;
import app.resources3.StringResources;
import app.resources2.StyleResources;
import app.family.adapter.UrlFilterAdapter;
import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.family.ui.history.ToolbarBuilder;
import app.base.ui.BaseFragment;
import app.family.guard.mobile.core.ui.parentalcontrols.urlfilter.UrlFilterTextWatcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.livetyping.library.animators.property.PropertyIn;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.regex.Matcher;

import javax.inject.Inject;

/**
 * Acts as the adapter's listener for row deletions; the device id and section come from the
 * arguments Bundle that the two static factories fill.
 */
public class ParentalControlsManageAndroidUrlFilterManagingFragment extends BaseFragment implements
    UrlFilterAdapter.UrlFilterListener {

    /**
     * Only EXCEPTIONS is tested for the title, list, icon and toolbar, so any other value takes
     * the blacklist branch in each of those.
     */
    public enum UrlFilterSection {
        EXCEPTIONS,
        BLACKLIST,
        BLOCKED_KEYWORDS;
    }

    @BindView(IdResources.url_filter_manage_recycler_view)
    public RecyclerView recyclerView;
    @BindView(IdResources.list_swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(IdResources.choose_animator)
    public CannyViewAnimator cannyViewAnimator;
    @BindView(IdResources.url_filter_degraded_container)
    public View degradedView;
    @BindView(IdResources.url_filter_degraded_image_view)
    public ImageView degradedImageView;
    @BindView(IdResources.url_filter_degraded_text_view)
    public TextView degradedTextView;
    @BindView(IdResources.url_filter_manage_name_edit_text)
    public EditText nameEditText;
    @BindView(IdResources.url_filter_manage_website_edit_text)
    public EditText websiteEditText;

    @Inject
    public SchedulerProvider schedulers;
    @Inject
    public AnalyticsManager analytics;
    @Inject
    public DeviceRepository deviceManager;
    @Inject
    public FamilyControlService urlFilterService;

    /**
     * Every Rx subscription made here is added to this container so view callbacks stop when the
     * view or fragment goes away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public Unbinder unbinder;
    public String deviceUdid;
    public UrlFilterAdapter adapter;
    public UrlFilterSection section;

    /**
     * Gates both ways of adding a site, the save menu item and the keyboard Done action; while
     * false neither path calls addSite.
     */
    public boolean editable;

    /**
     * Kept so loadFilter can detach the previous watcher before it attaches a new one.
     */
    private UrlFilterTextWatcher urlFilterTextWatcher;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the injected fields are set before any later
        // lifecycle step reads them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay null, and a null section falls to the blacklist
        // branch of every EXCEPTIONS test.
        if (getArguments() != null) {
            deviceUdid = getArguments().getString("EXTRA_DEVICE_UDID");
            section = (UrlFilterSection) getArguments().getSerializable("EXTRA_URL_FILTER_SECTION");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_parental_controls_manage_android_urlfilter_manage, container, false);
        unbinder = ButterKnife.bind(this, view);
        cannyViewAnimator.setInAnimator(new PropertyIn[]{PropertyIn.ALPHA});
        cannyViewAnimator.setAnimateType(1);
        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout)
            .apply(StyleResources.SafePath_SwipeRefreshLayout);
        // Pull-to-refresh runs refreshFilter, which stops the spinner itself on success or through
        // showError on failure.
        swipeRefreshLayout.setOnRefreshListener(this::refreshFilter);

        Device device = deviceManager.findDevice(deviceUdid);
        // The adapter is created only when the device is found; its header uses the device name
        // and a section-specific string.
        if (device != null) {
            String title = section == UrlFilterSection.EXCEPTIONS
                    ? getString(StringResources.parental_controls_urlfilter_list_exceptions_header, device.getName())
                    : getString(StringResources.parental_controls_urlfilter_list_blacklist_header, device.getName());

            adapter = new UrlFilterAdapter(getActivity(), device, title);
            adapter.listener = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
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
        // clear, unlike dispose, leaves the container usable for subscriptions made when the view
        // is created again; dispose in onDestroy shuts it for good.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also rebinds the text watchers and editor actions on the fresh
        // fields.
        loadFilter();
    }

    @Override
    public void loadData() {
        // Both branches set the same title and up-navigation; only the editable branch adds the
        // save menu item, whose click runs addSite.
        if (editable) {
            ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
            toolbar.setTitle(section == UrlFilterSection.EXCEPTIONS
                    ? StringResources.parental_controls_manage_urlfilter_exceptions_toolbar_title
                    : StringResources.parental_controls_manage_urlfilter_blacklist_toolbar_title);
            toolbar.homeUpEnabled = true;
            toolbar.finishOnUp = true;
            toolbar.menuRes = MenuResources.menu_save_icon;
            toolbar.menuItemClickListener = item -> {
                if (item.getItemId() == IdResources.menu_save_icon) {
                    addSite();
                    return true;
                }
                return false;
            };
            toolbar.apply();
        } else {
            ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
            toolbar.setTitle(section == UrlFilterSection.EXCEPTIONS
                    ? StringResources.parental_controls_manage_urlfilter_exceptions_toolbar_title
                    : StringResources.parental_controls_manage_urlfilter_blacklist_toolbar_title);
            toolbar.homeUpEnabled = true;
            toolbar.finishOnUp = true;
            toolbar.apply();
        }
    }

    public final void loadFilter() {
        // subscribeOn applies to the source wherever it appears in the chain, so the fetch runs on
        // the computation scheduler while results arrive on the main thread.
        disposables.add(deviceManager.getUrlFilter(deviceUdid)
                        .observeOn(schedulers.mainThread())
                        .subscribeOn(schedulers.computation())
                        .doOnSubscribe(disposable -> {
                            // doOnSubscribe sits below subscribeOn, so it runs on the thread that
                            // called loadFilter; the old watcher is removed first so repeated
                            // loads do not stack watchers on both fields.
                            if (urlFilterTextWatcher != null) {
                                nameEditText.removeTextChangedListener(urlFilterTextWatcher);
                                websiteEditText.removeTextChangedListener(urlFilterTextWatcher);
                            }
                            urlFilterTextWatcher = new UrlFilterTextWatcher(this);
                            nameEditText.addTextChangedListener(urlFilterTextWatcher);
                            websiteEditText.addTextChangedListener(urlFilterTextWatcher);
                            nameEditText.setOnEditorActionListener((v, actionId, event) -> {
                                boolean handled = false;
                                // Done adds a site only when editable; the keyboard is hidden for
                                // any editor action, but only the handled case returns true.
                                if (actionId == EditorInfo.IME_ACTION_DONE && editable) {
                                    addSite();
                                    handled = true;
                                }
                                AppHelper.hideKeyboardForActivity(getActivity());
                                return handled;
                            });
                            websiteEditText.setOnEditorActionListener((v, actionId, event) -> {
                                boolean handled = false;
                                if (actionId == EditorInfo.IME_ACTION_DONE && editable) {
                                    addSite();
                                    handled = true;
                                }
                                AppHelper.hideKeyboardForActivity(getActivity());
                                return handled;
                            });
                        })
                        .subscribe(filterEntity -> {
                            if (filterEntity != null) {
                                List<Site> sites = getSites(filterEntity);

                                // An empty list shows the empty panel, and setData still receives
                                // the empty list.
                                if (sites.isEmpty()) {
                                    showEmptyState(true);
                                } else {
                                    showEmptyState(false);
                                }
                                adapter.setData(sites);
                            }
                        }, throwable -> {
                            u.a.a.d.a("Failed to get DeviceUrlFilter", new Object[0]);
                            // Any load failure shows the empty panel in place of the list.
                            showError(throwable);
                        }));
    }

    public final void addSite() {
        // Each add fetches the filter again and edits that fresh result rather than anything held
        // by the adapter.
        disposables.add(deviceManager.getUrlFilter(deviceUdid)
                        .subscribeOn(schedulers.computation())
                        .observeOn(schedulers.mainThread())
                        .subscribe(filterEntity -> {
                            if (filterEntity != null) {
                                u.a.a.d.a("Adding element", new Object[0]);
                                // Skipped when the fragment has no activity, since both dialogs
                                // below need one.
                                if (getActivity() != null) {
                                    // Only the website field is checked against Android's WEB_URL
                                    // pattern; the name is taken as typed, even empty. For example
                                    // "example.com" matches, while "not a site" fails and only
                                    // shows the dialog.
                                    Matcher matcher = Patterns.WEB_URL.matcher(websiteEditText.getText().toString());
                                    if (!matcher.matches()) {
                                        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                        builder.content(StringResources.parental_controls_urlfilter_list_website_not_valid);
                                        builder.positiveText(StringResources.ok);
                                        builder.show();
                                    } else {
                                        Site site = new Site(nameEditText.getText().toString(), websiteEditText.getText().toString());

                                        // The site is appended to the list taken from
                                        // filterEntity, and filterEntity is what saveFilter sends.
                                        List<Site> sites = getSites(filterEntity);
                                        sites.add(site);

                                        // A list holds at most 32 sites
                                        if (sites.size() > 32) {
                                            // The count includes the new site: 31 stored plus 1
                                            // gives 32 and is saved, while 32 stored plus 1 gives
                                            // 33 and only shows this dialog, so nothing is saved.
                                            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
                                            builder.content(StringResources.parental_controls_urlfilter_list_max_size_reached);
                                            builder.positiveText(StringResources.ok);
                                            builder.show();
                                        } else {
                                            // Only the blacklist and exceptions sections log an
                                            // analytics event, each under its own name.
                                            if (section == UrlFilterSection.BLACKLIST) {
                                                analytics.logEventOrPageView("WebManualBlacklist", false);
                                            }
                                            if (section == UrlFilterSection.EXCEPTIONS) {
                                                analytics.logEventOrPageView("WebExceptions", false);
                                            }
                                            saveFilter(filterEntity);
                                        }
                                    }
                                }
                            }
                        }, throwable -> {
                            u.a.a.d.a("Failed to get DeviceUrlFilter", new Object[0]);
                            showError(throwable);
                        }));
    }

    @Override
    public void deleteSite(Site site, DeviceUrlFilter filterEntity) {
        if (filterEntity != null) {
            u.a.a.d.a("Deleting element", new Object[0]);
            getSites(filterEntity).remove(site);
            saveFilter(filterEntity);
        }
    }

    /**
     * Sends the whole filter, not a single change, through the service's completable transformer,
     * with progress shown from subscription until success or showError.
     */
    public final void saveFilter(DeviceUrlFilter filterEntity) {
        disposables.add(deviceManager.setUrlFilter(deviceUdid, filterEntity)
                .compose(urlFilterService.completableTransformer())
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    setProgressVisible(true);
                })
                .subscribe(() -> {
                    u.a.a.d.a("DeviceUrlFilter updated successfully", new Object[0]);
                    setProgressVisible(false);
                    swipeRefreshLayout.setRefreshing(false);
                    // Clearing and unfocusing both fields and hiding the keyboard resets the form
                    // for the next entry before the list is reloaded.
                    nameEditText.setText(null);
                    websiteEditText.setText(null);
                    nameEditText.clearFocus();
                    websiteEditText.clearFocus();
                    AppHelper.hideKeyboardForActivity(getActivity());
                    loadFilter();
                }, throwable -> {
                    u.a.a.d.a("Failed to update DeviceUrlFilter", new Object[0]);
                    showError(throwable);
                }));
    }

    /**
     * Runs unlinkDevice for this device and, on success, reloads the filter and stops the
     * pull-to-refresh spinner and the progress indicator.
     */
    public final void refreshFilter() {
        disposables.add(deviceManager.unlinkDevice(deviceUdid)
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> {
                    u.a.a.d.a("Refreshed successfully", new Object[0]);
                    loadFilter();
                    swipeRefreshLayout.setRefreshing(false);
                    setProgressVisible(false);
                }, throwable -> {
                    u.a.a.d.a("Failed to refresh", new Object[0]);
                    showError(throwable);
                }));
    }

    public final void showError(Throwable throwable) {
        // Resets both busy indicators and shows the empty panel, then passes the type from
        // AppHelper.mapErrorToType to getPresenter.
        showEmptyState(true);
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
        getPresenter(AppHelper.mapErrorToType(throwable));
    }

    public final List<Site> getSites(DeviceUrlFilter filterEntity) {
        // Returns the exceptions list for EXCEPTIONS and the blacklist for any other section, null
        // included; addSite and deleteSite edit the returned list directly before saving.
        return section == UrlFilterSection.EXCEPTIONS
                ? filterEntity.getExceptions()
                : filterEntity.getBlacklist();
    }

    public final void showEmptyState(boolean show) {
        // The panel's icon follows the section, while its text is the same empty message for both.
        if (show) {
            cannyViewAnimator.setDisplayedChild(degradedView);
            degradedImageView.setImageResource(section == UrlFilterSection.EXCEPTIONS
                    ? DrawableResources.ic_protect_websites_exceptions_empty
                    : DrawableResources.ic_protect_websites_manual_blacklist_empty);
            degradedTextView.setText(StringResources.parental_controls_urlfilter_list_empty);
        } else {
            cannyViewAnimator.setDisplayedChild(recyclerView);
        }
    }

    public static ParentalControlsManageAndroidUrlFilterManagingFragment newExceptionsFragment(String deviceUdid) {
        // Stores the two keys onCreate reads back; newBlacklistFragment differs only in the
        // section value.
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", deviceUdid);
        bundle.putSerializable("EXTRA_URL_FILTER_SECTION", UrlFilterSection.EXCEPTIONS);

        ParentalControlsManageAndroidUrlFilterManagingFragment fragment = new ParentalControlsManageAndroidUrlFilterManagingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ParentalControlsManageAndroidUrlFilterManagingFragment newBlacklistFragment(String deviceUdid) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", deviceUdid);
        bundle.putSerializable("EXTRA_URL_FILTER_SECTION", UrlFilterSection.BLACKLIST);

        ParentalControlsManageAndroidUrlFilterManagingFragment fragment = new ParentalControlsManageAndroidUrlFilterManagingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
