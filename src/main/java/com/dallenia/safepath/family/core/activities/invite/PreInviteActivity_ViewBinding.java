/*
 * Binds PreInviteActivity's description, footer and two buttons and gives them click handlers. The
 * footer and the child button both log "InviteNewMemberSkipped" and close the screen. The regular
 * button logs "InviteNewMember" and starts InviteDevicesActivity without a bundle. unbind throws
 * if called twice, and otherwise nulls every field and removes each listener.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import app.safety.family.mobile.core.ResId;
import app.safety.family.mobile.core.ResString;

public class PreInviteActivity_ViewBinding implements Unbinder {
    public PreInviteActivity target;

    public View footerView;
    public View preInviteView;
    public View preInviteChildView;

    public PreInviteActivity_ViewBinding(PreInviteActivity target, View source) {
        this.target = target;

        target.descriptionTextView = butterknife.internal.Utils.findRequiredViewAsType(source, ResId.pre_invite_description_text_view, "field 'descriptionTextView'", TextView.class);
        // The view is looked up once, then cast to a TextView; the same view object is kept in
        // footerView so unbind can detach its listener.
        View view = butterknife.internal.Utils.findRequiredView(source, ResId.pre_invite_footer_text_view, "field 'footerTextView'");
        target.footerTextView = butterknife.internal.Utils.castView(view, ResId.pre_invite_footer_text_view, "field 'footerTextView'", TextView.class);
        footerView = view;
        footerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.analyticsTracker.logEventOrPageView("InviteNewMemberSkipped", false);
                target.finish();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, ResId.pre_invite_button, "field 'preInviteButton'");
        target.preInviteButton = butterknife.internal.Utils.castView(view, ResId.pre_invite_button, "field 'preInviteButton'", Button.class);
        preInviteView = view;
        preInviteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.analyticsTracker.logEventOrPageView("InviteNewMember", false);
                // No extras are passed, so InviteDevicesActivity reads EXTRA_FIRST_RUN_FLOW with
                // its default of false.
                target.startFlow(ResString.InviteDevicesActivity);
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, ResId.pre_invite_button_child, "field 'preInviteChildButton'");
        target.preInviteChildButton = butterknife.internal.Utils.castView(view, ResId.pre_invite_button_child, "field 'preInviteChildButton'", Button.class);
        preInviteChildView = view;
        preInviteChildView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.analyticsTracker.logEventOrPageView("InviteNewMemberSkipped", false);
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        PreInviteActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, so a repeated unbind hits the exception above.
        this.target = null;

        target.descriptionTextView = null;
        target.footerTextView = null;
        target.preInviteButton = null;
        target.preInviteChildButton = null;

        footerView.setOnClickListener(null);
        footerView = null;

        preInviteView.setOnClickListener(null);
        preInviteView = null;

        preInviteChildView.setOnClickListener(null);
        preInviteChildView = null;
    }
}
