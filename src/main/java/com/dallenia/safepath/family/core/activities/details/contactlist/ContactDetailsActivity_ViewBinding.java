/*
 * Connects ContactDetailsActivity's name field, shape image, avatar view and save button to their
 * views by id when constructed. On unbind it nulls all four fields and the target. The activity is
 * held only through target, so unbinding also drops this object's reference to it.
 */
package com.dallenia.safepath.family.core.activities.details.contactlist;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.resources2.ResourceIds2;

public class ContactDetailsActivity_ViewBinding implements Unbinder {
    public ContactDetailsActivity target;

    @Override
    public void unbind() {
        // The target is read into a local and cleared first, so a repeated call sees null and
        // throws.
        ContactDetailsActivity contactDetailsActivity = this.target;
        if (contactDetailsActivity != null) {
            this.target = null;
            contactDetailsActivity.nameEditText = null;
            contactDetailsActivity.transparentShapeImageView = null;
            contactDetailsActivity.avatarCircularImageView = null;
            contactDetailsActivity.saveContactButton = null;
            return;
        }
        // This is reached only when unbind is called after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }

    /**
     * ButterKnife.bind in onCreate runs this constructor, so all four fields are set before
     * onCreate attaches listeners to them and reads the drawable. Each lookup is by id inside the
     * given root view and is cast to the field's declared widget type.
     */
    public ContactDetailsActivity_ViewBinding(ContactDetailsActivity contactDetailsActivity, View view) {
        this.target = contactDetailsActivity;
        contactDetailsActivity.nameEditText = Utils.findRequiredViewAsType(view, ResourceIds2.view_invite_alias_edit_text, "field 'nameEditText'", EditText.class);
        contactDetailsActivity.transparentShapeImageView = Utils.findRequiredViewAsType(view, ResourceIds2.transparent_shape_view, "field 'transparentShapeImageView'", ImageView.class);
        contactDetailsActivity.avatarCircularImageView = Utils.findRequiredViewAsType(view, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        contactDetailsActivity.saveContactButton = Utils.findRequiredViewAsType(view, ResourceIds2.save_contact, "field 'saveContactButton'", Button.class);
    }
}
