/*
 * Fills the four view fields of a StepCounterViewContainer from a source view, each looked up by
 * id and failing if missing. The three counters are cast to TextView and the container stays a
 * plain View. unbind clears the fields, and since no listeners are set there is nothing else to
 * detach.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.safety.family.core.R;

public class StepCounterViewContainer_ViewBinding implements Unbinder {
    public StepCounterViewContainer target;

    public StepCounterViewContainer_ViewBinding(StepCounterViewContainer target, View source) {
        this.target = target;

        target.todayValueTextView = Utils.findRequiredViewAsType(source, R.id.today_value_text_view, "field 'todayValueTextView'", TextView.class);
        target.lastWeekValueTextView = Utils.findRequiredViewAsType(source, R.id.last_week_value_text_view, "field 'lastWeekValueTextView'", TextView.class);
        target.lastMonthValueTextView = Utils.findRequiredViewAsType(source, R.id.last_month_value_text_view, "field 'lastMonthValueTextView'", TextView.class);
        target.stepCounterContainer = Utils.findRequiredView(source, R.id.step_counter_container, "field 'stepCounterContainer'");
    }

    @Override
    public void unbind() {
        StepCounterViewContainer target = this.target;
        // unbind may run only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.todayValueTextView = null;
        target.lastWeekValueTextView = null;
        target.lastMonthValueTextView = null;
        target.stepCounterContainer = null;
    }
}
