/*
 * Shows the screen that asks for the permission a parental-control setup of type APP or URL needs,
 * following one of two paths. The path depends on whether the target udid matches
 * currentDeviceUdid. For the own device, the button opens Android's accessibility settings; on
 * return, onResume sees the enabled service, flags the stored device, sends the update and then
 * continues in proceedAfterPermission. For another device, the button asks the setup service to
 * start a remote setup and, on success, moves to the sent-notification screen. Arguments arrive
 * through newInstance and are read in onCreate, dependencies are injected in onAttach, and the
 * subscriptions go into disposables.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions;

import io.reactivex.disposables.CompositeDisposable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.dallenia.safepath.family.core.activities.permissions.DeviceAdminPermissionActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SetupType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.services.AccessibilityViewService;

import com.bumptech.glide.RequestManager;
import app.family.control.core.common.R;
import app.family.repository.DeviceRepository;
import app.family.repository.FamilyControlService;
import app.util.SchedulerProvider;
import app.di.factory.AppHelper;
import app.base.ui.BaseFragment;
import app.family.ui.history.ToolbarBuilder;
import app.family.ui.history.FragmentNavigator;
import app.analytics.AnalyticsManager;
import app.family.ui.history.AvatarUtils;
import app.errorlog.v2.ErrorLogConsumer;

import java.util.Objects;

import javax.inject.Inject;

import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import jonathanfinerty.once.Once;

public class ParentalControlsRequestPermissionFragment extends BaseFragment {
    /**
     * This key carries the device udid in the fragment arguments, and the intents built in
     * proceedAfterPermission reuse it.
     */
    public static final String EXTRA_DEVICE_UDID = "EXTRA_DEVICE_UDID";
    /**
     * The SetupType is stored under this key as a Serializable and read back with a cast in
     * onCreate.
     */
    public static final String EXTRA_REQUEST_SETUP_TYPE = "EXTRA_REQUEST_SETUP_TYPE";

    @BindView(R.id.parental_controls_request_permissions_device_image_view)
    public CircularImageView deviceCircularImageView;
    @BindView(R.id.parental_controls_request_permissions_top_description)
    public TextView topDescriptionTexView;
    @BindView(R.id.parental_controls_request_permissions_bottom_description)
    public TextView bottomDescriptionTexView;

    public Unbinder unbinder;

    @Inject
    public SchedulerProvider schedulers;
    public CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    public FamilyControlService deviceSetupService;
    @Inject
    public DeviceRepository deviceRepository;
    @Inject
    public RequestManager imageRequestManager;
    @Inject
    public AnalyticsManager analytics;

    /**
     * Udid of the device being set up, as read from the arguments.
     */
    public String deviceUdid;
    /**
     * isOwnDevice compares this with deviceUdid to choose between the own-device and other-device
     * paths.
     */
    public String currentDeviceUdid;
    public SetupType setupType;

    /**
     * Both values go into the arguments bundle rather than fields, so they are restored with the
     * fragment and onCreate can read them back.
     */
    public static ParentalControlsRequestPermissionFragment newInstance(String deviceUdid, SetupType setupType) {
        Bundle args = new Bundle();
        args.putString(EXTRA_DEVICE_UDID, deviceUdid);
        args.putSerializable(EXTRA_REQUEST_SETUP_TYPE, setupType);
        ParentalControlsRequestPermissionFragment fragment = new ParentalControlsRequestPermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the toolbar title depends on whose device it is; both branches enable the up button.
     */
    @Override
    public void loadData() {
        if (isOwnDevice()) {
            ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
            toolbar.setTitle(R.string.parental_controls_request_permissions_toolbar_title);
            toolbar.homeUpEnabled = true;
            toolbar.apply();
        } else {
            ToolbarBuilder toolbar = ToolbarBuilder.from(getActivity());
            toolbar.setTitle(R.string.parental_controls_request_permissions_other_device_toolbar_title);
            toolbar.homeUpEnabled = true;
            toolbar.apply();
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so fields such as analytics are set before
        // onCreate and onCreateView use them.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, deviceUdid and setupType stay null.
        if (getArguments() != null) {
            deviceUdid = getArguments().getString(EXTRA_DEVICE_UDID);
            setupType = (SetupType) getArguments().getSerializable(EXTRA_REQUEST_SETUP_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parental_controls_request_permission, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // For another device the page view is logged whatever the setup type. For the own device
        // only APP and URL log an event, and a null setupType logs nothing.
        if (!isOwnDevice()) {
            analytics.logEventOrPageView("SetupKidDevicePgView", true);
        } else {
            if (setupType != null) {
                switch (setupType) {
                    case APP:
                        analytics.logEventOrPageView("InstallOwnAppResAndroidPgView", true);
                        break;
                    case URL:
                        analytics.logEventOrPageView("InstallOwnWebResAndroidPgView", true);
                        break;
                }
            }
        }

        return rootView;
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
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is the own-device return from the settings screen. It runs only for APP or URL once
        // the accessibility service reports enabled; every other case falls through to filling the
        // views.
        if (isOwnDevice()
            && (setupType == SetupType.APP || setupType == SetupType.URL)
            && AppHelper.isAccessibilityServiceEnabled(getActivity())
        ) {
            Device device = deviceRepository.get();
            SmartPhoneData smartphoneData = device.getData(SmartPhoneData.class);
            // Both cases set the same accessibility flag on the device data; only the logged
            // success event differs.
            switch (setupType) {
                case APP:
                    analytics.logEventOrPageView("InstallOwnAppResAndroidSuccess", false);
                    smartphoneData.setAccessibilityEnabled(true);
                    break;
                case URL:
                    analytics.logEventOrPageView("InstallOwnWebResAndroidSuccess", false);
                    smartphoneData.setAccessibilityEnabled(true);
                    break;
            }

            // The update is built from the device just modified and the repository's current
            // device. The computation and main-thread schedulers are passed in,
            // proceedAfterPermission is the success callback, and ErrorLogConsumer receives
            // failures.
            Maybe<Device> deviceUpdate = deviceRepository.watchDevice(device.getUdid(), AppHelper.buildDeviceUpdate(device, deviceRepository.get()));
            disposables.add(deviceUpdate.ignoreElement()
                .subscribeOn(schedulers.computation())
                .observeOn(schedulers.mainThread())
                .subscribe(this::proceedAfterPermission, ErrorLogConsumer.INSTANCE));
        } else {
            // This path fills the screen from the stored device. The two descriptions are chosen
            // by setup type and by ownership, and only the other-device top text is formatted with
            // the device name.
            Device device = deviceRepository.findDevice(deviceUdid);
            AvatarUtils.loadAvatarUrl(imageRequestManager, deviceCircularImageView, device.getImageUrl());
            switch (setupType) {
                case APP:
                    if (isOwnDevice()) {
                        topDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_top_description_block_apps)));
                        bottomDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_bottom_description_block_apps)));
                    } else {
                        topDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_top_description_other_device_block_apps, device.getName())));
                        bottomDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_bottom_description_other_device_block_apps)));
                    }
                    break;
                case URL:
                    if (isOwnDevice()) {
                        topDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_top_description_url_filter)));
                        bottomDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_bottom_description_url_filter)));
                    } else {
                        topDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_top_description_other_device_url_filter, device.getName())));
                        bottomDescriptionTexView.setText(Html.fromHtml(getString(R.string.parental_controls_request_permissions_bottom_description_other_device_url_filter)));
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.parental_controls_request_permissions_button)
    protected void onRequestPermissionButtonClicked() {
        if (isOwnDevice()) {
            switch (setupType) {
                case APP:
                    analytics.logEventOrPageView("InstallOwnAppResAndroidSubmit", false);
                    openAccessibilitySettings();
                    break;
                case URL:
                    analytics.logEventOrPageView("InstallOwnWebResAndroidSubmit", false);
                    openAccessibilitySettings();
                    break;
            }
        } else {
            switch (setupType) {
                case APP:
                    analytics.logEventOrPageView("AppRestrictionsNeededNext", false);
                    break;
                case URL:
                    analytics.logEventOrPageView("WebRestrictionsNeededNext", false);
                    break;
            }
            // onRequestSubscribed shows progress when the request starts. On success,
            // showPermissionSentNotification hides progress and navigates; on error,
            // onRequestError hides it and shows the mapped error.
            disposables.add(deviceSetupService.startSetup(deviceUdid, setupType.toString())
                .observeOn(schedulers.mainThread())
                .subscribeOn(schedulers.computation())
                .doOnSubscribe(disposable -> this.onRequestSubscribed(disposable))
                .subscribe(() -> showPermissionSentNotification(),
                    error -> this.onRequestError(error))
            );
        }
    }

    /**
     * There are two outcomes. With no active session and the ONCE_DEVICE_ADMIN_PERMISSION_SHOWN
     * check false, it starts DeviceAdminPermissionActivity. Otherwise it returns RESULT_FIRST_USER
     * to the calling activity and finishes it. Both carry the udid, the platform name and the
     * setup type, and neither does anything when no device matches deviceUdid.
     */
    public final void proceedAfterPermission() {
        if (!AppHelper.isSessionActive() && !Once.beenDone("ONCE_DEVICE_ADMIN_PERMISSION_SHOWN")) {
            Device device = deviceRepository.findDevice(deviceUdid);
            if (device != null) {
                Intent intent = new Intent(getActivity(), DeviceAdminPermissionActivity.class);
                intent.putExtra(EXTRA_DEVICE_UDID, device.getUdid());
                intent.putExtra("EXTRA_DEVICE_PLATFORM", device.getData(SmartPhoneData.class).getPlatform().name());
                intent.putExtra(EXTRA_REQUEST_SETUP_TYPE, setupType);
                startActivity(intent);
            }
        } else {
            Device device = deviceRepository.findDevice(deviceUdid);
            if (device != null) {
                Intent data = new Intent();
                data.putExtra(EXTRA_DEVICE_UDID, device.getUdid());
                data.putExtra("EXTRA_DEVICE_PLATFORM", device.getData(SmartPhoneData.class).getPlatform().name());
                data.putExtra(EXTRA_REQUEST_SETUP_TYPE, setupType);
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_FIRST_USER, data);
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Does nothing when the service is already enabled or no activity can handle the accessibility
     * settings action. AccessibilityViewService starts only when overlay permission is granted,
     * and always before the settings screen opens.
     */
    public final void openAccessibilitySettings() {
        if (!AppHelper.isAccessibilityServiceEnabled(getActivity())) {
            Context context = getActivity();
            if (AppHelper.canResolveIntent(context, new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)) && !AppHelper.isAccessibilityServiceEnabled(context)) {
                if (Settings.canDrawOverlays(context)) {
                    AccessibilityViewService.start(context);
                }
                context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
            }
        }
    }

    /**
     * Objects.equals accepts null on either side without throwing, so this check is safe to call
     * before the arguments are read.
     */
    public final boolean isOwnDevice() {
        return Objects.equals(currentDeviceUdid, deviceUdid);
    }

    public void onRequestSubscribed(Disposable disposable) {
        setProgressVisible(true);
    }

    /**
     * Progress is hidden on both error and success, so the indicator shown in onRequestSubscribed
     * is always turned off whichever way the request ends.
     */
    public void onRequestError(Throwable throwable) {
        setProgressVisible(false);
        showErrorMessage(AppHelper.mapErrorToType(throwable));
    }

    /**
     * Replaces this screen with the notification fragment for the same udid, with no transition
     * animation, after logging the success event.
     */
    public void showPermissionSentNotification() {
        setProgressVisible(false);
        analytics.logEventOrPageView("InstallNotificationSuccess", false);
        ParentalControlsSentPermissionNotificationFragment fragment = ParentalControlsSentPermissionNotificationFragment.newInstance(deviceUdid);
        new FragmentNavigator(getActivity()).showWithTransition(fragment, FragmentNavigator.Transition.NONE);
    }
}
