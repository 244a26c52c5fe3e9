/*
 * Connects the edit screen's views to the activity: each view is found by ID, cast and stored in
 * the activity's fields, both switches get listeners that call updateSafeZonePickers for their own
 * pickers, and the finish button returns both periods and flags as a result. The constructor
 * requires every view, so the layout must already be in place. unbind reverses all of this and may
 * run only once.
 */
package com.dallenia.safepath.family.core.activities.editlocationupdates;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.safety.client.family.core.IdResources;

public class EditLocationUpdatesActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public EditLocationUpdatesActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  public View insideSwitchView;

  public View outsideSwitchView;

  public View finishButtonView;

  public EditLocationUpdatesActivity_ViewBinding(EditLocationUpdatesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the ID is not in the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, IdResources.updates_inside_safezone_switch, "field 'insideSafeZoneUpdatesSwitch' and method 'updatesInsideSafeZonesOnCheckedChanged'");
    target.insideSafeZoneUpdatesSwitch = Utils.castView(view, IdResources.updates_inside_safezone_switch, "field 'insideSafeZoneUpdatesSwitch'", SwitchCompat.class);
    insideSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Ignores the callback's arguments; updateSafeZonePickers reads the switch state itself.
        // The picker fields passed here are assigned a few lines below, before any change can
        // fire.
        target.updateSafeZonePickers(target.insideSafeZoneUpdatesSwitch, target.insideSafeZoneNumberPicker,
            target.insideSafeZoneTimePicker, target.insideSafeZoneIntervalTextView);
      }
    });
    target.insideSafeZoneNumberPicker = Utils.findRequiredViewAsType(source, IdResources.inside_safezone_number_picker, "field 'insideSafeZoneNumberPicker'", NumberPicker.class);
    target.insideSafeZoneTimePicker = Utils.findRequiredViewAsType(source, IdResources.inside_safezone_time_picker, "field 'insideSafeZoneTimePicker'", NumberPicker.class);
    target.insideSafeZoneIntervalTextView = Utils.findRequiredViewAsType(source, IdResources.inside_safezone_interval_text_view, "field 'insideSafeZoneIntervalTextView'", TextView.class);
    view = Utils.findRequiredView(source, IdResources.updates_outside_safezone_switch, "field 'outsideSafeZoneUpdatesSwitch' and method 'updatesOutsideSafeZonesOnCheckedChanged'");
    target.outsideSafeZoneUpdatesSwitch = Utils.castView(view, IdResources.updates_outside_safezone_switch, "field 'outsideSafeZoneUpdatesSwitch'", SwitchCompat.class);
    outsideSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.updateSafeZonePickers(target.outsideSafeZoneUpdatesSwitch, target.outsideSafeZoneNumberPicker,
            target.outsideSafeZoneTimePicker, target.outsideSafeZoneIntervalTextView);
      }
    });
    target.outsideSafeZoneNumberPicker = Utils.findRequiredViewAsType(source, IdResources.outside_safezone_number_picker, "field 'outsideSafeZoneNumberPicker'", NumberPicker.class);
    target.outsideSafeZoneTimePicker = Utils.findRequiredViewAsType(source, IdResources.outside_safezone_time_picker, "field 'outsideSafeZoneTimePicker'", NumberPicker.class);
    target.outsideSafeZoneIntervalTextView = Utils.findRequiredViewAsType(source, IdResources.outside_safezone_interval_text_view, "field 'outsideSafeZoneIntervalTextView'", TextView.class);
    view = Utils.findRequiredView(source, IdResources.finish_button, "field 'finishButton' and method 'finishButtonClicked'");
    target.finishButton = Utils.castView(view, IdResources.finish_button, "field 'finishButton'", Button.class);
    finishButtonView = view;
    // Debouncing ignores clicks that follow the previous one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Intent intent = new Intent();
        // Each period is the count times the unit in seconds, for example unit index 1 (MINUTES)
        // with count 15 gives 900, stored under the same keys onCreate reads.
        intent.putExtra("EXTRA_ENTER_GEOFENCE_UPDATE_PERIOD",
            target.getUnitFromPicker(target.insideSafeZoneTimePicker)
                .toSeconds(target.insideSafeZoneNumberPicker.getValue()));
        intent.putExtra("EXTRA_RECEIVE_LOCATION_UPDATES_INSIDE_SAFEZONE_TRANSITION",
            target.insideSafeZoneUpdatesSwitch.isChecked());
        intent.putExtra("EXTRA_EXIT_GEOFENCE_UPDATE_PERIOD",
            target.getUnitFromPicker(target.outsideSafeZoneTimePicker)
                .toSeconds(target.outsideSafeZoneNumberPicker.getValue()));
        intent.putExtra("EXTRA_RECEIVE_LOCATION_UPDATES_OUTSIDE_SAFEZONE_TRANSITION",
            target.outsideSafeZoneUpdatesSwitch.isChecked());
        // Returns with result code 7 and the built intent, then closes the screen.
        target.setResult(7, intent);
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    EditLocationUpdatesActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are detached; the saved views stay reachable for
    // that step.
    target.insideSafeZoneUpdatesSwitch = null;
    target.insideSafeZoneNumberPicker = null;
    target.insideSafeZoneTimePicker = null;
    target.insideSafeZoneIntervalTextView = null;
    target.outsideSafeZoneUpdatesSwitch = null;
    target.outsideSafeZoneNumberPicker = null;
    target.outsideSafeZoneTimePicker = null;
    target.outsideSafeZoneIntervalTextView = null;
    target.finishButton = null;

    ((CompoundButton) insideSwitchView).setOnCheckedChangeListener(null);
    insideSwitchView = null;
    ((CompoundButton) outsideSwitchView).setOnCheckedChangeListener(null);
    outsideSwitchView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
