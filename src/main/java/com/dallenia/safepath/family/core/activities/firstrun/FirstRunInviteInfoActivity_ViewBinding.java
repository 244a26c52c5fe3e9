/*
 * Hooks up the first-run invite info screen's two views. The invite button calls
 * inviteButtonClicked, and the footer text builds a popup with close and skip labels whose
 * callback goes to onSkipConfirmed. unbind clears both listeners once and throws on a second call.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;

public class FirstRunInviteInfoActivity_ViewBinding implements Unbinder {
  public FirstRunInviteInfoActivity target;

  public View inviteButton;

  public View footerTextView;

  public FirstRunInviteInfoActivity_ViewBinding(final FirstRunInviteInfoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds2.pre_invite_button, "method 'inviteButtonClicked'");
    inviteButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inviteButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.pre_invite_footer_text_view, "method 'closeButtonClicked'");
    footerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each click builds its popup from scratch from target, using the skip popup title,
        // content, close and skip string resources.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(target);
        builder.title(ResourceIds3.first_run_invite_skip_popup_title);
        builder.content(ResourceIds3.first_run_invite_skip_popup_content);
        builder.positiveText(ResourceIds3.close);
        builder.negativeText(ResourceIds3.skip);
        // The lambda stored in A forwards dialog and action to onSkipConfirmed, keeping the skip
        // rules in the activity.
        builder.onNegative((dialog, action) -> target.onSkipConfirmed(dialog, action));
        builder.show();
      }
    });
  }

  @Override
  public void unbind() {
    FirstRunInviteInfoActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both listeners capture target, so each is cleared before its field is nulled.
    inviteButton.setOnClickListener(null);
    inviteButton = null;
    footerTextView.setOnClickListener(null);
    footerTextView = null;
  }
}
