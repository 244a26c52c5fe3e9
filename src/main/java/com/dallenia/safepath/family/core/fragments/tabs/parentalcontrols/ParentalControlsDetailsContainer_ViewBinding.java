/*
 * Looks up fourteen views under a source view and stores them in a
 * ParentalControlsDetailsContainer's fields: two plain views for the apps and websites areas, and
 * typed image and text views inside each. The constructor does every lookup at once, and unbind
 * later sets the same fields and this binding's own target to null. The two calls must run in that
 * order, and unbind only once.
 */
package com.dallenia.safepath.family.core.fragments.tabs.parentalcontrols;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class ParentalControlsDetailsContainer_ViewBinding implements Unbinder
{
    /**
     * Holds the container between the constructor and unbind; a null value means the bindings have
     * already been cleared.
     */
    public ParentalControlsDetailsContainer target;

    public ParentalControlsDetailsContainer_ViewBinding(ParentalControlsDetailsContainer target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is absent from source, and the typed calls also throw if
        // the view is not of the given class; the quoted text only names the field in that error
        // message.
        target.appsView                        = Utils.findRequiredView(source, ResourceIds2.apps_container, "field 'appsView'");
        target.appsBadgeImageView              = Utils.findRequiredViewAsType(source, ResourceIds2.apps_badge_image_view, "field 'appsBadgeImageView'", ImageView.class);
        target.appsStateImageView              = Utils.findRequiredViewAsType(source, ResourceIds2.apps_description_state_image_view, "field 'appsStateImageView'", ImageView.class);
        target.appsStateDescriptionTextView    = Utils.findRequiredViewAsType(source, ResourceIds2.apps_description_state_text_view, "field 'appsStateDescriptionTextView'", TextView.class);
        target.appsInstallImageView            = Utils.findRequiredViewAsType(source, ResourceIds2.apps_description_install_image_view, "field 'appsInstallImageView'", ImageView.class);
        target.appsInstallDescriptionTextView  = Utils.findRequiredViewAsType(source, ResourceIds2.apps_description_install_text_view, "field 'appsInstallDescriptionTextView'", TextView.class);
        target.appsInAppPurchasesImageView     = Utils.findRequiredViewAsType(source, ResourceIds2.apps_description_in_app_purchases_image_view, "field 'appsInAppPurchasesImageView'", ImageView.class);
        target.appsInAppPurchasesDescriptionTextView = Utils.findRequiredViewAsType(source, ResourceIds2.apps_description_in_app_purchases_text_view, "field 'appsInAppPurchasesDescriptionTextView'", TextView.class);
        target.editAppsTextView                = Utils.findRequiredViewAsType(source, ResourceIds2.apps_edit_text_view, "field 'editAppsTextView'", TextView.class);
        // The websites group is bound the same way but has one description image and text, against
        // three image and text pairs in the apps group.
        target.websitesView                    = Utils.findRequiredView(source, ResourceIds2.websites_container, "field 'websitesView'");
        target.websitesBadgeImageView          = Utils.findRequiredViewAsType(source, ResourceIds2.websites_badge_image_view, "field 'websitesBadgeImageView'", ImageView.class);
        target.websitesImageView               = Utils.findRequiredViewAsType(source, ResourceIds2.websites_description_image_view, "field 'websitesImageView'", ImageView.class);
        target.websitesDescriptionTextView     = Utils.findRequiredViewAsType(source, ResourceIds2.websites_description_text_view, "field 'websitesDescriptionTextView'", TextView.class);
        target.editWebsitesTextView            = Utils.findRequiredViewAsType(source, ResourceIds2.websites_edit_text_view, "field 'editWebsitesTextView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        // Copying to a local first lets this.target be dropped before the fields are cleared; a
        // second call then finds null and throws instead of silently succeeding.
        ParentalControlsDetailsContainer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here so the container stops holding the
        // views; any field added to the constructor must be added here too.
        target.appsView                        = null;
        target.appsBadgeImageView              = null;
        target.appsStateImageView              = null;
        target.appsStateDescriptionTextView    = null;
        target.appsInstallImageView            = null;
        target.appsInstallDescriptionTextView  = null;
        target.appsInAppPurchasesImageView     = null;
        target.appsInAppPurchasesDescriptionTextView = null;
        target.editAppsTextView                = null;
        target.websitesView                    = null;
        target.websitesBadgeImageView          = null;
        target.websitesImageView               = null;
        target.websitesDescriptionTextView     = null;
        target.editWebsitesTextView            = null;
    }
}
