/*
 * Looks up the views of an edit-device screen inside a given root view, stores them in fields of
 * an EditSmartPhoneFragment, and attaches click handlers to three of them. The constructor does
 * all the binding at once. unbind later clears each fragment field and detaches the three
 * listeners, and it may be called only once per instance. Two handlers open another activity for a
 * result under distinct request codes. The third either revokes device administration or opens the
 * screen that requests it.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;
import com.dallenia.safepath.family.core.activities.permissions.DeviceAdminPermissionActivity;
import com.dallenia.safepath.family.core.activities.phonenumber.ChangePhoneNumberActivity;

import app.resources2.ResourceIds2;
import app.device.edit.TrackerConfigHelper;
import app.access.AdminReceiver;

public class EditSmartPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null here means the bindings were already
     * cleared.
     */
    public EditSmartPhoneFragment target;

    /**
     * The three clickable views are kept here, apart from the fragment's own fields, so unbind can
     * still remove their listeners after the fragment fields are nulled.
     */
    public View avatarImageView;
    public View editPhoneNumberView;
    public View editDeviceAdminView;

    /**
     * Every lookup uses the required variants. A missing id, or a view of the wrong type, throws
     * at once with the quoted field and method text in the message, and the fragment is left
     * partly bound. source must be an inflated root that contains every id used below.
     */
    public EditSmartPhoneFragment_ViewBinding(final EditSmartPhoneFragment target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler, which is why the description
        // names both.
        View view = Utils.findRequiredView(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView' and method 'onAvatarClicked'");
        target.avatarCircularImageView = Utils.castView(view, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        avatarImageView = view;
        // The debouncing listener ignores repeat clicks that come in quick succession, so a double
        // tap launches the avatar picker once. The handler captures the constructor parameter
        // rather than the field, so it keeps the fragment reachable until the listener is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target.avatar is read at click time, not at binding time, so any later change to
                // it is what gets sent. Request code 4 keeps this result apart from requests 2 and
                // 3 below.
                Intent intent = new Intent(target.getActivity(), ChooseAvatarActivity.class);
                intent.putExtra("EXTRA_AVATAR", target.avatar);
                target.startActivityForResult(intent, 4);
            }
        });
        target.avatarEditTextView = Utils.findRequiredViewAsType(source, ResourceIds2.edit_text_view, "field 'avatarEditTextView'", TextView.class);
        target.adultRadioImageView = Utils.findRequiredViewAsType(source, ResourceIds2.circle_image_view_adult, "field 'adultRadioImageView'", ImageView.class);
        target.childRadioImageView = Utils.findRequiredViewAsType(source, ResourceIds2.circle_image_view_child, "field 'childRadioImageView'", ImageView.class);
        target.adultRadioButton = Utils.findRequiredViewAsType(source, ResourceIds2.radio_adult, "field 'adultRadioButton'", RadioButton.class);
        target.childRadioButton = Utils.findRequiredViewAsType(source, ResourceIds2.radio_child, "field 'childRadioButton'", RadioButton.class);
        target.profileTypeTitleTextView = Utils.findRequiredViewAsType(source, ResourceIds2.profile_type_text_view, "field 'profileTypeTitleTextView'", TextView.class);
        target.transparentShapeView = Utils.findRequiredViewAsType(source, ResourceIds2.transparent_shape_view, "field 'transparentShapeView'", ImageView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, ResourceIds2.alias_edit_text, "field 'nameEditText'", EditText.class);
        // Bound without a type cast, so a view of any kind at this id is accepted.
        target.phoneNumberView = Utils.findRequiredView(source, ResourceIds2.phone_number_container, "field 'phoneNumberView'");

        view = Utils.findRequiredView(source, ResourceIds2.edit_phone_number_text_view, "field 'editPhoneNumberTextView' and method 'onPhoneNumberEditClicked'");
        target.editPhoneNumberTextView = Utils.castView(view, ResourceIds2.edit_phone_number_text_view, "field 'editPhoneNumberTextView'", TextView.class);
        editPhoneNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Intent intent = new Intent(target.getActivity(), ChangePhoneNumberActivity.class);
                // deviceUdid is read when the view is clicked, so the fragment must have it set
                // before the user can tap.
                intent.putExtra("EXTRA_DEVICE_UDID", target.deviceUdid);
                target.startActivityForResult(intent, 2);
            }
        });

        target.receiveNotificationsFromOthersSwitch = Utils.findRequiredViewAsType(source, ResourceIds2.receive_notifications_from_others_switch, "field 'receiveNotificationsFromOthersSwitch'", SwitchCompat.class);
        target.trackThisPhoneSwitch = Utils.findRequiredViewAsType(source, ResourceIds2.track_this_phone_switch, "field 'trackThisPhoneSwitch'", SwitchCompat.class);
        target.receiveNotificationsOwnSwitch = Utils.findRequiredViewAsType(source, ResourceIds2.receive_own_notifications_switch, "field 'receiveNotificationsOwnSwitch'", SwitchCompat.class);

        view = Utils.findRequiredView(source, ResourceIds2.edit_device_admin_text_view, "field 'deviceAdminEditTextView' and method 'onDeviceAdminEditClicked'");
        target.deviceAdminEditTextView = Utils.castView(view, ResourceIds2.edit_device_admin_text_view, "field 'deviceAdminEditTextView'", TextView.class);
        editDeviceAdminView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // getActivity returns null once the fragment is detached, so a click delivered
                // then does nothing instead of passing null to the admin calls.
                if (target.getActivity() != null) {
                    // The same view works as a toggle: if admin is active it is revoked here,
                    // otherwise the permission activity is started under request code 3.
                    if (AdminReceiver.isAdminActive(target.getActivity())) {
                        // Admin already granted: revoke it and refresh the device state
                        AdminReceiver.removeAdmin(target.getActivity());
                        // The device is looked up again by deviceUdid and its details passed to
                        // showDevice, so the screen reflects the revocation at once without
                        // waiting for an activity result.
                        TrackerConfigHelper helper = target.trackerHelper;
                        target.showDevice(helper.getDeviceDetails(helper.getDevice(target.deviceUdid)), false);
                    } else {
                        Intent intent = new Intent(target.getActivity(), DeviceAdminPermissionActivity.class);
                        intent.putExtra("EXTRA_DEVICE_ADMIN_EXPLICITLY_SHOW", true);
                        target.startActivityForResult(intent, 3);
                    }
                }
            }
        });

        target.deviceAdminGroup = Utils.findRequiredViewAsType(source, ResourceIds2.device_admin_group, "field 'deviceAdminGroup'", Group.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ResourceIds2.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.adultGroup = Utils.findRequiredViewAsType(source, ResourceIds2.adult_group, "field 'adultGroup'", Group.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call leaves target null.
     */
    @Override
    public void unbind() {
        EditSmartPhoneFragment editSmartPhoneFragment = target;
        if (editSmartPhoneFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Each fragment field the constructor assigned is nulled, so the fragment holds no view
        // references after unbinding.
        editSmartPhoneFragment.avatarCircularImageView = null;
        editSmartPhoneFragment.avatarEditTextView = null;
        editSmartPhoneFragment.adultRadioImageView = null;
        editSmartPhoneFragment.childRadioImageView = null;
        editSmartPhoneFragment.adultRadioButton = null;
        editSmartPhoneFragment.childRadioButton = null;
        editSmartPhoneFragment.profileTypeTitleTextView = null;
        editSmartPhoneFragment.transparentShapeView = null;
        editSmartPhoneFragment.nameEditText = null;
        editSmartPhoneFragment.phoneNumberView = null;
        editSmartPhoneFragment.editPhoneNumberTextView = null;
        editSmartPhoneFragment.receiveNotificationsFromOthersSwitch = null;
        editSmartPhoneFragment.trackThisPhoneSwitch = null;
        editSmartPhoneFragment.receiveNotificationsOwnSwitch = null;
        editSmartPhoneFragment.deviceAdminEditTextView = null;
        editSmartPhoneFragment.deviceAdminGroup = null;
        editSmartPhoneFragment.swipeRefreshLayout = null;
        editSmartPhoneFragment.adultGroup = null;
        // Removing the listeners drops the anonymous handlers, which still reference the fragment
        // through the captured parameter. The stored views are then released as well.
        avatarImageView.setOnClickListener(null);
        avatarImageView = null;
        editPhoneNumberView.setOnClickListener(null);
        editPhoneNumberView = null;
        editDeviceAdminView.setOnClickListener(null);
        editDeviceAdminView = null;
    }
}
