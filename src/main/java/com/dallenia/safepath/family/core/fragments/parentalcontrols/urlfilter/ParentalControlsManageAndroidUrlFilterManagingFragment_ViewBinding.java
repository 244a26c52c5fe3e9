/*
 * Fills the fragment's view fields by looking up each id in the inflated layout, and nulls them
 * again on unbind. The lookups fail when an id is missing or its view has another type, and the
 * quoted field name goes into that failure's message. The target is held only until unbind, so a
 * second call throws IllegalStateException.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.livetyping.library.CannyViewAnimator;

import app.family.guard.mobile.core.IdResources;

import butterknife.internal.Utils;

public class ParentalControlsManageAndroidUrlFilterManagingFragment_ViewBinding implements Unbinder {
  public ParentalControlsManageAndroidUrlFilterManagingFragment target;

  public ParentalControlsManageAndroidUrlFilterManagingFragment_ViewBinding(ParentalControlsManageAndroidUrlFilterManagingFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, IdResources.url_filter_manage_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdResources.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cannyViewAnimator = Utils.findRequiredViewAsType(source, IdResources.choose_animator, "field 'cannyViewAnimator'", CannyViewAnimator.class);
    // degradedView is declared as a plain View, so only its presence is checked, not its class.
    target.degradedView = Utils.findRequiredView(source, IdResources.url_filter_degraded_container, "field 'degradedView'");
    target.degradedImageView = Utils.findRequiredViewAsType(source, IdResources.url_filter_degraded_image_view, "field 'degradedImageView'", ImageView.class);
    target.degradedTextView = Utils.findRequiredViewAsType(source, IdResources.url_filter_degraded_text_view, "field 'degradedTextView'", TextView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, IdResources.url_filter_manage_name_edit_text, "field 'nameEditText'", EditText.class);
    target.websiteEditText = Utils.findRequiredViewAsType(source, IdResources.url_filter_manage_website_edit_text, "field 'websiteEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ParentalControlsManageAndroidUrlFilterManagingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind one-shot; the fragment calls it from
    // onDestroyView, once for each created view.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.cannyViewAnimator = null;
    target.degradedView = null;
    target.degradedImageView = null;
    target.degradedTextView = null;
    target.nameEditText = null;
    target.websiteEditText = null;
  }
}
