/*
 * Shows the first step of shared-secret pairing. A web view loads the instructions URL from the
 * device provision object in the hosting activity's intent, and the continue button opens
 * SharedSecretProvisionPairingFragment. The first-run flag goes from newInstance into the fragment
 * arguments and is passed unchanged to the pairing fragment. Views are bound in onCreateView and
 * released in onDestroyView, so the view field is usable only between those two calls.
 */
package com.dallenia.safepath.family.core.fragments.provision;

import app.resources2.ResourceIds2;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.provision.BaseProvisionTask;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;

import io.reactivex.disposables.CompositeDisposable;

public class SharedSecretProvisionInfoFragment extends BaseProvisionTask {

    /**
     * The pairing fragment uses the same key string, so the flag read here can be passed straight
     * on.
     */
    private static final String EXTRA_FIRST_RUN_FLOW = "EXTRA_FIRST_RUN_FLOW";
    /**
     * Set by the view binding during onCreateView and set back to null when unbind runs in
     * onDestroyView.
     */
    @BindView(ResourceIds2.instructions_web_view)
    public WebView instructionsWebView;
    public Unbinder unbinder;
    /**
     * Read in onCreate from the activity intent, not from the arguments; stays null if there are
     * no arguments or no activity at that point.
     */
    public DeviceProvisionProperties deviceProvisionProperties;
    public boolean isFirstRunFlow;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The flag is kept in the arguments Bundle so it survives fragment recreation, which a
     * constructor parameter would not.
     */
    public static SharedSecretProvisionInfoFragment newInstance(boolean isFirstRun) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_FIRST_RUN_FLOW, isFirstRun);
        SharedSecretProvisionInfoFragment fragment = new SharedSecretProvisionInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void configureToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.setTitle(ResourceIds3.shared_secret_provision_add_device_title);
        toolbarBuilder.apply();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members are set before any later
        // lifecycle step uses them.
        getComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getActivity() != null) {
            isFirstRunFlow = getArguments().getBoolean(EXTRA_FIRST_RUN_FLOW);
            // The key must match the one the starting activity put into its intent.
            deviceProvisionProperties = getActivity().getIntent().getParcelableExtra("EXTRA_DEVICE_PROVISION_OBJECT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_shared_secret_provision_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        WebSettings webSettings = instructionsWebView.getSettings();
        // JavaScript stays on so scripts in the instruction page run, and zoom is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // onCreate must already have filled deviceProvisionProperties when this runs.
        instructionsWebView.loadUrl(deviceProvisionProperties.getInstructionsUrl());
        return view;
    }

    /**
     * Package-private so the click listener in the binding class, which is in the same package,
     * can call it.
     */
    void onContinueButtonClicked() {
        SharedSecretProvisionPairingFragment fragment = SharedSecretProvisionPairingFragment.newInstance(isFirstRunFlow);
        new FragmentNavigator(getActivity()).showWithTransition(fragment, FragmentNavigator.Transition.SLIDE_HORIZONTAL);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder exists only after onCreateView, and a second unbind throws, so this must
        // pair with exactly one bind.
        unbinder.unbind();
        disposables.clear();
    }
}
