/*
 * Wires the confirm and decline buttons of ConfirmChildActivity to finishWithResult(true) and
 * finishWithResult(false). The two views are kept only so unbind can remove their listeners.
 */
package com.dallenia.safepath.family.core.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class ConfirmChildActivity_ViewBinding implements Unbinder {
  public ConfirmChildActivity target;

  public View confirmButtonView;

  public View declineButtonView;

  public ConfirmChildActivity_ViewBinding(final ConfirmChildActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds2.button_confirm, "method 'confirm'");
    confirmButtonView = view;
    // Confirm reports true, which the caller reads under EXTRA_CONFIRMED.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishWithResult(true);
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.button_decline, "method 'decline'");
    declineButtonView = view;
    // Decline reports false, the same value the activity sends on back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishWithResult(false);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    declineButtonView.setOnClickListener(null);
    declineButtonView = null;
  }
}
