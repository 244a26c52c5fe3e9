/*
 * Lists the devices of one linked account so that the user can pick one to provision. newInstance
 * stores the linked account id in the arguments. onCreate reads the manufacturer URL, provisioning
 * properties and device type from the host activity's intent extras. onCreateView builds the list,
 * then either shows linkedAccountDetails already held by the fragment or requests them from the
 * presenter's service and fills the list when they arrive. Subscriptions are collected in
 * disposables, which is created in onCreate and is acted on again in onDestroyView and onDestroy.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LinkedAccountDetails;
import com.dallenia.safepath.family.core.data.model.SubDevice;

import app.client.shared.family.core.R;
import app.client.shared.family.core.adapters.SubDeviceAdapter;
import app.base.ui.BaseFragment;
import app.client.shared.family.core.common.helpers.ProvisionHelper;
import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionListener;
import app.client.shared.family.core.ui.provision.credentials.UsernamePasswordProvisionPresenter;
import app.family.ui.history.ToolbarBuilder;

import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class UsernamePasswordProvisionDeviceListFragment extends BaseFragment implements SubDeviceAdapter.Listener {

    /**
     * Argument key written by newInstance and read back in onCreateView to choose which account's
     * devices to request.
     */
    public static final String EXTRA_DEVICE_PROVISION_LINKED_ACCOUNT_ID = "EXTRA_DEVICE_PROVISION_LINKED_ACCOUNT_ID";

    @BindView(R.id.device_recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_list_layout)
    public ConstraintLayout emptyListLayout;
    @BindView(R.id.manage_accounts)
    public TextView manageAccount;
    @BindView(R.id.tracker_device_image)
    public ImageView trackerDeviceImage;

    @Inject
    public com.bumptech.glide.RequestManager requestManager;

    @Inject
    public UsernamePasswordProvisionPresenter presenter;

    public Unbinder unbinder;
    public UsernamePasswordProvisionListener listener;
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Stays on the fragment instance across view recreation; when it is set, onCreateView shows it
     * instead of requesting it again.
     */
    public LinkedAccountDetails linkedAccountDetails;
    public DeviceProvisionProperties deviceProvisionProperties;
    public DeviceType deviceType;
    public String manufacturerUrl;
    public SubDeviceAdapter adapter;
    /** Told by the adapter which device was tapped. */
    public final SubDeviceAdapter.Listener deviceSelectionListener = this;

    public static UsernamePasswordProvisionDeviceListFragment newInstance(String linkedAccountId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DEVICE_PROVISION_LINKED_ACCOUNT_ID, linkedAccountId);
        UsernamePasswordProvisionDeviceListFragment fragment = new UsernamePasswordProvisionDeviceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so requestManager and presenter are set before any
        // later lifecycle step reads them.
        getComponent().inject(this);
        super.onAttach(context);

        // listener stays null when the host context does not implement
        // UsernamePasswordProvisionListener.
        if (context instanceof UsernamePasswordProvisionListener) {
            listener = (UsernamePasswordProvisionListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView, so the same instance spans every view this
        // fragment creates.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        // These values come from the hosting activity's intent, not from this fragment's
        // arguments. Without an activity or extras, the URL is empty and the properties and device
        // type are null.
        Bundle extras = getActivity() != null ? getActivity().getIntent().getExtras() : null;
        manufacturerUrl = extras != null ? getActivity().getIntent().getExtras().getString("EXTRA_DEVICE_PROVISION_MANUFACTURER_URL") : "";
        deviceProvisionProperties = extras != null ? (DeviceProvisionProperties) extras.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;
        deviceType = extras != null ? (DeviceType) extras.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_username_password_provision_device_list, container, false);
        // Binding must run before any of the view fields below are used; the returned binder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // The id is empty when no arguments exist, that is, when the fragment was not created
        // through newInstance.
        String linkedAccountId = getArguments() != null ? (String) getArguments().get(EXTRA_DEVICE_PROVISION_LINKED_ACCOUNT_ID) : "";
        String shopImageUrl = "";
        String imageUrl = "";

        // Both image URLs stay empty unless the properties and their image URL set are present.
        if (deviceProvisionProperties != null && deviceProvisionProperties.getImageUrls() != null) {
            shopImageUrl = deviceProvisionProperties.getImageUrls().getShopImageUrl();
            imageUrl = deviceProvisionProperties.getImageUrls().getDescriptiveImageUrl();
        }

        recyclerView.setHasFixedSize(true);
        com.bumptech.glide.util.ViewPreloadSizeProvider scrollListener = new com.bumptech.glide.util.ViewPreloadSizeProvider<>();
        // The adapter starts with an empty list; updateListView later swaps in the real devices.
        adapter = new SubDeviceAdapter(Collections.emptyList(), requestManager, shopImageUrl, this);
        RecyclerViewPreloader loadMoreListener = new RecyclerViewPreloader<>(this, adapter, scrollListener, 9);
        recyclerView.addOnScrollListener(loadMoreListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // When the view is recreated after details were already loaded, the cached devices fill
        // the list at once and the request below is skipped.
        if (linkedAccountDetails != null) {
            updateListView(linkedAccountDetails.getDevices());
        }

        manageAccount.setOnClickListener(v -> openUrl(manufacturerUrl));
        ProvisionHelper.loadDeviceImage(requestManager, deviceType, imageUrl, trackerDeviceImage);

        // The request for linkedAccountId is scheduled on io and delivered on ui. One callback
        // turns loading on. On success, the details are cached and listed; on failure, loading is
        // turned off and the error mapped by ProvisionHelper.toError is shown.
        if (linkedAccountDetails == null) {
            io.reactivex.disposables.CompositeDisposable subscriptions = disposables;
            UsernamePasswordProvisionPresenter provisionPresenter = presenter;
            subscriptions.add(provisionPresenter.service.getLinkedAccountDetails(linkedAccountId)
                    .subscribeOn(provisionPresenter.schedulers.io())
                    .observeOn(provisionPresenter.schedulers.ui())
                    .doOnSubscribe(s -> showLoading(true))
                    .subscribe((io.reactivex.functions.Consumer<LinkedAccountDetails>) linkedAccountDetails -> {
                        showLoading(false);
                        // Caching the result here lets a later onCreateView skip the network
                        // request.
                        this.linkedAccountDetails = linkedAccountDetails;
                        updateListView(linkedAccountDetails.getDevices());

                    }, throwable -> {
                        showLoading(false);
                        showError(ProvisionHelper.toError(throwable));
                    })
            );
        }

        return view;
    }

    /** The tapped device goes on to the add-device step. */
    @Override
    public void onDeviceSelected(SubDevice subDevice) {
        listener.onSubDeviceProvisioned(subDevice);
    }

    public final void updateListView(List<SubDevice> devices) {
        // A null list and an empty list both hide the list and show emptyListLayout. For example,
        // an account with 0 devices shows the empty layout, and in the null case adapter.data
        // becomes null.
        boolean isEmpty = devices == null || devices.isEmpty();
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        emptyListLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

        // The adapter's list reference is replaced as a whole, so every row is redrawn with
        // notifyDataSetChanged.
        adapter.devices = devices;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
        toolbar.setStyle(R.style.SafePath_Toolbar_ColorA_ColorH);
        toolbar.setTitle(R.string.invite_choose_device);
        toolbar.showBackButton = true;
        toolbar.apply();
    }

    public void openUrl(String url) {
        Uri webPage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        // startActivity runs only when the fragment is attached and some app can handle the view
        // intent; otherwise the tap does nothing, which avoids an ActivityNotFoundException.
        if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound here while the fragment itself survives, so linkedAccountDetails and
        // adapter remain for the next onCreateView.
        unbinder.unbind();
        disposables.clear();
    }
}
