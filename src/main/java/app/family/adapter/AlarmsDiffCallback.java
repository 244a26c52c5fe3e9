/*
 * Compares the alarm adapter's current entries with a new alarm list for DiffUtil. The identity
 * check and the content check both apply Objects.equals to the same pair of elements. An alarm
 * whose equals result changes is therefore treated as removed and re-added, not as changed in
 * place.
 */
package app.family.adapter;

import com.dallenia.safepath.family.core.adapters.AlarmsAdapter;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import java.util.List;

public class AlarmsDiffCallback extends DiffUtil.Callback {

    public final AlarmsAdapter adapter;
    public final List newAlarms;

    public AlarmsDiffCallback(AlarmsAdapter adapter, List newAlarms) {
        this.adapter = adapter;
        this.newAlarms = newAlarms;
    }

    @Override
    public int getOldListSize() {
        return adapter.entries.size();
    }

    @Override
    public int getNewListSize() {
        return newAlarms.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        return Objects.equals(adapter.entries.get(oldItemPosition), newAlarms.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return Objects.equals(adapter.entries.get(oldItemPosition), newAlarms.get(newItemPosition));
    }
}
