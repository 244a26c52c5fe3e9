/*
 * Fills the four header fields of a ParentalControlsDetailsViewHolder from a source view and
 * clears them again on unbind. Each lookup checks both that the view exists and its class, and the
 * stored target doubles as the flag that says whether the bindings are still live.
 */
package com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.resources2.ResourceIds2;

public class ParentalControlsDetailsViewHolder_ViewBinding implements Unbinder
{
    public ParentalControlsDetailsViewHolder target;

    public ParentalControlsDetailsViewHolder_ViewBinding(ParentalControlsDetailsViewHolder target, View source)
    {
        this.target = target;

        // Lookups throw if an id is missing or the view has another class; the quoted field name
        // appears only in that message.
        target.avatarCircularImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        target.nameTextView            = Utils.findRequiredViewAsType(source, ResourceIds2.alias_text_view, "field 'nameTextView'", TextView.class);
        target.platformTextView        = Utils.findRequiredViewAsType(source, ResourceIds2.platform_text_view, "field 'platformTextView'", TextView.class);
        target.setupImageView          = Utils.findRequiredViewAsType(source, ResourceIds2.setup_required_image_view, "field 'setupImageView'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        ParentalControlsDetailsViewHolder target = this.target;
        // A second unbind throws rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.avatarCircularImageView = null;
        target.nameTextView            = null;
        target.platformTextView        = null;
        target.setupImageView          = null;
    }
}
