/*
 * Binds the notification screen's avatar and description onto the fragment. It connects the done
 * button, through a debouncing listener, to onRequestPermissionButtonClicked, which finishes the
 * activity. unbind clears the two fields and the listener, and a second unbind throws.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.family.control.core.common.R;

public class ParentalControlsSentPermissionNotificationFragment_ViewBinding implements Unbinder {
    public ParentalControlsSentPermissionNotificationFragment target;
    /**
     * Held only so unbind can detach its click listener; the fragment itself has no field for this
     * button.
     */
    public View doneButton;

    public ParentalControlsSentPermissionNotificationFragment_ViewBinding(final ParentalControlsSentPermissionNotificationFragment target, View source) {
        this.target = target;

        target.deviceCircularImageView = Utils.findRequiredViewAsType(source, R.id.parental_controls_send_permissions_notification_device_image_view, "field 'deviceCircularImageView'", CircularImageView.class);
        target.topDescriptionTexView = Utils.findRequiredViewAsType(source, R.id.parental_controls_send_permissions_notification_top_description, "field 'topDescriptionTexView'", TextView.class);
        View view;
        // findRequiredView fails at bind time if the layout lacks the button id.
        view = Utils.findRequiredView(source, R.id.parental_controls_send_permissions_notification_button, "method 'onRequestPermissionButtonClicked'");
        doneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRequestPermissionButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag: null means unbind already ran.
        ParentalControlsSentPermissionNotificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.deviceCircularImageView = null;
        target.topDescriptionTexView = null;

        doneButton.setOnClickListener(null);
        doneButton = null;
    }
}
