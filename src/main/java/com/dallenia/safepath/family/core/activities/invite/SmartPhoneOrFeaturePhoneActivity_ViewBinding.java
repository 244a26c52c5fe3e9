/*
 * Wires SmartPhoneOrFeaturePhoneActivity's two buttons to onClickSmartPhoneView and
 * onClickFeaturePhoneView and keeps both views so unbind can remove the listeners. No activity
 * fields are filled. unbind throws IllegalStateException on a second call because target is
 * already null.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import app.safety.family.mobile.core.ResId;

public class SmartPhoneOrFeaturePhoneActivity_ViewBinding implements Unbinder {
    public SmartPhoneOrFeaturePhoneActivity target;

    public View smartPhoneButton;
    public View featurePhoneButton;

    public SmartPhoneOrFeaturePhoneActivity_ViewBinding(SmartPhoneOrFeaturePhoneActivity target, View source) {
        this.target = target;

        View view;
        view = butterknife.internal.Utils.findRequiredView(source, ResId.smartphone_button, "method 'onClickSmartPhoneView'");
        smartPhoneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSmartPhoneView();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, ResId.featurephone_button, "method 'onClickFeaturePhoneView'");
        featurePhoneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFeaturePhoneView();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the listeners makes any later unbind hit the exception above.
        target = null;

        smartPhoneButton.setOnClickListener(null);
        smartPhoneButton = null;

        featurePhoneButton.setOnClickListener(null);
        featurePhoneButton = null;
    }
}
