/*
 * Runs the first screen of the shared-secret provisioning flow. onCreate reads the first-run flag
 * from the fragment arguments, and reads the provisioning properties, name, avatar and device type
 * from the hosting activity's intent extras. onCreateView then binds views, loads images and fills
 * three texts from the onboarding data or from string resources. The add button moves on to the
 * info or the pairing fragment, and both shop views open a browser URL. onAttach must run the
 * injection before anything else, and onCreate must fill the fields before onCreateView reads
 * them.
 */
package com.dallenia.safepath.family.core.fragments.provision;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dallenia.safepath.family.core.components.DrawableAlignedButton;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;

import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.provision.BaseProvisionTask;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class SharedSecretProvisionStartFragment extends BaseProvisionTask {

    /**
     * Argument key written by newInstance and read back in onCreate, so both must keep the same
     * value.
     */
    private static final String EXTRA_FIRST_RUN_FLOW = "EXTRA_FIRST_RUN_FLOW";

    @BindView(ResourceIds2.shared_secret_provision_top_image_view)
    public ImageView topImageView;

    @BindView(ResourceIds2.shared_secret_provision_bottom_image_view)
    public ImageView bottomImageView;

    @BindView(ResourceIds2.shared_secret_provision_top_text_view)
    public TextView topTextView;

    @BindView(ResourceIds2.shared_secret_provision_add_button)
    public DrawableAlignedButton addButton;

    @BindView(ResourceIds2.shared_secret_provision_shop_description_text_view)
    public TextView descriptionView;

    public RequestManager requestManager;
    public Unbinder unbinder;
    /**
     * Null when the fragment has no arguments or the activity intent carries no extras.
     */
    public DeviceProvisionProperties provisionProperties;
    public boolean firstRunFlow;

    public String deviceProvisionName;
    public Avatar avatar;
    public DeviceType deviceType;

    public AnalyticsManager tracker;

    /**
     * Putting the flag in the arguments bundle, not a field, lets it survive fragment recreation,
     * since Android restores arguments.
     */
    public static SharedSecretProvisionStartFragment newInstance(boolean firstRunFlow) {

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_FIRST_RUN_FLOW, firstRunFlow);
        SharedSecretProvisionStartFragment fragment = new SharedSecretProvisionStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupToolbar() {
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(getActivity());
        toolbarBuilder.homeUpEnabled = true;
        // The title is the name read from the intent extras in onCreate, so it is null when the
        // extras were missing.
        toolbarBuilder.titleText = deviceProvisionName;
        toolbarBuilder.apply();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_shared_secret_provision_start, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Both this request and the shop-image request below target bottomImageView, and this one
        // is issued first.
        if (avatar != null) {
            requestManager.asBitmap()
                    .apply(RequestOptions.signatureOf(avatar.getSignature()))
                    .load(avatar.getPhotoUri())
                    .into(bottomImageView);
        }

        // The descriptive image goes to the top view and the shop image to the bottom view, only
        // when image URLs were supplied.
        if (provisionProperties != null && provisionProperties.getImageUrls() != null) {
            AppHelper.loadDeviceAvatar(
                    requestManager,
                    deviceType,
                    provisionProperties.getImageUrls().getDescriptiveImageUrl(),
                    topImageView);
            AppHelper.loadDeviceAvatar(
                    requestManager,
                    deviceType,
                    provisionProperties.getImageUrls().getShopImageUrl(),
                    bottomImageView);
        }

        // Each call pairs the onboarding text, or null when onboarding is absent, with a fallback
        // string resource and the view to fill.
        boolean isOnboardingNull = provisionProperties == null || provisionProperties.getOnboarding() == null;
        AppHelper.setTextOrDefault(isOnboardingNull ? null : provisionProperties.getOnboarding().getDescriptionText(),
                ResourceIds3.shared_secret_provision_start_description, topTextView);
        AppHelper.setTextOrDefault(isOnboardingNull ? null : provisionProperties.getOnboarding().getAddButtonText(),
                ResourceIds3.shared_secret_provision_add_button, addButton);
        AppHelper.setTextOrDefault(isOnboardingNull ? null : provisionProperties.getOnboarding().getShopText(),
                ResourceIds3.shared_secret_provision_shop_description, descriptionView);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always sets arguments, so this block is skipped only for instances built
        // another way.
        if (getArguments() != null) {
            firstRunFlow = getArguments().getBoolean(EXTRA_FIRST_RUN_FLOW);
            // Device data comes from the activity intent, not the fragment arguments, under
            // literal keys that the launching code must match.
            Bundle extras = (getActivity() != null) ? getActivity().getIntent().getExtras() : null;
            provisionProperties = extras != null ? extras.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;
            deviceProvisionName = extras != null ? extras.getString("EXTRA_DEVICE_PROVISION_NAME") : null;
            avatar = extras != null ? extras.getParcelable("EXTRA_DEVICE_IMAGE") : null;
            deviceType = extras != null ? (DeviceType) extras.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach. requestManager and tracker are not assigned
        // anywhere in this class.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound view fields and detaches their click listeners, so they must
        // not be used after this.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(ResourceIds2.shared_secret_provision_add_button)
    public void onAddButtonClicked() {
        // A valid instructions URL leads to the info fragment. Missing properties, or a null or
        // malformed URL (URLUtil.isValidUrl returns false), lead straight to the pairing fragment.
        // Both carry firstRunFlow forward.
        if (provisionProperties != null && URLUtil.isValidUrl(provisionProperties.getInstructionsUrl())) {
            SharedSecretProvisionInfoFragment nextFragment = SharedSecretProvisionInfoFragment.newInstance(firstRunFlow);
            new FragmentNavigator(getActivity())
                    .showWithTransition(
                            nextFragment,
                            FragmentNavigator.Transition.SLIDE_HORIZONTAL);
        }
        else {
            SharedSecretProvisionPairingFragment nextFragment = SharedSecretProvisionPairingFragment.newInstance(firstRunFlow);
            new FragmentNavigator(getActivity())
                    .showWithTransition(
                            nextFragment,
                            FragmentNavigator.Transition.SLIDE_HORIZONTAL);
        }
    }

    /**
     * The container and the text view share openShop, so tapping either one behaves the same.
     */
    @OnClick(ResourceIds2.shared_secret_provision_bottom_container)
    public void onShopContainerClicked() {
        openShop();
    }

    @OnClick(ResourceIds2.shared_secret_provision_shop_text_view)
    public void onShopTextClicked() {
        openShop();
    }

    /**
     * Logs the analytics event before resolving the URL, so the event is recorded even when no
     * browser is started.
     */
    public void openShop() {
        tracker.logEventOrPageView(
                "BuyTrackerLearnMoreBtn",
                false);
        String shopUrl;
        // The onboarding shop URL is used only when onboarding exists and the URL passes
        // URLUtil.isValidUrl. Otherwise the string resource is used.
        if (provisionProperties != null && provisionProperties.getOnboarding() != null
                && URLUtil.isValidUrl(provisionProperties.getOnboarding().getShopUrl())) {
            shopUrl = provisionProperties.getOnboarding().getShopUrl();
        }
        else {
            shopUrl = getResources().getString(ResourceIds3.SHARED_SECRET_PROVISION_SHOP);
        }
        // Guards against an empty resource string. A non-empty URL is sent as an ACTION_VIEW
        // intent to whatever app handles it.
        if (!TextUtils.isEmpty(shopUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(shopUrl));
            startActivity(intent);
        }
    }
}
