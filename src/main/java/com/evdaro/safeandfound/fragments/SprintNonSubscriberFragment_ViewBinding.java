/*
 * Binds the fragment's single TextView from the inflated view and releases it on unbind. unbind
 * works only once: a second call finds target null and throws IllegalStateException.
 */
package com.evdaro.safeandfound.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.evdaro.safefound.R;

public class SprintNonSubscriberFragment_ViewBinding implements Unbinder {

    public SprintNonSubscriberFragment target;

    public SprintNonSubscriberFragment_ViewBinding(SprintNonSubscriberFragment target, View source) {
        this.target = target;

        // The call fails if the layout has no view with this id or the view is not a TextView.
        target.textViewAlreadyMember = Utils.findRequiredViewAsType(source,
                R.id.text_view_already_member, "field 'textViewAlreadyMember'",
                TextView.class);
    }

    @Override
    public void unbind() {
        SprintNonSubscriberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textViewAlreadyMember = null;
    }
}
