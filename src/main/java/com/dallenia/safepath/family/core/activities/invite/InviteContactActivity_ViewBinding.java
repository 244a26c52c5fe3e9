/*
 * Connects InviteContactActivity's fields and its invite() click handler to views in the inflated
 * layout, and undoes that in unbind(). The constructor assigns each bound field from the source
 * view and wires the try-again button; unbind() may run only once after that, and it clears the
 * same fields and removes the listener.
 */
package com.dallenia.safepath.family.core.activities.invite;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.resources2.ResourceIds2;

public class InviteContactActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which is how a second unbind() is detected.
   */
  public InviteContactActivity target;

  /**
   * Kept only so unbind() can remove the click listener installed on it.
   */
  public View tryAgainButton;

  public InviteContactActivity_ViewBinding(InviteContactActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, naming the field in the message;
    // phoneNumberInput is not set here because the activity creates it in onCreate.
    target.nameEditText = Utils.findRequiredViewAsType(source, ResourceIds2.view_invite_alias_edit_text, "field 'nameEditText'", EditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, ResourceIds2.view_invite_email_edit_text, "field 'emailEditText'", EditText.class);
    target.emailView = Utils.findRequiredView(source, ResourceIds2.view_invite_email_container, "field 'emailView'");
    target.lineOrView = Utils.findRequiredView(source, ResourceIds2.view_invite_line_or_container, "field 'lineOrView'");
    target.transparentShapeImageView = Utils.findRequiredViewAsType(source, ResourceIds2.transparent_shape_view, "field 'transparentShapeImageView'", ImageView.class);
    target.sendInviteButton = Utils.findRequiredViewAsType(source, ResourceIds2.send_invites, "field 'sendInviteButton'", Button.class);
    target.adultRadioImageView = Utils.findRequiredViewAsType(source, ResourceIds2.circle_image_view_adult, "field 'adultRadioImageView'", ImageView.class);
    target.childRadioImageView = Utils.findRequiredViewAsType(source, ResourceIds2.circle_image_view_child, "field 'childRadioImageView'", ImageView.class);
    target.adultRadioButton = Utils.findRequiredViewAsType(source, ResourceIds2.radio_adult, "field 'adultRadioButton'", RadioButton.class);
    target.childRadioButton = Utils.findRequiredViewAsType(source, ResourceIds2.radio_child, "field 'childRadioButton'", RadioButton.class);
    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    target.profileTypeTitle = Utils.findRequiredViewAsType(source, ResourceIds2.profile_type_text_view, "field 'profileTypeTitle'", TextView.class);
    target.reInviteFeaturePhoneFooterView = Utils.findRequiredView(source, ResourceIds2.reinvite_feature_phone_footer_layout, "field 'reInviteFeaturePhoneFooterView'");

    View view;
    // Only the try-again button is wired here; the send button's listener is set in onCreate.
    view = Utils.findRequiredView(source, ResourceIds2.try_again_button, "method 'invite'");
    tryAgainButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not start
    // two invites.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
  }

  @Override
  public void unbind() {
    InviteContactActivity target = this.target;
    // Calling unbind() a second time throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.nameEditText = null;
    target.emailEditText = null;
    target.emailView = null;
    target.lineOrView = null;
    target.transparentShapeImageView = null;
    target.sendInviteButton = null;
    target.adultRadioImageView = null;
    target.childRadioImageView = null;
    target.adultRadioButton = null;
    target.childRadioButton = null;
    target.avatarCircularImageView = null;
    target.profileTypeTitle = null;
    target.reInviteFeaturePhoneFooterView = null;

    tryAgainButton.setOnClickListener(null);
    tryAgainButton = null;
  }
}
