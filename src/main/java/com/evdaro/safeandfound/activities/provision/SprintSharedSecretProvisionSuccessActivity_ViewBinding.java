/*
 * Binds the success activity's views and click handlers when ButterKnife.bind is called on it. The
 * constructor looks up each required view by id, casts it, stores it in the activity's fields, and
 * attaches debouncing click listeners that forward to the activity's @OnClick methods. It also
 * keeps its own references to the clickable views so that unbind can detach their listeners, clear
 * the activity's fields, and refuse a second call.
 */
package com.evdaro.safeandfound.activities.provision;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.evdaro.safefound.R;

import butterknife.internal.DebouncingOnClickListener;

public class SprintSharedSecretProvisionSuccessActivity_ViewBinding implements Unbinder {
  public SprintSharedSecretProvisionSuccessActivity target;

  public View addMoreView;

  public View createSafetyAreasView;

  public View continueButton;

  public SprintSharedSecretProvisionSuccessActivity_ViewBinding(final SprintSharedSecretProvisionSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type,
    // and the description string is used in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.trackers_provision_success_title_text_view, "field 'titleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trackers_provision_success_add_more_text_view, "field 'addMoreTextView' and method 'onAddMoreClicked'");
    target.addMoreTextView = Utils.castView(view, R.id.trackers_provision_success_add_more_text_view, "field 'addMoreTextView'", TextView.class);
    addMoreView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so one tap starts
    // at most one add-more request pair.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.trackers_provision_success_create_areas_text_view, "field 'createSafetyAreasTextView' and method 'onCreateSafetyAreasClicked'");
    target.createSafetyAreasTextView = Utils.castView(view, R.id.trackers_provision_success_create_areas_text_view, "field 'createSafetyAreasTextView'", TextView.class);
    createSafetyAreasView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateSafetyAreasClicked();
      }
    });
    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    view = Utils.findRequiredViewAsType(source, R.id.shared_secret_provision_top_image_view, "field 'topImageView'", ImageView.class);
    target.transparentShape = Utils.findRequiredViewAsType(source, R.id.transparent_shape_view, "field 'transparentShape'", ImageView.class);
    // The continue button has no activity field, so this binding holds the only reference needed
    // to clear its listener.
    view = Utils.findRequiredView(source, R.id.trackers_provision_success_continue_button, "method 'onDoneClicked'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SprintSharedSecretProvisionSuccessActivity target = this.target;
    // unbind can run only once, because a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.addMoreTextView = null;
    target.createSafetyAreasTextView = null;
    target.avatarCircularImageView = null;
    target.transparentShape = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    addMoreView.setOnClickListener(null);
    addMoreView = null;
    createSafetyAreasView.setOnClickListener(null);
    createSafetyAreasView = null;
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
