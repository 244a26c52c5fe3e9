/*
 * Binds EditFeaturePhoneFragment's five views and wires the avatar click to open
 * ChooseAvatarActivity with the current avatar, using request code 4, which the fragment's
 * onActivityResult handles. unbind nulls the fields and removes the click listener.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;

import app.ViewIds;

public class EditFeaturePhoneFragment_ViewBinding implements Unbinder {

    public EditFeaturePhoneFragment target;

    /**
     * Holds the avatar view separately so unbind can still remove its listener after the
     * fragment's field has been nulled.
     */
    public View avatarView;

    public EditFeaturePhoneFragment_ViewBinding(final EditFeaturePhoneFragment target, View source) {
        this.target = target;

        // One lookup serves both the field and the click handler, and the description names both
        // so a missing view reports each of them.
        View view = Utils.findRequiredView(source, ViewIds.avatar_image_view, "field 'avatarCircularImageView' and method 'onAvatarClicked'");
        target.avatarCircularImageView = Utils.castView(view, ViewIds.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        avatarView = view;
        // The debouncing listener ignores a rapid second click, so a double tap does not start the
        // chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                Intent intent = new Intent(target.getActivity(), ChooseAvatarActivity.class);
                // The current avatar is sent under the same EXTRA_AVATAR key from which the
                // fragment reads the result back.
                intent.putExtra("EXTRA_AVATAR", target.avatar);
                // Started from the fragment rather than the activity, so the result arrives in the
                // fragment's onActivityResult under code 4.
                target.startActivityForResult(intent, 4);
            }
        });
        target.transparentShapeView = Utils.findRequiredViewAsType(source, ViewIds.transparent_shape_view, "field 'transparentShapeView'", ImageView.class);
        target.nameEditText = Utils.findRequiredViewAsType(source, ViewIds.alias_edit_text, "field 'nameEditText'", EditText.class);
        target.phoneNumberView = Utils.findRequiredView(source, ViewIds.phone_number_container, "field 'phoneNumberView'");
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ViewIds.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        EditFeaturePhoneFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarCircularImageView = null;
        target.transparentShapeView = null;
        target.nameEditText = null;
        target.phoneNumberView = null;
        target.swipeRefreshLayout = null;

        // The listener is removed before the view reference is dropped, so the view no longer
        // calls back into the fragment.
        avatarView.setOnClickListener(null);
        avatarView = null;
    }
}
