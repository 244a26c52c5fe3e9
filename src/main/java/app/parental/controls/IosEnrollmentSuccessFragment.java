/*
 * Confirmation screen shown after an enrollment request. It follows the request screen's pattern:
 * the udid comes from the arguments, the toolbar gets the enrollment title, and onResume fills the
 * description and avatar, here using the success string and layout. Its only button finishes the
 * hosting activity. The fragment makes no network calls and holds no subscriptions.
 */
package app.parental.controls;

import android.content.Context;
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
import ext.outline.support.generated.ExceptionMessages;
import app.family.repository.DeviceRepository;
import app.base.ui.BaseFragment;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;

import javax.inject.Inject;

public class IosEnrollmentSuccessFragment extends BaseFragment {

    @Inject public DeviceRepository deviceRepository;
    @Inject public RequestManager imageLoader;

    public TextView descriptionText;
    public CircularImageView deviceImage;
    public String deviceUdid;

    public static IosEnrollmentSuccessFragment newInstance(String deviceUdid) {
        // Uses the same "EXTRA_DEVICE_UDID" key that onCreate reads.
        Bundle arguments = ExceptionMessages.createBundle("EXTRA_DEVICE_UDID", deviceUdid);
        IosEnrollmentSuccessFragment fragment = new IosEnrollmentSuccessFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void loadData() {
        ToolbarBuilder tb = ToolbarBuilder.from(getActivity());
        tb.setTitle(ResourceIds3.parental_controls_enrollment_toolbar_title);
        tb.homeUpEnabled = true;
        tb.apply();
    }

    @Override
    public void onAttach(Context context) {
        // Injection comes before super.onAttach so the repository and image loader are ready for
        // onResume.
        getScreenComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceUdid = getArguments().getString("EXTRA_DEVICE_UDID");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the repository has no device for the udid, the text and image stay as the layout
        // defines them.
        Device device = deviceRepository.findDevice(deviceUdid);
        if (device != null) {
            descriptionText.setText(Html.fromHtml(getString(
                    ResourceIds3.parental_controls_enrollment_success_top_description, device.getName())));
            AvatarUtils.loadAvatarUrl(imageLoader, deviceImage, device.getImageUrl());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutIds.fragment_parental_controls_ios_enrollment_success,
                container, false);

        // The view ids match those of the request screen but are looked up in the success layout.
        descriptionText = layout.findViewById(ResourceIds2.parental_controls_ios_enrollment_top_description);
        deviceImage = layout.findViewById(ResourceIds2.parental_controls_ios_enrollment_device_image);

        Button next = layout.findViewById(ResourceIds2.parental_controls_ios_success_got_it_button);
        // Finishing the activity closes the whole screen rather than returning to the request
        // step. The check covers a click that arrives after detaching.
        next.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        return layout;
    }

}
