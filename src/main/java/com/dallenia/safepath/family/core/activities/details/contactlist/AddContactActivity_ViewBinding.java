/*
 * Connects AddContactActivity's add-manually button to its view in the inflated layout when
 * constructed, and clears both the button and the activity reference on unbind.
 */
package com.dallenia.safepath.family.core.activities.details.contactlist;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class AddContactActivity_ViewBinding implements Unbinder {
    public AddContactActivity target;

    @Override
    public void unbind() {
        // The target is nulled before the field, so any later call falls through to the exception.
        AddContactActivity addContactActivity = this.target;
        if (addContactActivity != null) {
            this.target = null;
            addContactActivity.addManuallyButton = null;
            return;
        }
        // This is reached only when unbind is called a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }

    public AddContactActivity_ViewBinding(AddContactActivity addContactActivity, View view) {
        this.target = addContactActivity;
        addContactActivity.addManuallyButton = Utils.findRequiredViewAsType(view, ResourceIds2.invite_contact_add_manually_button, "field 'addManuallyButton'", Button.class);
    }
}
