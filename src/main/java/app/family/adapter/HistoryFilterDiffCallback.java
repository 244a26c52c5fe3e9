/*
 * Compares the devices a HistoryFilterAdapter shows with a new list for DiffUtil, matching rows by
 * udid and treating them as unchanged when the Device objects are equal.
 */
package app.family.adapter;

import com.dallenia.safepath.family.core.adapters.HistoryFilterAdapter;
import com.dallenia.safepath.family.core.data.model.Device;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class HistoryFilterDiffCallback extends DiffUtil.Callback
{
    public final HistoryFilterAdapter adapter;
    public final List newList;

    public HistoryFilterDiffCallback(HistoryFilterAdapter adapter, List newList)
    {
        this.adapter = adapter;
        this.newList = newList;
    }

    // Size of the new list
    @Override
    public int getNewListSize()
    {
        return newList.size();
    }

    // Size of the adapter's current list
    @Override
    public int getOldListSize()
    {
        // Read live from the adapter, so the diff must be computed before the adapter's devices
        // list is replaced.
        return adapter.devices.size();
    }

    // Whole devices are equal
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        return adapter.devices.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    // Devices have the same udid
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        // The old device's udid must be non-null, and every new list element must be a Device for
        // the cast.
        return adapter.devices.get(oldItemPosition).getUdid()
                .equals(((Device)newList.get(newItemPosition)).getUdid());
    }
}
