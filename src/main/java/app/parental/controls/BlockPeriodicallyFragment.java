/*
 * Shows the device's list of block periods with the ones enabled for a single app preselected; the
 * device id and a settings update come from the fragment arguments. Each resume calls loadPeriods,
 * which fetches the periods on the io scheduler, sorts them, and refills the adapter on the main
 * thread. A swipe first asks the service to refresh and then reloads the same way. All
 * subscriptions share one CompositeDisposable, which is cleared with the view and disposed with
 * the fragment, and each failure path shown here ends in showErrorState.
 */
package app.parental.controls;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier;
import io.reactivex.disposables.CompositeDisposable;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallenia.safepath.family.core.data.model.WhiteListAppSettingsUpdate;
import com.dallenia.safepath.family.core.data.model.WhiteListPeriod;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.IdResources;
import app.resources2.LayoutIds;
import app.StringResources;
import app.resources2.StyleResources;
import app.family.adapter.WhiteListPeriodAdapter;
import app.family.repository.FamilyControlService;
import app.di.factory.AppHelper;
import app.family.ui.history.ToolbarBuilder;
import app.base.ui.BaseFragment;
import app.util.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class BlockPeriodicallyFragment extends BaseFragment implements WhiteListPeriodAdapter.PeriodSelectionListener {

    /**
     * Injected in onAttach and copied to whiteListService there; every request made in this class
     * goes through this field.
     */
    @Inject
    public FamilyControlService viewModelFactory;

    /**
     * Provides the io scheduler that requests run on and the main-thread scheduler that results
     * come back on; copied to schedulerProvider in onAttach.
     */
    @Inject
    public SchedulerProvider injectedHelper;

    /**
     * Both are read from the arguments in onCreate and stay null when the fragment has no
     * arguments.
     */
    public String udid;
    public WhiteListAppSettingsUpdate settingsUpdate;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds every subscription made here: cleared in onDestroyView and disposed in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public WhiteListPeriodAdapter periodsAdapter;

    // The fragment's state under the names the period list's adapter reads it by.
    public WhiteListAppSettingsUpdate whiteListAppSettingsUpdate;
    public WhiteListPeriodAdapter periodAdapter;
    /**
     * Declared after disposables, so it gets that container, already built, rather than null; both
     * names refer to one object.
     */
    public CompositeDisposable compositeDisposable = disposables;
    public FamilyControlService whiteListService;
    public String deviceId;
    public SchedulerProvider schedulerProvider;

    @Override
    public void loadData() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.setTitle(StringResources.parental_controls_manage_single_app_toolbar_title);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach and before the two copies below, which would be
        // null otherwise.
        getScreenComponent().inject(this);
        whiteListService = viewModelFactory;
        schedulerProvider = injectedHelper;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            udid = getArguments().getString("EXTRA_DEVICE_UDID");
            // The same object is stored under both names, so a change made through one name is
            // seen through the other.
            settingsUpdate = (WhiteListAppSettingsUpdate) getArguments().getParcelable("EXTRA_APP_SETTINGS_UPDATE");
            deviceId = udid;
            whiteListAppSettingsUpdate = settingsUpdate;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(LayoutIds.fragment_parental_controls_manage_periods, container, false);

        // A new adapter is built for each view, and the fragment registers itself as the adapter's
        // selection listener.
        periodsAdapter = new WhiteListPeriodAdapter(getActivity());
        periodAdapter = periodsAdapter;
        periodsAdapter.listener = this;

        RecyclerView recyclerView = (RecyclerView) myInflatedView.findViewById(IdResources.parental_controls_block_periodically_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(periodsAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));

        swipeRefreshLayout = (SwipeRefreshLayout) myInflatedView.findViewById(IdResources.list_swipe_refresh_layout);
        new SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);

        // Pull-to-refresh starts a server refresh; the spinner is stopped only in that request's
        // success or error callback.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshPeriods();
        });

        return myInflatedView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing is final, unlike the clear in onDestroyView, so any subscription added after
        // this is disposed at once.
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing cancels pending requests whose callbacks write to views of the destroyed
        // layout, and leaves the container usable for the next view.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from another screen.
        loadPeriods();
    }

    /**
     * Logs the failure, shows the mapped error, then reloads so the list matches the server again.
     */
    public void handleUpdateError(Throwable e) {
        u.a.a.d.a("udid:%s|Failed to update WhiteListAppSettingsUpdate", udid);
        showErrorState(e);
        loadPeriods();
    }

    public void onUpdateSucceeded() {
        u.a.a.d.a("udid:%s|Successfully updated WhiteListAppSettingsUpdate", udid);
    }

    public void handleError(Throwable e) {
        handleUpdateError(e);
    }

    public void onSettingsUpdated() {
        onUpdateSucceeded();
    }

    public final void showErrorState(Throwable e) {
        // Turns off both the pull-to-refresh spinner and the progress view before passing the
        // mapped error type to getPresenter, so neither indicator is left running after a failure.
        swipeRefreshLayout.setRefreshing(false);
        setProgressVisible(false);
        getPresenter(AppHelper.mapErrorToType(e));
    }

    /**
     * Stores udid and the settings update under the keys onCreate reads, so the two sets of keys
     * must stay the same.
     */
    public static BlockPeriodicallyFragment newInstance(String udid,
                                                        WhiteListAppSettingsUpdate update) {

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_DEVICE_UDID", udid);
        bundle.putParcelable("EXTRA_APP_SETTINGS_UPDATE", update);

        BlockPeriodicallyFragment fragment = new BlockPeriodicallyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void refreshPeriods() {
        disposables.add(
                viewModelFactory.refreshWhiteListApps(udid)
                        .subscribeOn(injectedHelper.io())
                        .observeOn(injectedHelper.mainThread())
                        .subscribe(() -> {
                            u.a.a.d.a("Refreshed successfully");
                            // The reload is only queued here, so the spinner is turned off before
                            // the new list arrives.
                            loadPeriods();
                            swipeRefreshLayout.setRefreshing(false);
                            setProgressVisible(false);
                        }, e -> {
                            u.a.a.d.a("Failed to refresh");
                            showErrorState(e);
                        })
        );
    }

    public final void loadPeriods() {
        disposables.add(
                viewModelFactory.getWhiteListApps(udid)
                        .observeOn(injectedHelper.mainThread())
                        .subscribeOn(injectedHelper.io())
                        .subscribe(appResponse -> {
                            // A null response leaves the current list unchanged.
                            if (null != appResponse) {
                                // newest names first: descending by name
                                Collections.sort(appResponse.getPeriods(), (lhs, rhs) -> {
                                    // Comparing rhs to lhs reverses the natural order: names "B",
                                    // "A", "C" end up as "C", "B", "A".
                                    return rhs.getName().compareTo(lhs.getName());
                                });
                                List<WhiteListPeriod> periods = appResponse.getPeriods();
                                // The selected ids come from the settings update that was passed
                                // in, not from the response, so the ticks show the periods the app
                                // had when this screen opened.
                                List<Long> enabledPeriods = settingsUpdate.enabledPeriods;
                                // Clearing both lists first stops repeated loads from adding
                                // duplicate rows or keeping old selections.
                                periodsAdapter.periods.clear();
                                periodsAdapter.selectedPeriodIds.clear();
                                periodsAdapter.periods.addAll(periods);
                                periodsAdapter.selectedPeriodIds.addAll(enabledPeriods);
                                // A single full-data notification is sent because both lists were
                                // replaced.
                                periodsAdapter.notifyDataSetChanged();
                            }
                        }, e -> {
                            u.a.a.d.a("Failed to get WhiteListApps");
                            showErrorState(e);
                        })
        );
    }
}
