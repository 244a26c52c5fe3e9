/*
 * Binds the alarm list screen's empty-state image, message, recycler view and add button into the
 * fragment by id, failing with a message naming the field when a view is missing or has another
 * type. unbind nulls these fields and throws if it is called twice.
 */
package com.dallenia.safepath.family.core.fragments.alarms;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class AlarmsManagementFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; unbind checks it to reject a second call.
   */
  public AlarmsManagementFragment target;

  public AlarmsManagementFragment_ViewBinding(AlarmsManagementFragment target, View source) {
    this.target = target;

    target.alarmsImageView = Utils.findRequiredViewAsType(source, ResourceIds2.alarms_no_alarms_image, "field 'alarmsImageView'", ImageView.class);
    target.alarmsTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarms_no_alarms_message, "field 'alarmsTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, ResourceIds2.alarms_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.addAlarmButton = Utils.findRequiredViewAsType(source, ResourceIds2.alarms_add_alarm_button, "field 'addAlarmButton'", Button.class);
  }

  @Override
  public void unbind() {
    AlarmsManagementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmsImageView = null;
    target.alarmsTextView = null;
    target.recyclerView = null;
    target.addAlarmButton = null;
  }
}
