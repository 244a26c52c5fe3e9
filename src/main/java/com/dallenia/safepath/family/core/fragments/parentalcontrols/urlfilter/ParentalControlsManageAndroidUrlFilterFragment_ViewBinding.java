/*
 * Assigns and releases the view fields of ParentalControlsManageAndroidUrlFilterFragment for
 * ButterKnife. The constructor finds each of the twelve views in the inflated layout by resource
 * id and stores it in the matching public field. ButterKnife's Utils throws if a view is missing
 * or has the wrong type. unbind sets the same fields and the target reference to null. The
 * fragment creates this through ButterKnife.bind in onCreateView and releases it in onDestroyView,
 * and each instance can be unbound once.
 */
package com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import app.resources2.ResourceIds2;

import butterknife.internal.Utils;

public class ParentalControlsManageAndroidUrlFilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  public ParentalControlsManageAndroidUrlFilterFragment target;

  public ParentalControlsManageAndroidUrlFilterFragment_ViewBinding(
      ParentalControlsManageAndroidUrlFilterFragment target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when a view is missing or
    // cannot be cast; for example, a layout without the switch id fails to bind with a message
    // naming urlFilterEnableSwitch.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ResourceIds2.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.urlFilterBadgeImageView = Utils.findRequiredViewAsType(source, ResourceIds2.url_filter_enable_badge_image_view, "field 'urlFilterBadgeImageView'", ImageView.class);
    target.urlFilterEnableSwitch = Utils.findRequiredViewAsType(source, ResourceIds2.url_filter_enable_switch, "field 'urlFilterEnableSwitch'", SwitchCompat.class);
    target.urlFilterDescriptionTextView = Utils.findRequiredViewAsType(source, ResourceIds2.url_filter_description_text_view, "field 'urlFilterDescriptionTextView'", TextView.class);
    // The container rows are bound as plain View, since the fragment only sets their visibility,
    // enabled state, alpha and click listeners.
    target.blockedCategoriesView = Utils.findRequiredView(source, ResourceIds2.url_filter_blocked_categories_container, "field 'blockedCategoriesView'");
    target.manualBlacklistView = Utils.findRequiredView(source, ResourceIds2.url_filter_manual_blacklist_container, "field 'manualBlacklistView'");
    target.exceptionsView = Utils.findRequiredView(source, ResourceIds2.url_filter_exceptions_container, "field 'exceptionsView'");
    target.blockedKeywordsView = Utils.findRequiredView(source, ResourceIds2.url_filter_blocked_keywords_container, "field 'blockedKeywordsView'");
    target.defaultBrowserTextView = Utils.findRequiredViewAsType(source, ResourceIds2.url_filter_default_browser_text_view, "field 'defaultBrowserTextView'", TextView.class);
    target.defaultBrowserImageView = Utils.findRequiredViewAsType(source, ResourceIds2.url_filter_default_browser_image_view, "field 'defaultBrowserImageView'", ImageView.class);
    target.defaultBrowserView = Utils.findRequiredView(source, ResourceIds2.url_filter_default_browser_container, "field 'defaultBrowserView'");
    target.urlFilterContainersContainer = Utils.findRequiredView(source, ResourceIds2.url_filter_actions_container, "field 'urlFilterContainersContainer'");
  }

  @Override
  public void unbind() {
    ParentalControlsManageAndroidUrlFilterFragment target = this.target;
    // A second unbind throws instead of doing nothing, because target was set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the destroyed view hierarchy while the fragment instance lives
    // on; code that reads these fields afterwards gets null.
    target.swipeRefreshLayout = null;
    target.urlFilterBadgeImageView = null;
    target.urlFilterEnableSwitch = null;
    target.urlFilterDescriptionTextView = null;
    target.blockedCategoriesView = null;
    target.manualBlacklistView = null;
    target.exceptionsView = null;
    target.blockedKeywordsView = null;
    target.defaultBrowserTextView = null;
    target.defaultBrowserImageView = null;
    target.defaultBrowserView = null;
    target.urlFilterContainersContainer = null;
  }
}
