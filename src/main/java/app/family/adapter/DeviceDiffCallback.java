/*
 * Compares the family adapter's current devices with a new list for DiffUtil, also taking the
 * incoming device and price plan into account. Real devices are the same item when their UDIDs
 * match. They count as unchanged only when they are equal and the adapter's price plan equals the
 * new one. A placeholder matches only another placeholder, and only while the adapter's current
 * device role equals the new device's role.
 */
package app.family.adapter;

import com.dallenia.safepath.family.core.adapters.DeviceFamilyAdapter;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.PricePlan;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class DeviceDiffCallback extends DiffUtil.Callback {

    public final DeviceFamilyAdapter adapter;
    public final List newItems;
    public final Device device;
    public final PricePlan plan;

    public DeviceDiffCallback(DeviceFamilyAdapter adapter, List newItems, Device device, PricePlan plan) {
        this.adapter = adapter;
        this.newItems = newItems;
        this.device = device;
        this.plan = plan;
    }

    @Override
    public int getOldListSize() {
        return adapter.devices.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Placeholders are handled first, so the Device cast and the UDID lookup below only ever
        // see real devices.
        if (adapter.devices.get(oldItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice ||
                newItems.get(newItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice){

            return adapter.devices.get(oldItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice &&
                    newItems.get(newItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice &&
                    adapter.currentDevice.getRole() == device.getRole();
        }

        // A change of price plan marks every real device as changed, so every row is bound again.
        return adapter.devices.get(oldItemPosition).equals(newItems.get(newItemPosition)) && adapter.pricePlan.equals(plan);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (adapter.devices.get(oldItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice ||
                newItems.get(newItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice){

            return adapter.devices.get(oldItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice &&
                    newItems.get(newItemPosition) instanceof DeviceFamilyAdapter.PlaceholderDevice &&
                    adapter.currentDevice.getRole() == device.getRole();
        }

        // The new item must be a Device or the cast throws; two positions hold the same device
        // exactly when their UDIDs are equal.
        return adapter.devices.get(oldItemPosition).getUdid().equals(((Device)newItems.get(newItemPosition)).getUdid());
    }

}
