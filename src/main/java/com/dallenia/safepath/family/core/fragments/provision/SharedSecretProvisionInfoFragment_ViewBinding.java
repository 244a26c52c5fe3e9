/*
 * Connects SharedSecretProvisionInfoFragment to its inflated layout. The constructor finds the
 * instruction web view by id and stores it in the fragment, then routes clicks on the continue
 * button to onContinueButtonClicked. unbind reverses both steps and may run only once; a second
 * call throws IllegalStateException.
 */
package com.dallenia.safepath.family.core.fragments.provision;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class SharedSecretProvisionInfoFragment_ViewBinding implements Unbinder {

    public SharedSecretProvisionInfoFragment infoFragment;
    /**
     * Kept so unbind can detach the click listener it added.
     */
    public View continueButtonView;

    public SharedSecretProvisionInfoFragment_ViewBinding(SharedSecretProvisionInfoFragment infoFragment, View view) {
        this.infoFragment = infoFragment;
        infoFragment.instructionsWebView = Utils.findRequiredViewAsType(view, ResourceIds2.instructions_web_view, "field 'instructionsWebView'", WebView.class);
        continueButtonView = Utils.findRequiredView(view, ResourceIds2.shared_secret_provision_instructions_continue_button, "method 'onContinueButtonClicked'");
        // The anonymous listener captures the constructor parameter, not the field, so unbind
        // removes it explicitly.
        continueButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                infoFragment.onContinueButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SharedSecretProvisionInfoFragment target = infoFragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first makes a repeated unbind fail at the check above.
        infoFragment = null;
        target.instructionsWebView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
