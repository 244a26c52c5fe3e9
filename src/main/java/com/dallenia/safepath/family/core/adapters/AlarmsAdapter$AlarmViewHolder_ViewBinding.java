/*
 * Connects an alarm row's views to its holder. The constructor looks up four child views of the
 * row by id, checks each against its expected type, and stores it in the holder's fields. unbind
 * later clears those fields again.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import app.resources2.ResourceIds2;

public class AlarmsAdapter$AlarmViewHolder_ViewBinding implements Unbinder {
    public AlarmsAdapter.AlarmViewHolder target;

    public AlarmsAdapter$AlarmViewHolder_ViewBinding(AlarmsAdapter.AlarmViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row lacks the id or the view has another type, and the quoted
        // field name goes into that error message.
        target.alarmEdit = Utils.findRequiredViewAsType(source, ResourceIds2.alarm_editable_area, "field 'alarmEdit'", ConstraintLayout.class);
        target.alarmTime = Utils.findRequiredViewAsType(source, ResourceIds2.cell_alarms_alarm_time_text_view, "field 'alarmTime'", TextView.class);
        target.alarmTitle = Utils.findRequiredViewAsType(source, ResourceIds2.cell_alarms_alarm_title_text_view, "field 'alarmTitle'", TextView.class);
        target.alarmToggle = Utils.findRequiredViewAsType(source, ResourceIds2.cell_alarms_alarm_toggle_switch, "field 'alarmToggle'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmsAdapter.AlarmViewHolder target = this.target;
        // A second call finds target already null and throws, so the bindings can be cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.alarmEdit = null;
        target.alarmTime = null;
        target.alarmTitle = null;
        target.alarmToggle = null;
    }
}
