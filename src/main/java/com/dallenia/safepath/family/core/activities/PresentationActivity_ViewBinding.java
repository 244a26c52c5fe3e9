/*
 * Assigns the view pager, tab layout and start button of PresentationActivity from a root view,
 * and later releases them. The constructor sets each field through c.b with its id, field label
 * and class. unbind clears target and the three fields.
 */
package com.dallenia.safepath.family.core.activities;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class PresentationActivity_ViewBinding implements Unbinder {
    public PresentationActivity target;

    public PresentationActivity_ViewBinding(PresentationActivity presentationActivity, View view) {
        this.target = presentationActivity;
        presentationActivity.viewPager = Utils.findRequiredViewAsType(view, ResourceIds2.slide_pager, "field 'viewPager'", ViewPager.class);
        presentationActivity.tabLayout = Utils.findRequiredViewAsType(view, ResourceIds2.tab_dots, "field 'tabLayout'", TabLayout.class);
        presentationActivity.startButton = Utils.findRequiredViewAsType(view, ResourceIds2.start_button, "field 'startButton'", Button.class);
    }

    @Override
    public void unbind() {
        PresentationActivity presentationActivity = this.target;
        if (presentationActivity != null) {
            this.target = null;
            presentationActivity.viewPager = null;
            presentationActivity.tabLayout = null;
            presentationActivity.startButton = null;
            return;
        }
        // Reached when unbind runs a second time, because the first call already nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
