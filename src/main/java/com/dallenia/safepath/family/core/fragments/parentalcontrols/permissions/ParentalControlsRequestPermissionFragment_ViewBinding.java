/*
 * Binds the permission-request screen's avatar and two description views onto the fragment by
 * resource id. It sends taps on the request button, through a debouncing listener, to
 * onRequestPermissionButtonClicked. unbind clears those fields and detaches the listener, and it
 * throws if called a second time.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.permissions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.family.control.core.common.R;

public class ParentalControlsRequestPermissionFragment_ViewBinding implements Unbinder {
    public ParentalControlsRequestPermissionFragment target;
    /**
     * Held only so unbind can remove the click listener; the fragment has no field for this
     * button.
     */
    public View requestPermissionButton;

    public ParentalControlsRequestPermissionFragment_ViewBinding(final ParentalControlsRequestPermissionFragment target, View source) {
        this.target = target;

        target.deviceCircularImageView = Utils.findRequiredViewAsType(source, R.id.parental_controls_request_permissions_device_image_view, "field 'deviceCircularImageView'", CircularImageView.class);
        target.topDescriptionTexView = Utils.findRequiredViewAsType(source, R.id.parental_controls_request_permissions_top_description, "field 'topDescriptionTexView'", TextView.class);
        target.bottomDescriptionTexView = Utils.findRequiredViewAsType(source, R.id.parental_controls_request_permissions_bottom_description, "field 'bottomDescriptionTexView'", TextView.class);
        View view;
        // findRequiredView fails at bind time if the layout lacks the button id; the quoted method
        // name appears in that error.
        view = Utils.findRequiredView(source, R.id.parental_controls_request_permissions_button, "method 'onRequestPermissionButtonClicked'");
        requestPermissionButton = view;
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
        ParentalControlsRequestPermissionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.deviceCircularImageView = null;
        target.topDescriptionTexView = null;
        target.bottomDescriptionTexView = null;

        requestPermissionButton.setOnClickListener(null);
        requestPermissionButton = null;
    }
}
