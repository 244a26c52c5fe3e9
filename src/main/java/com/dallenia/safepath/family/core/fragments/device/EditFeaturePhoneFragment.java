/*
 * Edit screen for a feature-phone device. It shows the device's avatar, name and a read-only phone
 * number, lets pull-to-refresh reload the device, and saves a renamed profile. onCreateView binds
 * the views, builds the phone-number presenter and wires refresh, then calls populateForm, which
 * looks the device up by deviceUdid in trackerHelper and fills the form; a successful refresh runs
 * populateForm again. setupViews validates the name and passes the edited device to saveProfile.
 * The avatar field is shared: populateForm sets it from the device's image URL, onActivityResult
 * replaces it with a chosen one, and setupViews saves whatever it holds at that moment.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import ext.outline.support.generated.ExceptionMessages;
import app.resources2.LayoutIds;
import app.resources2.StyleResources;
import app.di.factory.AppHelper;
import app.device.edit.EditProfileFragment;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.PhoneNumberView;

public class EditFeaturePhoneFragment extends EditProfileFragment {

    @BindView(com.evdaro.safefound.R.id.avatar_image_view)
    public CircularImageView avatarCircularImageView;
    @BindView(com.evdaro.safefound.R.id.transparent_shape_view)
    public ImageView transparentShapeView;
    @BindView(com.evdaro.safefound.R.id.alias_edit_text)
    public EditText nameEditText;
    @BindView(com.evdaro.safefound.R.id.phone_number_container)
    public View phoneNumberView;
    @BindView(com.evdaro.safefound.R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    public Unbinder unbinder;
    public PhoneNumberView phoneNumberPresenter;
    public Avatar avatar;

    @Override
    public void onAttach(Context context) {
        getScreenComponent().inject(this);

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_edit_featurephone, container, false);

        unbinder = ButterKnife.bind(this, view);
        // Input is disabled right after the views are bound, so the number is displayed but cannot
        // be edited on this screen.
        phoneNumberPresenter = new PhoneNumberView(getActivity(), false, deviceRepository);
        phoneNumberPresenter.bindViews(phoneNumberView);
        phoneNumberPresenter.disableInput();

        new androidx.swiperefreshlayout.widget.SwipeRefreshLayoutStyleApplier(swipeRefreshLayout).apply(StyleResources.SafePath_SwipeRefreshLayout);
        // A refresh reloads the device through trackerHelper. Both success and error stop the
        // spinner, but only success refills the form. The subscription is added to subscriptions
        // alongside the fragment's other subscriptions.
        swipeRefreshLayout.setOnRefreshListener(() ->
                subscriptions.add(trackerHelper.loadDevice(deviceUdid).subscribe(
                        () -> {
                            swipeRefreshLayout.setRefreshing(false);
                            populateForm();
                        },
                        e -> {
                            swipeRefreshLayout.setRefreshing(false);
                            showError(AppHelper.mapErrorToType(e));
                        }))
        );

        Drawable background = transparentShapeView.getDrawable();
        AppHelper.setDrawableLevel(background, 22.0);
        // The form is filled only after the views and the presenter exist, because populateForm
        // writes into all of them.
        populateForm();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public final void populateForm() {
        // Returns without doing anything when the fragment is detached, for example when a refresh
        // completes after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }

        Device device = trackerHelper.getDevice(deviceUdid);
        // A device that trackerHelper no longer knows closes the whole screen instead of showing
        // an empty form.
        if (device == null) {
            getActivity().finish();
            return;
        }

        // Overwrites any avatar picked earlier, so a refresh resets the avatar to the device's
        // stored image.
        this.avatar = AvatarUtils.avatarFor(getActivity(), device.getImageUrl());
        AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);
        nameEditText.setText(device.getName());
        phoneNumberPresenter.setPhoneNumber(device.getData(SmartPhoneData.class).getPhoneNumber());
    }

    @Override
    public void setupViews() {
        String deviceName = ExceptionMessages.getText(nameEditText);

        boolean isValid = AppHelper.isAliasValid(getActivity(), deviceName);

        // An alias rejected by AppHelper.isAliasValid stops the save before the device is touched.
        if (!isValid) {
            return;
        }

        // Only the name is changed on the fetched device. A second lookup by the same deviceUdid
        // is passed as the other device argument of saveProfile together with the current avatar,
        // and the completion callback does nothing.
        Device device = trackerHelper.getDevice(deviceUdid);
        device.setName(deviceName);

        saveProfile(device, trackerHelper.getDevice(deviceUdid), avatar, ()->{});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4 is the one the avatar click starts in the binding class. Only an OK
        // result replaces the avatar, so cancelling the chooser keeps the current one.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            avatar = data.getParcelableExtra("EXTRA_AVATAR");
            AvatarUtils.loadAvatar(imageLoader, avatarCircularImageView, avatar);
        }
    }

    @Override
    public void onProfileUpdated() {}
}
