/*
 * Lists the devices inside one safe zone; each cell shows the device name and its avatar, loaded
 * through the given Glide request manager. The list passed to the constructor is read directly, so
 * its size is the item count. Changes to it show only after the adapter is notified.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;

import app.resources2.LayoutIds;
import app.family.ui.history.AvatarUtils;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class SafeZoneDevicesAdapter extends RecyclerView.Adapter {

    public List<Device> devices;

    public RequestManager requestManager;

    public SafeZoneDevicesAdapter(List<Device> devices, RequestManager requestManager) {
        // The reference is stored, not copied, so later edits to the caller's list change what
        // this adapter reads.
        this.devices = devices;
        this.requestManager = requestManager;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every cell has type 0 and uses the same layout.
        return new SafeZoneDeviceViewHolder((LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_safezone_device, parent, false)), requestManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        SafeZoneDeviceViewHolder deviceViewHolder = (SafeZoneDeviceViewHolder) viewHolder;
        Device device = devices.get(position);

        // Name and avatar are both set on every bind, replacing whatever a recycled holder showed
        // before.
        deviceViewHolder.nameTextView.setText(device.getName());

        AvatarUtils.loadAvatarUrl(deviceViewHolder.requestManager, deviceViewHolder.avatarCircularImageView, device.getImageUrl());
    }

    // - SafeZoneDeviceViewHolder

    public static class SafeZoneDeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(com.evdaro.safefound.R.id.avatar_image_view)
        public CircularImageView avatarCircularImageView;

        @BindView(com.evdaro.safefound.R.id.cell_safezone_device_text_view)
        public TextView nameTextView;

        public RequestManager requestManager;

        public SafeZoneDeviceViewHolder(View itemView, RequestManager requestManager) {
            super(itemView);
            // Fills both @BindView fields, which the layout must provide under these ids.
            ButterKnife.bind(this, itemView);
            this.requestManager = requestManager;
        }
    }
}
