/*
 * Fills PresentationFragment's image view and two text views from the inflated slide layout, and
 * clears them on unbind. Each lookup needs a view with the given id and of the expected type, and
 * throws otherwise. unbind drops the target before it nulls the fields, so a second call throws
 * IllegalStateException instead of clearing them again.
 */
package com.dallenia.safepath.family.core.fragments.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.family.core.module.main.ResourceIds;

public class PresentationFragment_ViewBinding implements Unbinder {
    public PresentationFragment target;

    public PresentationFragment_ViewBinding(PresentationFragment target, View source) {
        this.target = target;

        target.slideImageView = Utils.findRequiredViewAsType(source, ResourceIds.slide_image, "field 'slideImageView'", ImageView.class);
        target.slideTitleTextView = Utils.findRequiredViewAsType(source, ResourceIds.slide_title, "field 'slideTitleTextView'", TextView.class);
        target.slideDescriptionTextView = Utils.findRequiredViewAsType(source, ResourceIds.slide_description, "field 'slideDescriptionTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PresentationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All three fields are nulled so the fragment holds no reference to the destroyed view
        // hierarchy.
        target.slideImageView = null;
        target.slideTitleTextView = null;
        target.slideDescriptionTextView = null;
    }
}
