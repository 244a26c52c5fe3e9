/*
 * Connects the safe zone info screen's button and footer text to the activity. The button logs a
 * submit event and opens FirstRunSafeZoneManagementActivity through openScreen. The footer builds
 * a skip popup whose callback runs onSkipConfirmed. unbind clears both listeners and the target,
 * and a second call throws.
 */
package com.dallenia.safepath.family.core.activities.firstrun;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afollestad.materialdialogs.MaterialDialog;

import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;

public class FirstRunSafeZoneInfoActivity_ViewBinding implements Unbinder {
  public FirstRunSafeZoneInfoActivity target;

  public View addAreaButton;

  public View footerTextView;

  public FirstRunSafeZoneInfoActivity_ViewBinding(final FirstRunSafeZoneInfoActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, ResourceIds2.first_run_safezone_info_button, "method 'addAreaButtonClicked'");
    addAreaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.analyticsTracker.logEventOrPageView("CreateYourFirstAreaSubmit", false);
        // This screen is not finished here, so it stays below the management screen, whose skip
        // and close paths restart the task.
        target.openScreen(ResourceIds3.FirstRunSafeZoneManagementActivity);
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.first_run_safezone_info_footer_text_view, "method 'closeButtonClicked'");
    footerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The popup uses the same create-area title and content strings as the management screen's
        // skip menu, so both skip paths show the same text. The lambda stored in A hands dialog
        // and action to onSkipConfirmed.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(target);
        builder.title(ResourceIds3.first_run_create_area_skip_popup_title);
        builder.content(ResourceIds3.first_run_create_area_skip_popup_content);
        builder.positiveText(ResourceIds3.close);
        builder.negativeText(ResourceIds3.skip);
        builder.onNegative((dialog, action) -> target.onSkipConfirmed(dialog, action));
        builder.show();
      }
    });
  }

  @Override
  public void unbind() {
    FirstRunSafeZoneInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners drops the lambdas' references to target before target itself is gone.
    addAreaButton.setOnClickListener(null);
    addAreaButton = null;
    footerTextView.setOnClickListener(null);
    footerTextView = null;
  }
}
