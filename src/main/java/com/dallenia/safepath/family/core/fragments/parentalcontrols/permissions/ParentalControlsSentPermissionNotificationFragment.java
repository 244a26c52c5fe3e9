/*
 * Shows the confirmation that a permission request was sent to another device: its avatar, a
 * description with its name, and a button that closes the hosting activity. The request-permission
 * screen opens it with only the device udid. onCreate logs the page view and reads the udid back,
 * and onResume fills the views from the stored device each time the screen resumes. Views are
 * bound in onCreateView and released in onDestroyView.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;

import com.bumptech.glide.RequestManager;
import app.family.control.core.common.R;
import app.family.repository.DeviceRepository;
import app.analytics.AnalyticsManager;
import app.base.ui.BaseFragment;
import app.family.ui.history.ToolbarBuilder;
import app.family.ui.history.AvatarUtils;

import javax.inject.Inject;

public class ParentalControlsSentPermissionNotificationFragment extends BaseFragment {
    public static final String EXTRA_DEVICE_UDID = "EXTRA_DEVICE_UDID";

    @BindView(R.id.parental_controls_send_permissions_notification_device_image_view)
    public CircularImageView deviceCircularImageView;
    @BindView(R.id.parental_controls_send_permissions_notification_top_description)
    public TextView topDescriptionTexView;

    public Unbinder unbinder;

    @Inject
    public DeviceRepository deviceRepository;
    @Inject
    public AnalyticsManager analytics;
    @Inject
    public RequestManager imageRequestManager;

    public String deviceUdid;

    /**
     * The udid travels in the arguments bundle so it is available again after the fragment is
     * recreated.
     */
    public static ParentalControlsSentPermissionNotificationFragment newInstance(String deviceUdid) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DEVICE_UDID, deviceUdid);
        ParentalControlsSentPermissionNotificationFragment fragment = new ParentalControlsSentPermissionNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
        // Reuses the other-device title of the request-permission screen, so both steps show the
        // same toolbar.
        toolbar.setTitle(R.string.parental_controls_request_permissions_other_device_toolbar_title);
        toolbar.homeUpEnabled = true;
        toolbar.apply();
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach because onCreate logs through analytics straight
        // away.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics.logEventOrPageView("SetupKidDevicePg2View", true);

        // Without arguments deviceUdid stays null.
        if (getArguments() != null) {
            deviceUdid = getArguments().getString(EXTRA_DEVICE_UDID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parental_controls_sent_permission_notification, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();

        Device device = deviceRepository.findDevice(deviceUdid);
        // If no stored device matches the udid, the avatar and description keep their layout
        // defaults.
        if (device != null) {
            AvatarUtils.loadAvatarUrl(imageRequestManager, deviceCircularImageView, device.getImageUrl());
            topDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_send_permissions_notification_top_description, device.getName())));
        }
    }

    @OnClick(R.id.parental_controls_send_permissions_notification_button)
    protected void onRequestPermissionButtonClicked() {
        // The done button finishes the whole hosting activity rather than popping this fragment;
        // getActivity returns null once the fragment is detached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
