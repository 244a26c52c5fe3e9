/*
 * Start screen of tracker provisioning. Tapping Add calls removeDevice("Tracker"), then refreshes
 * the account, then checks the plan's tracker limit before opening
 * SprintSharedSecretProvisionInfoActivity. onCreate reads the first-run flags from the fragment
 * arguments and the device details from the host activity's intent, and startProvisionInfoActivity
 * forwards all seven values. The repository calls run on the computation scheduler and report back
 * on the main thread. Both shop clicks hand off to the superclass openShop.
 */
package com.evdaro.safeandfound.fragments;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.Manufacturer;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;
import com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionStartFragment;
import com.evdaro.safeandfound.activities.provision.SprintSharedSecretProvisionInfoActivity;
import com.evdaro.safefound.R;

import app.analytics.AnalyticsManager;
import app.data.repository.SprintAccountRepository;
import app.di.component2.FragmentInjector;
import app.family.repository.AccountRepository;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.ToolbarBuilder;
import app.setup.BaseActivity;
import app.util.SchedulerProvider;

import java.util.List;
import java.util.NoSuchElementException;

import javax.inject.Inject;


public class SprintSharedSecretProvisionStartFragment
        extends SharedSecretProvisionStartFragment {
    @Inject
    public AnalyticsManager analytics;
    @Inject
    public SprintAccountRepository provisionRepository;
    @Inject
    public SchedulerProvider schedulerProvider;
    @Inject
    public PricePlanGateway deviceRepository;
    @Inject
    public AccountRepository accountRepository;

    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * These are read from the fragment arguments in onCreate. newInstance puts only
     * EXTRA_FIRST_RUN_FLOW, so firstRunTracker stays false unless a caller adds that key.
     */
    public boolean firstRunFlow;
    public boolean firstRunTracker;
    /**
     * The device details below are copied from the activity intent in onCreate and passed on
     * unchanged to the info screen.
     */
    public DeviceProvisionProperties deviceProvisionObject;
    public String deviceProvisionName;
    public Avatar deviceImage;
    public DeviceType deviceType;
    public Manufacturer manufacturer;

    /**
     * The declared return type is the base fragment, so a caller needs a cast to reach members of
     * this subclass.
     */
    public static SharedSecretProvisionStartFragment newInstance(boolean firstRunFlow) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
        SprintSharedSecretProvisionStartFragment fragment = new SprintSharedSecretProvisionStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
        toolbar.homeUpEnabled = true;
        toolbar.setTitle(R.string.shared_secret_provision_start_toolbar_title);
        toolbar.apply();
    }

    /**
     * This blocks the calling thread, here the main thread from refreshAccount's callbacks,
     * because blockingFirst and blockingGet both wait for their sources.
     */
    public final void checkTrackerLimit() {
        try {
            // Any account error becomes an empty stream, so blockingFirst throws
            // NoSuchElementException and the catch below handles it. In that case neither the
            // dialog nor the next screen appears.
            List<PricePlanDeviceType> types = accountRepository.get()
                    .onErrorResumeNext((Throwable ignored) -> io.reactivex.Flowable.empty())
                    .blockingFirst()
                    .getPricePlanCurrent()
                    .getTypes();
            // A null type list counts as no tracker, so the limit check is skipped and
            // provisioning goes on.
            boolean hasTracker = types != null
                    && types.stream().anyMatch(p -> p.getType() == DeviceType.Tracker);

            if (hasTracker) {
                // The limit is checked only for plans that list a Tracker type. If canSchedule
                // emits false, the user gets the limit dialog and stays here. The host activity
                // must be a BaseActivity for that cast.
                boolean canAddTracker = deviceRepository.canSchedule(DeviceType.Tracker).blockingGet();
                if (!canAddTracker) {
                    setProgressVisible(false);
                    ((BaseActivity) getActivity()).showMessageDialog(
                            getString(R.string.error_device_limit_reached_tracker));
                    return;
                }
            }
            setProgressVisible(false);
            startProvisionInfoActivity();

        } catch (NoSuchElementException e) {
            u.a.a.d.b(e);
        }
    }

    /**
     * It uses the same keys that onCreate reads, so each value reaches the next screen under the
     * name it arrived with.
     */
    public final void startProvisionInfoActivity() {
        Intent intent = new Intent(getContext(), SprintSharedSecretProvisionInfoActivity.class);
        intent.putExtra("EXTRA_FIRST_RUN_FLOW", firstRunFlow);
        intent.putExtra("EXTRA_FIRST_RUN_TRACKER", firstRunTracker);
        intent.putExtra("EXTRA_DEVICE_PROVISION_OBJECT", deviceProvisionObject);
        intent.putExtra("EXTRA_DEVICE_PROVISION_NAME", deviceProvisionName);
        intent.putExtra("EXTRA_DEVICE_IMAGE", deviceImage);
        intent.putExtra("EXTRA_DEVICE_PROVISION_DEVICE_TYPE", deviceType);
        intent.putExtra("EXTRA_DEVICE_PROVISION_MANUFACTURER", manufacturer);
        startActivity(intent);
    }

    /**
     * Success and failure run the same follow-up: progress is hidden and checkTrackerLimit runs. A
     * failed refresh therefore still checks against whatever account data get() then supplies.
     */
    public final void refreshAccount() {
        disposables.add(accountRepository.refreshAccount()
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(
                        () -> {
                            setProgressVisible(false);
                            u.a.a.d.c("Refreshed Account info", new Object[0]);
                            checkTrackerLimit();
                        },
                        throwable -> {
                            setProgressVisible(false);
                            u.a.a.d.e("Refresh Account info failed...", new Object[0]);
                            checkTrackerLimit();
                        }
                ));
    }

    @Override
    @OnClick(R.id.shared_secret_provision_add_button)
    public void onAddButtonClicked() {
        analytics.logEventOrPageView("SafeandfoundIntroAddTrackerBtn", false);

        // Progress is shown here and again in doOnSubscribe. It is hidden on error, or later by
        // refreshAccount and checkTrackerLimit.
        setProgressVisible(true);
        // When the removal completes, refreshAccount starts the rest of the chain. On error, the
        // flow stops with only the spinner hidden.
        disposables.add(provisionRepository.removeDevice("Tracker")
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .doOnSubscribe(disposable -> setProgressVisible(true))
                .subscribe(
                        this::refreshAccount,
                        throwable -> setProgressVisible(false)
                ));
    }

    @Override
    @OnClick(R.id.shared_secret_provision_bottom_container)
    public void onShopContainerClicked() {
        super.openShop();
    }

    @OnClick(R.id.shared_secret_provision_shop_text_view)
    @Override
    public void onShopTextClicked() {
        super.openShop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((FragmentInjector) injector()).inject(this);
        super.onCreate(savedInstanceState);

        // getBoolean returns false for a missing key, so absent flags read as false.
        if (getArguments() != null) {
            firstRunFlow = getArguments().getBoolean("EXTRA_FIRST_RUN_FLOW");
            firstRunTracker = getArguments().getBoolean("EXTRA_FIRST_RUN_TRACKER");
        }

        // The device details come from the host activity's intent, not from the fragment
        // arguments. With no activity or no extras, all five fields stay null.
        Bundle extras =
                getActivity() != null ? getActivity().getIntent().getExtras() : null;
        deviceProvisionObject = extras != null ?
                extras.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;
        deviceProvisionName =
                extras != null ? extras.getString("EXTRA_DEVICE_PROVISION_NAME") : null;
        deviceImage = extras != null ? extras.getParcelable("EXTRA_DEVICE_IMAGE") : null;
        deviceType = extras != null ?
                (DeviceType) extras.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;
        manufacturer = extras != null ?
                (Manufacturer) extras.getSerializable("EXTRA_DEVICE_PROVISION_MANUFACTURER") : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing cancels an add or refresh chain still in flight, so its callbacks never touch a
        // destroyed view. The container stays reusable for a new view.
        disposables.clear();
    }
}
