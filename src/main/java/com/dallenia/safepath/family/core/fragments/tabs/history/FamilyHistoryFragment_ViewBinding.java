/*
 * Sets the fragment's four bound view fields from views found by id in the inflated layout, and
 * sets them back to null on unbind. ButterKnife.bind in onCreateView creates it, and onDestroyView
 * calls unbind. A missing id makes findRequiredView throw instead of leaving a field null.
 */
package com.dallenia.safepath.family.core.fragments.tabs.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class FamilyHistoryFragment_ViewBinding implements Unbinder {
  public FamilyHistoryFragment target;

  public FamilyHistoryFragment_ViewBinding(FamilyHistoryFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ResourceIds2.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds2.history_users_recycler_view, "field 'filterRecyclerView'", RecyclerView.class);
    target.eventsRecyclerView = Utils.findRequiredViewAsType(source, ResourceIds2.history_events_recycler_view, "field 'eventsRecyclerView'", RecyclerView.class);
    target.historyDegradedView = Utils.findRequiredView(source, ResourceIds2.history_degraded, "field 'historyDegradedView'");
  }

  @Override
  public void unbind() {
    FamilyHistoryFragment target = this.target;
    // unbind works only once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.filterRecyclerView = null;
    target.eventsRecyclerView = null;
    target.historyDegradedView = null;
  }
}
