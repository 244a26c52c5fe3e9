/*
 * Assigns the parental-controls container view of a ParentalControlsViewContainer from its layout
 * by R.id.parental_controls_container, and clears it again in unbind.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;

import butterknife.Unbinder;

import com.dallenia.safepath.family.core.R;

import butterknife.internal.Utils;

public class ParentalControlsViewContainer_ViewBinding implements Unbinder {
  public ParentalControlsViewContainer target;

  public ParentalControlsViewContainer_ViewBinding(ParentalControlsViewContainer target,
      View source) {
    this.target = target;

    target.parentalControlsContainer = Utils.findRequiredView(source, R.id.parental_controls_container, "field 'parentalControlsContainer'");
  }

  @Override
  public void unbind() {
    ParentalControlsViewContainer target = this.target;
    // Nulling target first makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentalControlsContainer = null;
  }
}
