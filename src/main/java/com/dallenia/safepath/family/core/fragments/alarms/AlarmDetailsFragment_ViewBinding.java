/*
 * Binds the alarm details layout's views into the fragment's fields by id. The constructor looks
 * up each view in the inflated root and fails with a message naming the field when a view is
 * missing or has the wrong type. unbind sets the same fields back to null. A second unbind throws
 * IllegalStateException, because the target reference is cleared on the first call.
 */
package com.dallenia.safepath.family.core.fragments.alarms;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class AlarmDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null after unbind, which marks the binding as cleared.
   */
  public AlarmDetailsFragment target;

  public AlarmDetailsFragment_ViewBinding(AlarmDetailsFragment target, View source) {
    this.target = target;

    target.alarmTitleEditText = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_title_edit_text, "field 'alarmTitleEditText'", EditText.class);
    // The container is bound as a plain View, so no type is checked for it.
    target.alarmTimeContainer = Utils.findRequiredView(source, ResourceIds2.alarm_time_container, "field 'alarmTimeContainer'");
    target.alarmTimeTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_time_value_text_view, "field 'alarmTimeTextView'", TextView.class);
    target.sundayTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_recurrence_sunday_item, "field 'sundayTextView'", TextView.class);
    target.mondayTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_recurrence_monday_item, "field 'mondayTextView'", TextView.class);
    target.tuesdayTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_recurrence_tuesday_item, "field 'tuesdayTextView'", TextView.class);
    target.wednesdayTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_recurrence_wednesday_item, "field 'wednesdayTextView'", TextView.class);
    target.thursdayTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_recurrence_thursday_item, "field 'thursdayTextView'", TextView.class);
    target.fridayTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_recurrence_friday_item, "field 'fridayTextView'", TextView.class);
    target.saturdayTextView = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_recurrence_saturday_item, "field 'saturdayTextView'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_save_button, "field 'saveButton'", Button.class);
  }

  @Override
  public void unbind() {
    AlarmDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that a repeated unbind fails fast instead of
    // running again.
    this.target = null;

    target.alarmTitleEditText = null;
    target.alarmTimeContainer = null;
    target.alarmTimeTextView = null;
    target.sundayTextView = null;
    target.mondayTextView = null;
    target.tuesdayTextView = null;
    target.wednesdayTextView = null;
    target.thursdayTextView = null;
    target.fridayTextView = null;
    target.saturdayTextView = null;
    target.saveButton = null;
  }
}
