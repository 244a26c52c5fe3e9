/*
 * The device-group list of InviteDevicesActivity under the name its caller gives:
 * ProvisionGroupAdapter, with the shown group, its children and the localized names set in the
 * fields InviteDevicesActivity writes, and its clicks handed to an OnDeviceGroupClickListener.
 */
package app.safety.family.mobile.core.adapters;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;

import app.family.adapter.ProvisionGroupAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceGroupAdapter extends ProvisionGroupAdapter {
    public DeviceProvisionGroup group;
    public List<DeviceProvisionGroup> items;
    public Map<String, String> localizedStrings = new HashMap<>();

    public DeviceGroupAdapter(Context context, RequestManager imageLoader,
            List<DeviceProvisionGroup> items, OnDeviceGroupClickListener listener) {
        super(context, imageLoader, items, listener::onDeviceGroupClicked);
        this.items = items;
    }

    // RecyclerView asks for the count before it binds or creates views, so the fields set by the
    // activity are handed on here.
    @Override
    public int getItemCount() {
        currentGroup = group;
        groups = items;
        localizedNames = localizedStrings;
        return super.getItemCount();
    }

    public interface OnDeviceGroupClickListener {
        void onDeviceGroupClicked(DeviceProvisionGroup group);
    }
}
