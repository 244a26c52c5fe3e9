/*
 * Shows the success screen after pairing a device. onCreate binds the views and, when a device
 * udid is passed, calls removeDevice for it. Once that chain completes, it fills the title,
 * description and two images from the device and from the provisioning properties in the intent. A
 * failure shows an error dialog whose listener finishes the activity. The chain is kept in
 * disposables, on which onDestroy calls g.
 */
package com.dallenia.safepath.family.core.activities.provision;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;

import javax.inject.Inject;

import com.bumptech.glide.RequestManager;
import io.reactivex.disposables.CompositeDisposable;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.resources2.ResourceIds2;
import app.setup.BaseActivity;
import app.analytics.AnalyticsManager;
import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.family.ui.history.AvatarUtils;
import app.util.SchedulerProvider;

public class SharedSecretProvisionSuccessActivity extends BaseActivity {

    @Inject
    public RequestManager imageLoader;

    @Inject
    public AnalyticsManager analytics;

    @Inject
    public DeviceRepository deviceRepository;

    @Inject
    public SchedulerProvider schedulers;

    @BindView(ResourceIds2.provision_pairing_success_title_text_view)
    public TextView deviceNameTextView;

    @BindView(ResourceIds2.avatar_image_view)
    public CircularImageView avatarCircularImageView;

    @BindView(ResourceIds2.shared_secret_provision_description_text_view)
    public TextView descriptionTextView;

    @BindView(ResourceIds2.shared_secret_provision_top_image_view)
    public ImageView topImageView;

    /**
     * Holds the single removal chain so onDestroy can reach it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_shared_secret_provision_success);
        ButterKnife.bind(this);

        analytics.logEventOrPageView("PairDeviceSuccessPgView", true);

        if (getIntent().hasExtra("EXTRA_DEVICE_UDID")) {
            final String deviceUdid = getIntent().getExtras().getString("EXTRA_DEVICE_UDID");

            // The chain is passed the main-thread and computation schedulers in that order, then a
            // completion action and an error handler.
            disposables.add(deviceRepository.removeDevice(deviceUdid)
                    .observeOn(schedulers.mainThread())
                    .subscribeOn(schedulers.computation())
                    .subscribe(() -> {Device device = deviceRepository.findDevice(deviceUdid);
                                // After removeDevice completes, the device is looked up again by
                                // the same udid; if it is not found, or the properties or their
                                // success part are missing, the views keep their layout content.
                                DeviceProvisionProperties properties =
                                        getIntent().getExtras()
                                                .getParcelable("EXTRA_DEVICE_PROVISION_OBJECT");
                                if (device != null && properties != null && properties.getSuccess() != null) {
                                    // With non-empty top text the title is the device name in bold
                                    // followed by that text, e.g. name Tab and top text is ready
                                    // give <b>Tab</b> is ready; the standard title string is
                                    // passed as the fallback.
                                    if (properties.getSuccess().getTopText() != null && !properties.getSuccess().getTopText().isEmpty()) {
                                        AppHelper.setSpannedTextOrFallback(Html.fromHtml(new StringBuilder("<b>")
                                                .append(device.getName()).append("</b> ").append(properties.getSuccess().getTopText()).toString()),
                                                Html.fromHtml(getString(ResourceIds3.shared_secret_provision_pairing_success_title, device.getName())),
                                                deviceNameTextView);
                                    } else {
                                        // Null or empty top text uses only the standard title
                                        // formatted with the device name.
                                        deviceNameTextView.setText(Html.fromHtml(getString(ResourceIds3.shared_secret_provision_pairing_success_title, device.getName())));
                                    }

                                    String successDescription = properties.getSuccess().getBottomText();
                                    String defaultDescription = getString(ResourceIds3.shared_secret_provision_pairing_success_description);
                                    // Bottom text replaces the default description only when it is
                                    // non-null and non-empty.
                                    if (successDescription != null && !successDescription.isEmpty()) {
                                        descriptionTextView.setText(successDescription);
                                    } else {
                                        descriptionTextView.setText(defaultDescription);
                                    }

                                    // The device type arrives as a Serializable extra and is cast
                                    // back; the top image uses the result image URL from the
                                    // provisioning properties, while the round avatar uses the
                                    // device's own image URL.
                                    DeviceType deviceType = (DeviceType) getIntent().getExtras().getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE");
                                    AppHelper.loadDeviceAvatar(imageLoader, deviceType, properties.getImageUrls().getResultImageUrl(), topImageView);
                                    AvatarUtils.loadAvatarUrl(imageLoader, avatarCircularImageView, device.getImageUrl());
                                }
                            }, throwable -> showErrorDialogWithListener(AppHelper.mapErrorToType(throwable),
                    dialog -> finish())));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void initViews() {

    }

    @SuppressWarnings("unused")
    @OnClick(ResourceIds2.provision_success_continue_button)
    void onContinueButtonClicked() {
        finish();
    }

}
