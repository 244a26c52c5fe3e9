/*
 * Binds SafeZonesActivity's list, empty-state and refresh views into its fields and wires the
 * empty-state create button, then clears everything in unbind. The button view is kept in a field
 * so unbind can detach its listener, and unbind may run only once.
 */
package com.dallenia.safepath.family.core.activities.safezone;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;

import app.sdk.family.core.main.IdResources;

public class SafeZonesActivity_ViewBinding implements Unbinder {
  public SafeZonesActivity target;

  public View createAreaView;

  public SafeZonesActivity_ViewBinding(SafeZonesActivity target, View source) {
    this.target = target;

    View view;
    target.safeZoneRecyclerView = Utils.findRequiredViewAsType(source, IdResources.safezones_recycler_view, "field 'safeZoneRecyclerView'", RecyclerView.class);
    target.degradedFooterView = Utils.findRequiredView(source, IdResources.cell_area_degraded_container, "field 'degradedFooterView'");
    // The same view serves as the degradedCreateAreaButton field and as the click target.
    view = Utils.findRequiredView(source, IdResources.safezone_create_area_button, "field 'degradedCreateAreaButton'");
    target.degradedCreateAreaButton = Utils.castView(view, IdResources.safezone_create_area_button, "field 'degradedCreateAreaButton'", Button.class);
    createAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debounced click opens creation through openSafeZone(null), so the same price-plan
        // zone limit check applies as for the toolbar menu item.
        target.openSafeZone(null);
      }
    });
    target.degradedTitle = Utils.findRequiredViewAsType(source, IdResources.safezone_title, "field 'degradedTitle'", TextView.class);
    target.degradedDescriptionAdult = Utils.findRequiredViewAsType(source, IdResources.safezone_description_adult, "field 'degradedDescriptionAdult'", TextView.class);
    target.degradedDescriptionChild = Utils.findRequiredViewAsType(source, IdResources.safezone_description_child, "field 'degradedDescriptionChild'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdResources.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SafeZonesActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safeZoneRecyclerView = null;
    target.degradedFooterView = null;
    target.degradedCreateAreaButton = null;
    target.degradedTitle = null;
    target.degradedDescriptionAdult = null;
    target.degradedDescriptionChild = null;
    target.swipeRefreshLayout = null;

    // Detaching the listener stops the button from keeping the handler, which reaches the activity
    // through target.
    createAreaView.setOnClickListener(null);
    createAreaView = null;
  }
}
