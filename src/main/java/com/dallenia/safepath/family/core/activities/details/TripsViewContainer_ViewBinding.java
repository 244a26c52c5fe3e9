/*
 * Binds the trip card's views to a TripsViewContainer and wires its two links. The constructor
 * sets the container's view fields and attaches click listeners. One link opens the device's trip
 * history and the other opens the current trip's details, and both read the container's fields
 * when clicked. unbind nulls the fields and detaches both listeners.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;
import com.dallenia.safepath.family.core.activities.history.TripHistoryActivity;
import com.dallenia.safepath.family.core.components.CircleStrokeView;

public class TripsViewContainer_ViewBinding implements Unbinder {
  public TripsViewContainer target;

  /**
   * Kept so that unbind can remove the listener from the same view it was attached to.
   */
  public View allTextView;

  public View detailsTextView;

  public TripsViewContainer_ViewBinding(final TripsViewContainer target, View source) {
    this.target = target;

    View view;
    target.tripsContainer = Utils.findRequiredView(source, ResourceIds2.trips_container, "field 'tripsContainer'");
    target.mapImageView = Utils.findRequiredViewAsType(source, ResourceIds2.map_image_view, "field 'mapImageView'", ImageView.class);
    target.startTextView = Utils.findRequiredViewAsType(source, ResourceIds2.start_time_text_view, "field 'startTextView'", TextView.class);
    target.endTextView = Utils.findRequiredViewAsType(source, ResourceIds2.end_time_text_view, "field 'endTextView'", TextView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, ResourceIds2.score_progress_text_view, "field 'scoreTextView'", TextView.class);
    target.scoreCircleStrokeView = Utils.findRequiredViewAsType(source, ResourceIds2.score_circle_view, "field 'scoreCircleStrokeView'", CircleStrokeView.class);
    // The listener reads target.deviceUdid and target.activity when clicked, not when it is
    // attached.
    view = Utils.findRequiredView(source, ResourceIds2.all_text_view, "method 'allTripsClicked'");
    allTextView = view;
    // DebouncingOnClickListener routes clicks to doClick, which is where repeated taps are
    // debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Intent intent = new Intent(target.activity, TripHistoryActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", target.deviceUdid);
        target.activity.startActivity(intent);
      }
    });
    view = Utils.findRequiredView(source, ResourceIds2.details_text_view, "method 'seeDetailsClicked'");
    detailsTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        Intent intent = new Intent(target.activity, TripDetailsActivity.class);
        // Passes the trip from the most recent successful load; if none has loaded, the extra is
        // null.
        intent.putExtra("EXTRA_TRIP", target.trip);
        target.activity.startActivity(intent);
      }
    });
  }

  @Override
  public void unbind() {
    TripsViewContainer target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripsContainer = null;
    target.mapImageView = null;
    target.startTextView = null;
    target.endTextView = null;
    target.scoreTextView = null;
    target.scoreCircleStrokeView = null;

    // Clearing the listeners drops their captured reference to the container along with the view
    // references.
    allTextView.setOnClickListener(null);
    allTextView = null;
    detailsTextView.setOnClickListener(null);
    detailsTextView = null;
  }
}
