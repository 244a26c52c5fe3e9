/*
 * Binds the thirteen trip-detail views of a TripDetailsActivity to its fields, and releases them
 * again. The constructor looks up each view by resource id under the given root view and stores it
 * on the target. unbind nulls those same fields. A binding can be released only once, and a second
 * unbind throws.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources2.ResourceIds2;
import com.dallenia.safepath.family.core.components.CircleStrokeView;

public class TripDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here is what marks the binding as already cleared.
   */
  public TripDetailsActivity target;

  /**
   * Every lookup is required: findRequiredViewAsType fails if the id is missing under source or
   * the view is not of the requested class, and the quoted string names the field in that failure.
   * So every id listed here must exist in the layout the activity shows.
   */
  public TripDetailsActivity_ViewBinding(TripDetailsActivity target, View source) {
    this.target = target;

    target.durationTexView = Utils.findRequiredViewAsType(source, ResourceIds2.duration_text_view, "field 'durationTexView'", TextView.class);
    target.distanceTexView = Utils.findRequiredViewAsType(source, ResourceIds2.distance_text_view, "field 'distanceTexView'", TextView.class);
    target.startTimeTextView = Utils.findRequiredViewAsType(source, ResourceIds2.start_time_text_view, "field 'startTimeTextView'", TextView.class);
    target.endTimeTextView = Utils.findRequiredViewAsType(source, ResourceIds2.end_time_text_view, "field 'endTimeTextView'", TextView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, ResourceIds2.score_progress_text_view, "field 'scoreTextView'", TextView.class);
    target.scoreCircleStrokeView = Utils.findRequiredViewAsType(source, ResourceIds2.score_progress_bar, "field 'scoreCircleStrokeView'", CircleStrokeView.class);
    target.startLocationTextView = Utils.findRequiredViewAsType(source, ResourceIds2.start_location_text_view, "field 'startLocationTextView'", TextView.class);
    target.endLocationTextView = Utils.findRequiredViewAsType(source, ResourceIds2.end_location_text_view, "field 'endLocationTextView'", TextView.class);
    target.highSpeedTextView = Utils.findRequiredViewAsType(source, ResourceIds2.high_speed_text_view, "field 'highSpeedTextView'", TextView.class);
    target.phoneUsageTextView = Utils.findRequiredViewAsType(source, ResourceIds2.phone_usage_text_view, "field 'phoneUsageTextView'", TextView.class);
    target.hardAccelerationTextView = Utils.findRequiredViewAsType(source, ResourceIds2.hard_accelerations_text_view, "field 'hardAccelerationTextView'", TextView.class);
    target.hardBrakesTextView = Utils.findRequiredViewAsType(source, ResourceIds2.hard_brakes_text_view, "field 'hardBrakesTextView'", TextView.class);
    target.hardTurnsTextView = Utils.findRequiredViewAsType(source, ResourceIds2.hard_turns_text_view, "field 'hardTurnsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing this.target, so its fields can still be nulled
    // after the binding is marked cleared.
    TripDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor's list one for one, or a view the constructor set
    // stays referenced from the activity after unbind.
    target.durationTexView = null;
    target.distanceTexView = null;
    target.startTimeTextView = null;
    target.endTimeTextView = null;
    target.scoreTextView = null;
    target.scoreCircleStrokeView = null;
    target.startLocationTextView = null;
    target.endLocationTextView = null;
    target.highSpeedTextView = null;
    target.phoneUsageTextView = null;
    target.hardAccelerationTextView = null;
    target.hardBrakesTextView = null;
    target.hardTurnsTextView = null;
  }
}
