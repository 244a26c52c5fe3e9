/*
 * Binds the wipe container, its title text and its progress bar to a WipeViewContainer, and nulls
 * them on unbind. Each lookup is required, so the host layout must contain all three ids with
 * matching view types. Unbinding twice throws.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class WipeViewContainer_ViewBinding implements Unbinder {
  public WipeViewContainer target;

  public WipeViewContainer_ViewBinding(WipeViewContainer target, View source) {
    this.target = target;

    target.wipeContainer = Utils.findRequiredView(source, ResourceIds2.wipe_container, "field 'wipeContainer'");
    target.wipeTitleTextView = Utils.findRequiredViewAsType(source, ResourceIds2.wipe_title_text_view, "field 'wipeTitleTextView'", TextView.class);
    target.wipeProgressBar = Utils.findRequiredViewAsType(source, ResourceIds2.wipe_progress_bar, "field 'wipeProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WipeViewContainer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wipeContainer = null;
    target.wipeTitleTextView = null;
    target.wipeProgressBar = null;
  }
}
