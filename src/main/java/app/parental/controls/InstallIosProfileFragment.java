/*
 * Shows an enrollment request screen for one device. The udid travels in the arguments built by
 * newInstance, and onResume fills the description and avatar from the device the repository
 * returns. When a network is connected, the next button enqueues an enrollment request and
 * immediately replaces this screen with IosEnrollmentSuccessFragment. Navigation does not wait for
 * the request's result, and without connectivity only an error is shown. Injection in onAttach
 * happens before super, so the injected fields are set by the time onCreate logs the page view.
 */
package app.parental.controls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;

import com.bumptech.glide.RequestManager;
import io.reactivex.disposables.CompositeDisposable;
import ext.outline.support.generated.ExceptionMessages;
import app.family.repository.DeviceRepository;
import app.base.ui.BaseFragment;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.FragmentNavigator;
import app.family.ui.history.ToolbarBuilder;
import app.analytics.AnalyticsManager;
import app.net.request.simple.ValueRequest;
import api.ApiClient;
import app.network.error.ErrorKind;

import javax.inject.Inject;

public class InstallIosProfileFragment extends BaseFragment {

    @Inject public DeviceRepository deviceRepository;
    @Inject public AnalyticsManager analytics;
    @Inject public RequestManager imageLoader;

    public String deviceUdid;
    public TextView descriptionText;
    public CircularImageView deviceImage;
    public CompositeDisposable subscriptions = new CompositeDisposable();

    public static InstallIosProfileFragment newInstance(String deviceUdid) {
        // Stores the udid under "EXTRA_DEVICE_UDID", the key that onCreate reads back.
        Bundle arguments = ExceptionMessages.createBundle("EXTRA_DEVICE_UDID", deviceUdid);
        InstallIosProfileFragment fragment = new InstallIosProfileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void loadData() {
        // Sets the title and up navigation on the builder, then applies them in one call.
        ToolbarBuilder tb = ToolbarBuilder.from(getActivity());
        tb.setTitle(ResourceIds3.parental_controls_enrollment_toolbar_title);
        tb.homeUpEnabled = true;
        tb.apply();
    }

    @Override
    public void onAttach(Context context) {
        // Injecting first makes the repository, analytics and image loader available to every
        // later lifecycle step.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logged on every onCreate, so a re-created fragment logs the page view again.
        analytics.logEventOrPageView("InstallKidiOSMgmtPgView", true);
        if (getArguments() != null) {
            deviceUdid = getArguments().getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        subscriptions.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume so the name and avatar follow the repository's current device. If
        // the device is not found, the views keep their layout defaults.
        Device device = deviceRepository.findDevice(deviceUdid);
        if (device != null) {
            // The device name is substituted into the string resource, and Html.fromHtml renders
            // the markup it contains.
            descriptionText.setText(Html.fromHtml(getString(
                    ResourceIds3.parental_controls_enrollment_request_top_description, device.getName())));
            AvatarUtils.loadAvatarUrl(imageLoader, deviceImage, device.getImageUrl());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutIds.fragment_parental_controls_ios_enrollment_request, container, false);

        descriptionText = layout.findViewById(ResourceIds2.parental_controls_ios_enrollment_top_description);
        deviceImage = layout.findViewById(ResourceIds2.parental_controls_ios_enrollment_device_image);

        Button next = layout.findViewById(ResourceIds2.parental_controls_ios_request_profile_next_button);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null active network counts as offline, as does a network that exists but is
                // not connected.
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                boolean isConnected = (activeNetwork != null) && activeNetwork.isConnected();
                if (isConnected) {
                    // The ValueRequest doubles as the enqueue callback, and its error handler only
                    // logs a message.
                    ValueRequest request = new ValueRequest(getContext(), deviceUdid,
                        error -> u.a.a.d.a("Failed to send enrollment request"));
                    ApiClient.createDefault().createApiService()
                            .sendEnrollmentRequest(request.value)
                            .enqueue(request);
                    // This runs right after enqueue, before any response, so the success screen
                    // appears even if the request later fails.
                    IosEnrollmentSuccessFragment fragment =
                        IosEnrollmentSuccessFragment.newInstance(deviceUdid);
                    new FragmentNavigator(getActivity())
                        .showWithTransition(fragment, FragmentNavigator.Transition.NONE);
                } else {
                    // Offline, nothing is sent and the user stays on this screen.
                    showError(ErrorKind.NO_CONNECTION);
                }
            }
        });

        return layout;
    }

}
