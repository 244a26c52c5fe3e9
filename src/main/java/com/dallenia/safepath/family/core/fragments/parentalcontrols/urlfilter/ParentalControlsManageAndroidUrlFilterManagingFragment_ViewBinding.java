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

import h.b.c;

public class ParentalControlsManageAndroidUrlFilterManagingFragment_ViewBinding implements Unbinder {
  public ParentalControlsManageAndroidUrlFilterManagingFragment target;

  public ParentalControlsManageAndroidUrlFilterManagingFragment_ViewBinding(ParentalControlsManageAndroidUrlFilterManagingFragment target,
      View source) {
    this.target = target;

    target.recyclerView = c.b(source, IdResources.url_filter_manage_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = c.b(source, IdResources.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cannyViewAnimator = c.b(source, IdResources.choose_animator, "field 'cannyViewAnimator'", CannyViewAnimator.class);
    target.degradedView = c.a(source, IdResources.url_filter_degraded_container, "field 'degradedView'");
    target.degradedImageView = c.b(source, IdResources.url_filter_degraded_image_view, "field 'degradedImageView'", ImageView.class);
    target.degradedTextView = c.b(source, IdResources.url_filter_degraded_text_view, "field 'degradedTextView'", TextView.class);
    target.nameEditText = c.b(source, IdResources.url_filter_manage_name_edit_text, "field 'nameEditText'", EditText.class);
    target.websiteEditText = c.b(source, IdResources.url_filter_manage_website_edit_text, "field 'websiteEditText'", EditText.class);
  }

  @Override
  public void a() {
    ParentalControlsManageAndroidUrlFilterManagingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
