/*
 * Callback that hands a chosen DaySelectorDay to its implementer.
 */
package app.dayselector;

import com.dallenia.safepath.family.core.data.model.DaySelectorDay;

public interface DaySelectedListener {

    void onDaySelected(DaySelectorDay day);
}
