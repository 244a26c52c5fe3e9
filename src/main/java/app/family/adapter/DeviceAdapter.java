/*
 * Shows devices as rows of avatar and name, and reports a tap on a row's avatar to a
 * DeviceClickListener. The adapter passes its device list, listener and image RequestManager into
 * each holder at creation. The holder keeps those references, binds a device's avatar and name,
 * and looks up the tapped device by its current adapter position.
 */
package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;

import app.family.ui.history.AvatarUtils;
import app.resources2.LayoutIds;
import app.family.core.android.main.ViewIds;

import java.util.List;

import u.a.a;

import com.bumptech.glide.RequestManager;

public class DeviceAdapter extends RecyclerView.Adapter
{
    public List<Device> devices;
    public DeviceClickListener listener;
    public RequestManager imageRequests;

    public DeviceAdapter(List<Device> devices, DeviceClickListener listener, RequestManager imageRequests)
    {
        this.devices = devices;
        this.listener = listener;
        this.imageRequests = imageRequests;
    }

    @Override
    public int getItemCount()
    {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        DeviceViewHolder viewHolder = (DeviceViewHolder)holder;
        Device device = devices.get(position);
        viewHolder.bindDevice(device);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.cell_grouped_devices, parent, false);

        // The holder keeps this list reference, so if the devices field is later replaced, holders
        // made earlier still read the old list on tap.
        return new DeviceViewHolder(view, devices, listener, imageRequests);
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public CircularImageView imageView;
        public RequestManager imageRequests;

        public DeviceViewHolder(View itemView, final List devices, final DeviceClickListener listener, RequestManager imageRequests)
        {
            super(itemView);

            nameView = itemView.findViewById(ViewIds.grouped_device_text);
            imageView = itemView.findViewById(ViewIds.grouped_device_image);
            // Only the avatar image is clickable. The position is read at tap time, and
            // NO_POSITION, as for a row being removed, is skipped; the listener is called without
            // a null check, so it must be non-null.
            imageView.setOnClickListener((view) -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    Device device = (Device)devices.get(position);
                    listener.onDeviceSelected(device);
                }
            });

            this.imageRequests = imageRequests;
        }

        void bindDevice(Device device) {
            // A null device is passed to a.d.b, and the views keep whatever the previous binding
            // left in them.
            if (device == null) {
                a.d.b("Unable to set view holder, device is null", new Object[0]);
            } else {
                AvatarUtils.loadAvatarUrl(imageRequests, imageView, device.getImageUrl());
                nameView.setText(device.getName());
            }
        }
    }

    public interface DeviceClickListener {
        void onDeviceSelected(Device device);
    }

}
