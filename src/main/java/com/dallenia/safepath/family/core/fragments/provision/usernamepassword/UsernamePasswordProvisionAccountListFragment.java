/*
 * Shows the linked accounts passed through the fragment arguments in a vertical RecyclerView, and
 * acts as the adapter's AccountListener. onAttach injects dependencies and keeps the host activity
 * as ProvisionCallbacks when it implements that interface. onCreate reads the list and creates the
 * disposables container, and onCreateView builds the adapter over that list. The progress and
 * error methods switch the progress indicator. onAccountRemoved keeps the list and the adapter in
 * step.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.LinkedAccount;

import app.base.ui.BaseFragment;
import app.di.factory.AppHelper;
import app.family.adapter.UsernamePasswordAccountAdapter;
import app.family.ui.history.ToolbarBuilder;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.resources2.ResourceIds2;
import app.safezone.provision.upload.AvatarUploader;
import app.safezone.provision.upload.ProvisionCallbacks;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class UsernamePasswordProvisionAccountListFragment extends BaseFragment implements UsernamePasswordAccountAdapter.AccountListener {

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String EXTRA_DEVICE_PROVISION_LINKED_ACCOUNTS = "EXTRA_DEVICE_PROVISION_LINKED_ACCOUNTS";

    @BindView(ResourceIds2.account_recycler_view)
    public RecyclerView recyclerView;

    public AvatarUploader presenter;
    /**
     * Created in onCreate and handled again in onDestroyView and onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    public Unbinder unbinder;
    /**
     * The list given to the adapter. onAccountRemoved removes entries from it.
     */
    public ArrayList<LinkedAccount> linkedAccounts;
    public ProvisionCallbacks provisionCallbacks;

    public UsernamePasswordAccountAdapter adapter;
    /** Told by the adapter which row was tapped. */
    public final UsernamePasswordProvisionAccountListFragment accountListListener = this;

    public static UsernamePasswordProvisionAccountListFragment newInstance(ArrayList<LinkedAccount> linkedAccounts) {

        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_DEVICE_PROVISION_LINKED_ACCOUNTS, linkedAccounts);
        UsernamePasswordProvisionAccountListFragment fragment = new UsernamePasswordProvisionAccountListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.color(StyleResources.SafePath_Toolbar_ColorA_ColorH);
        toolbarBuilder.title(ResourceIds3.invite_connect);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onAttach(Context context) {
        getScreenComponent().inject(this);
        super.onAttach(context);
        // Stays null when the host activity does not implement ProvisionCallbacks.
        if(context instanceof ProvisionCallbacks){
            provisionCallbacks = (ProvisionCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when there are no arguments, and then the adapter is also built with null.
        linkedAccounts = getArguments() != null ? getArguments().getParcelableArrayList(EXTRA_DEVICE_PROVISION_LINKED_ACCOUNTS) : null;
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_username_password_accounts, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Passing this registers the fragment as the adapter's AccountListener.
        adapter = new UsernamePasswordAccountAdapter(linkedAccounts, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    /** Another account: the host goes on to the login step. */
    public void onAddAccountClicked() {
        provisionCallbacks.onComplete();
    }

    /** A linked account: the host goes on to its device list. */
    public void onLinkedAccountClicked(String linkedAccountId) {
        provisionCallbacks.onError(linkedAccountId);
    }

    public void showLoading(Disposable disposable) {
        setProgressVisible(true);
    }

    /**
     * remove drops the first entry equal to account, and pos must be that entry's adapter
     * position. Removing position 2 from five rows leaves four, and the later rows shift up one.
     */
    public void onAccountRemoved(LinkedAccount account, int pos){
        setProgressVisible(false);
        linkedAccounts.remove(account);
        adapter.notifyItemRemoved(pos);
    }

    /**
     * Hides progress, maps the throwable to an ErrorKind and passes it to getPresenter.
     */
    public void showError(Throwable e) {
        setProgressVisible(false);
        getPresenter(AppHelper.mapErrorToType(e));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    /**
     * The view is unbound after the superclass call, then the disposables container is handled.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }
}
