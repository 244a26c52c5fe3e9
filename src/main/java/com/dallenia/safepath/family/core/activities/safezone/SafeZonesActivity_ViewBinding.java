package com.dallenia.safepath.family.core.activities.safezone;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import h.b.b;

import app.sdk.family.core.main.IdResources;

public class SafeZonesActivity_ViewBinding implements Unbinder {
  public SafeZonesActivity target;

  public View createAreaView;

  public SafeZonesActivity_ViewBinding(SafeZonesActivity target, View source) {
    this.target = target;

    View view;
    target.safeZoneRecyclerView = h.b.c.b(source, IdResources.safezones_recycler_view, "field 'safeZoneRecyclerView'", RecyclerView.class);
    target.degradedFooterView = h.b.c.a(source, IdResources.cell_area_degraded_container, "field 'degradedFooterView'");
    view = h.b.c.a(source, IdResources.safezone_create_area_button, "field 'degradedCreateAreaButton'");
    target.degradedCreateAreaButton = h.b.c.a(view, IdResources.safezone_create_area_button, "field 'degradedCreateAreaButton'", Button.class);
    createAreaView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.openSafeZone(null);
      }
    });
    target.degradedTitle = h.b.c.b(source, IdResources.safezone_title, "field 'degradedTitle'", TextView.class);
    target.degradedDescriptionAdult = h.b.c.b(source, IdResources.safezone_description_adult, "field 'degradedDescriptionAdult'", TextView.class);
    target.degradedDescriptionChild = h.b.c.b(source, IdResources.safezone_description_child, "field 'degradedDescriptionChild'", TextView.class);
    target.swipeRefreshLayout = h.b.c.b(source, IdResources.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SafeZonesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safeZoneRecyclerView = null;
    target.degradedFooterView = null;
    target.degradedCreateAreaButton = null;
    target.degradedTitle = null;
    target.degradedDescriptionAdult = null;
    target.degradedDescriptionChild = null;
    target.swipeRefreshLayout = null;

    createAreaView.setOnClickListener(null);
    createAreaView = null;
  }
}
