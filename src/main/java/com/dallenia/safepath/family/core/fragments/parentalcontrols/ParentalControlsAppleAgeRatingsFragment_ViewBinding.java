/*
 * Binds and unbinds the age-ratings fragment's footer view. The constructor looks the view up by
 * id in the inflated layout and stores it in the fragment. unbind() clears both that field and its
 * own fragment reference, so a binding can be released only once.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.family.client.core.shared.IdResources;

public class ParentalControlsAppleAgeRatingsFragment_ViewBinding implements Unbinder {
    public ParentalControlsAppleAgeRatingsFragment fragment;

    public ParentalControlsAppleAgeRatingsFragment_ViewBinding(ParentalControlsAppleAgeRatingsFragment fragment, View source) {
        this.fragment = fragment;

        fragment.footerTextView = Utils.findRequiredViewAsType(source, IdResources.parental_controls_apple_age_ratings_footer, "field 'footerTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        ParentalControlsAppleAgeRatingsFragment fragment = this.fragment;
        if (fragment == null) {
            // A second unbind ends up here because the first one set the fragment reference to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;

            fragment.footerTextView = null;
        }
    }
}
