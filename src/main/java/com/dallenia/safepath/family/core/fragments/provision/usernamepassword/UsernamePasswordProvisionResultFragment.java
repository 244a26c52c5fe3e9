/*
 * Shows the confirmation screen after a username/password provision: the device's avatar, a
 * message naming the device, a bottom note and a device image. Arguments built by newInstance
 * supply the avatar and device name, while the host activity's intent extras supply provision
 * properties and device type; when those properties carry a success section, its texts and image
 * replace the defaults. Injection happens in onAttach, views are bound and filled in onCreateView,
 * and the toolbar hidden in loadData is shown again when the view is destroyed.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.R;
import app.family.ui.history.AvatarUtils;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionProperties;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import app.base.ui.BaseFragment;
import app.di.factory.AppHelper;

import com.bumptech.glide.RequestManager;

import io.reactivex.disposables.CompositeDisposable;

public class UsernamePasswordProvisionResultFragment extends BaseFragment {
    public DeviceProvisionProperties deviceProvisionProperties;
    public Avatar avatar;
    public String deviceName;
    public Unbinder unbinder;
    public CompositeDisposable disposables;
    public DeviceType deviceType;
    /**
     * Glide request manager passed to both the avatar and the device image loads in onCreateView.
     */
    public RequestManager fragmentComponent;
    @BindView(R.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(R.id.bottom_text_view)
    public TextView bottomText;
    @BindView(R.id.device_image)
    public ImageView deviceImage;
    @BindView(R.id.device_name_text_view)
    public TextView deviceNameTextView;

    @Override
    public void loadData() {
        if (getActivity() != null) {
            Toolbar toolbar = ((Toolbar) getActivity().findViewById(R.id.toolbar));
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * The argument keys written here must match the ones onCreateView reads back.
     */
    public static UsernamePasswordProvisionResultFragment newInstance(Avatar avatar, String str) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_AVATAR", avatar);
        bundle.putString("EXTRA_DEVICE_PROVISION_OBJECT_NAME", str);
        UsernamePasswordProvisionResultFragment usernamePasswordProvisionResultFragment =
                new UsernamePasswordProvisionResultFragment();
        usernamePasswordProvisionResultFragment.setArguments(bundle);
        return usernamePasswordProvisionResultFragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members are set before any base-class
        // attach logic.
        getComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created in onCreate rather than with the view, so one container outlives view
        // recreation; onDestroyView only clears it and onDestroy disposes it.
        this.disposables = new CompositeDisposable();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate =
                layoutInflater.inflate(R.layout.fragment_username_password_provision_result,
                                       viewGroup,
                                       false);
        // Binding must come before the setText and image calls below, which use the bound views.
        this.unbinder = ButterKnife.bind(this, inflate);
        Bundle bundleExtra = getArguments() != null ? getArguments() : null;
        this.avatar = bundleExtra != null ? (Avatar) getArguments().get("EXTRA_AVATAR") : null;
        String str = getArguments() != null ? (String) getArguments().get("EXTRA_DEVICE_PROVISION_OBJECT_NAME") : null;
        this.deviceName = str;
        // Properties and device type come from the activity's intent, not the fragment arguments;
        // if the fragment is detached or the intent has no extras both stay null and only the
        // default message is shown.
        Bundle extras = getActivity() != null ? (getActivity().getIntent().getExtras()) : null;
        this.deviceProvisionProperties = extras != null ? (DeviceProvisionProperties) extras.getParcelable("EXTRA_DEVICE_PROVISION_OBJECT") : null;
        this.deviceType = extras != null ? (DeviceType) extras.getSerializable("EXTRA_DEVICE_PROVISION_DEVICE_TYPE") : null;
        AvatarUtils.loadAvatar(this.fragmentComponent, this.avatarCircularImageView, this.avatar);
        // The default message is set first and stays unless a success section replaces it; the
        // device name is formatted into the resource and the result is parsed as HTML.
        this.deviceNameTextView.setText(Html.fromHtml(getString(R.string.username_password_provision_result_message, new Object[] {
                    this.deviceName
                })));
        // Everything in this block needs a success section; without one the bottom text and device
        // image keep what the layout defines.
        if (!(this.deviceProvisionProperties == null || this.deviceProvisionProperties.getSuccess() == null)) {
            String str2 = getString(R.string.username_password_provision_result_message,
                            new Object[] {this.deviceName});
            // With a non-empty top text the name is bolded in front of it, e.g. name "Tracker" and
            // top text "is ready" give "<b>Tracker</b> is ready"; the formatted resource message
            // is passed alongside it.
            if (!(this.deviceProvisionProperties.getSuccess().getTopText() == null || this.deviceProvisionProperties.getSuccess().getTopText().isEmpty())) {
                AppHelper.setSpannedTextOrFallback(
                    Html.fromHtml("<b>" + this.deviceName + "</b> " +
                                  this.deviceProvisionProperties.getSuccess().getTopText()),
                        Html.fromHtml(str2),
                        this.deviceNameTextView);
            } else {
                this.deviceNameTextView.setText(Html.fromHtml(str2));
            }

            String bottomText = this.deviceProvisionProperties.getSuccess().getBottomText();
            String string = getString(R.string.username_password_provision_result_message_wait);
            // A null or empty bottom text falls back to the wait message resource.
            if (bottomText == null || bottomText.isEmpty()) {
                this.bottomText.setText(string);
            } else {
                this.bottomText.setText(bottomText);
            }

            AppHelper.loadDeviceAvatar(this.fragmentComponent,
                                       this.deviceType,
                                       this.deviceProvisionProperties.getImageUrls().getResultImageUrl(),
                                       this.deviceImage);
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose is final: anything added afterwards is disposed at once, so it runs only when
        // the fragment itself is destroyed.
        this.disposables.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called twice, so it runs once per created view; clear cancels pending
        // work but leaves the container usable for a new view.
        this.unbinder.unbind();
        this.disposables.clear();
        if (getActivity() != null) {
            ((Toolbar) getActivity().findViewById(R.id.toolbar)).setVisibility(View.VISIBLE);
        }
    }
}
