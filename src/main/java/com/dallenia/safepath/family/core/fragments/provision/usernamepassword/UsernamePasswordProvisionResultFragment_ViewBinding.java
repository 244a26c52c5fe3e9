/*
 * Binds the result fragment's avatar, message, bottom text and device image views and wires its OK
 * button to close the host activity. The constructor fills the fragment's fields from the inflated
 * view, failing if any required id is missing, and unbind undoes this once, clearing the fields
 * and the button listener.
 */
package com.dallenia.safepath.family.core.fragments.provision.usernamepassword;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UsernamePasswordProvisionResultFragment_ViewBinding implements Unbinder {

    public UsernamePasswordProvisionResultFragment target;
    public View okButtonView;

    public UsernamePasswordProvisionResultFragment_ViewBinding(final UsernamePasswordProvisionResultFragment usernamePasswordProvisionResultFragment, View view) {
        this.target = usernamePasswordProvisionResultFragment;
        usernamePasswordProvisionResultFragment.avatarCircularImageView =
                Utils.findRequiredViewAsType(view, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        usernamePasswordProvisionResultFragment.deviceNameTextView =
                Utils.findRequiredViewAsType(view, R.id.device_name_text_view, "field 'deviceNameTextView'", TextView.class);
        usernamePasswordProvisionResultFragment.bottomText =
                Utils.findRequiredViewAsType(view, R.id.bottom_text_view, "field 'bottomText'", TextView.class);
        usernamePasswordProvisionResultFragment.deviceImage =
                Utils.findRequiredViewAsType(view, R.id.device_image, "field 'deviceImage'", ImageView.class);
        // The OK button has no fragment field; its view is kept here only so unbind can remove the
        // listener.
        View okView = Utils.findRequiredView(view, R.id.username_password_provision_ok_button, "method 'onOkButtonClicked'");
        this.okButtonView = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Fragment fragment = usernamePasswordProvisionResultFragment;
                // When the fragment is detached getActivity returns null and the click is ignored;
                // otherwise the whole host activity finishes, not only this fragment.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        });
    }

    @Override
    public void unbind() {
        UsernamePasswordProvisionResultFragment usernamePasswordProvisionResultFragment = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (usernamePasswordProvisionResultFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        usernamePasswordProvisionResultFragment.avatarCircularImageView = null;
        usernamePasswordProvisionResultFragment.deviceNameTextView = null;
        usernamePasswordProvisionResultFragment.bottomText = null;
        usernamePasswordProvisionResultFragment.deviceImage = null;
        // The listener, which captures the fragment, is removed before the view reference is
        // dropped.
        this.okButtonView.setOnClickListener(null);
        this.okButtonView = null;
    }
}
