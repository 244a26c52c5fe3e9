package app.family.adapter;

import com.dallenia.safepath.family.core.activities.safezone.SafeZonesActivity;
import com.dallenia.safepath.family.core.adapters.SafeZonesAdapter;
import com.dallenia.safepath.family.core.data.model.DeviceRole;

import androidx.recyclerview.widget.DiffUtil;

import lib.location.map.provider.MapStyle;

import java.util.List;
import java.util.Objects;

public class SafeZoneDiffCallback extends DiffUtil.Callback
{
    public final SafeZonesAdapter adapter;
    public final List newList;
    public final DeviceRole role;
    public final MapStyle mapStyle;

    public SafeZoneDiffCallback(SafeZonesAdapter adapter, List newList, DeviceRole role, MapStyle mapStyle)
    {
        this.adapter = adapter;
        this.newList = newList;
        this.role = role;
        this.mapStyle = mapStyle;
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
        return adapter.zoneItems.size();
    }

    // Whole items are equal and the role and map style are unchanged
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition)
    {
        return Objects.equals(adapter.zoneItems.get(oldItemPosition), newList.get(newItemPosition)) &&
                adapter.deviceRole == role && adapter.mapStyle == mapStyle;
    }

    // Zones have the same id and the role and map style are unchanged
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition)
    {
        return Objects.equals(adapter.zoneItems.get(oldItemPosition).zone.getId(),
                ((SafeZonesActivity.ZoneWithDevices)newList.get(newItemPosition)).zone.getId()) &&
                adapter.deviceRole == role && adapter.mapStyle == mapStyle;
    }
}
