/*
 * RecyclerView adapter that lists sub-devices by name and manufacturer. Every row uses one shared
 * image URL loaded through Glide. A row tap passes the device at the tapped position to the owning
 * fragment's `deviceSelectionListener`. The adapter also serves Glide's preload model lookup with
 * one device per position.
 */
package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.SubDevice;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionDeviceListFragment;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;

import java.util.Collections;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter implements ListPreloader.PreloadModelProvider {

    public RequestManager requestManager;

    public List<SubDevice> devices;
    public String imageUrl;
    /**
     * The interface declares nothing. The click handler casts this listener to
     * `UsernamePasswordProvisionDeviceListFragment`, so any other implementation fails with
     * `ClassCastException` on tap.
     */
    public DeviceListener listener;

    public interface DeviceListener {
    }

    public DeviceListAdapter(List<SubDevice> devices,
                             RequestManager requestManager,
                             String imageUrl,
                             DeviceListener listener) {
        this.devices = devices;
        this.requestManager = requestManager;
        this.imageUrl = imageUrl;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_username_password_provision_device, parent, false);
        DeviceViewHolder viewHolder = new DeviceViewHolder(itemView);
        // The listener is attached once per holder, so the position is read at tap time rather
        // than captured at bind. `NO_POSITION`, as for a row being removed, is ignored.
        viewHolder.itemView.setOnClickListener((v) -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                ((UsernamePasswordProvisionDeviceListFragment) this.listener).deviceSelectionListener.onDeviceSelected(devices.get(position));
            }
        });
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        SubDevice device = devices.get(position);
        viewHolder.deviceName.setText(device.getName());
        // The manufacturer must be non-null, or binding throws.
        viewHolder.deviceDescription.setText(device.getManufacturer().toString());
        // Every row loads the same `imageUrl`. The default tracker icon serves both as the
        // placeholder and on failure, and the target size is the image view's measured size at
        // bind time.
        requestManager.load(imageUrl).apply(
                RequestOptions.fitCenterTransform()
                        .placeholder(DrawableResources.ic_tracker_default)
                        .error(DrawableResources.ic_tracker_default)
                        .override(viewHolder.deviceImage.getMeasuredWidth(), viewHolder.deviceImage.getMeasuredHeight())
        ).into(viewHolder.deviceImage);

    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        public ImageView deviceImage;
        public TextView deviceName;
        public TextView deviceDescription;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            deviceImage = itemView.findViewById(ResourceIds2.device_image);
            deviceName = itemView.findViewById(ResourceIds2.device_name);
            deviceDescription = itemView.findViewById(ResourceIds2.device_description);
        }
    }

    /**
     * Each adapter position maps to exactly its own device for preloading.
     */
    @Override
    public List<SubDevice> getPreloadItems(int position) {
        return Collections.singletonList(devices.get(position));
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object deviceID) {
        SubDevice dev = (SubDevice) deviceID;
        return null;
    }
}
