/*
 * Binds the four view fields and the continue button of SharedSecretProvisionSuccessActivity, and
 * undoes both on unbind. The constructor writes each view straight into the activity's public
 * fields, then attaches a debouncing click listener that forwards to onContinueButtonClicked.
 */
package com.dallenia.safepath.family.core.activities.provision;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.resources2.ResourceIds2;

public class SharedSecretProvisionSuccessActivity_ViewBinding implements Unbinder {

    public SharedSecretProvisionSuccessActivity target;

    public View continueButton;

    @UiThread
    public SharedSecretProvisionSuccessActivity_ViewBinding(SharedSecretProvisionSuccessActivity
                                                            target,
                                                            View source) {
        this.target = target;

        // Each lookup is passed the view id, a description naming the target field and the class
        // the field expects.
        target.avatarCircularImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_image_view, "field " +
                "'avatarCircularImageView'", CircularImageView.class);
        target.topImageView = Utils.findRequiredViewAsType(source, ResourceIds2.shared_secret_provision_top_image_view,
                "field 'topImageView'", ImageView.class);
        target.deviceNameTextView = Utils.findRequiredViewAsType(source, ResourceIds2.provision_pairing_success_title_text_view,
                "field 'deviceNameTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source,
                ResourceIds2.shared_secret_provision_description_text_view, "field 'descriptionTextView'",
                TextView.class);

        View view;
        // The continue button is kept here, not on the activity, so unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, ResourceIds2.provision_success_continue_button, "method " +
                "'onContinueButtonClicked'");
        continueButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onContinueButtonClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SharedSecretProvisionSuccessActivity target = this.target;
        // Clearing target first makes any later unbind throw.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the four fields stops the activity from holding views after unbind.
        target.avatarCircularImageView = null;
        target.topImageView = null;
        target.deviceNameTextView = null;
        target.descriptionTextView = null;

        // The listener captures the activity, so it is removed before the button reference is
        // dropped.
        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}
