package app.family.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.SubDevice;
import com.dallenia.safepath.family.core.fragments.provision.usernamepassword.UsernamePasswordProvisionDeviceListFragment;

import i.e.a.f_2;
import i.e.a.j_2;
import i.e.a.k_2;
import i.e.a.t.g_2;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds2;

import java.util.Collections;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter implements f_2.a {

    public k_2 requestManager;

    public List<SubDevice> devices;
    public String imageUrl;
    public DeviceListener listener;

    public interface DeviceListener {
    }

    public DeviceListAdapter(List<SubDevice> devices,
                             k_2 requestManager,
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
        viewHolder.deviceDescription.setText(device.getManufacturer().toString());
        requestManager.a(imageUrl).a_6(
                g_2.m()
                        .c(DrawableResources.ic_tracker_default)
                        .a(DrawableResources.ic_tracker_default)
                        .a(viewHolder.deviceImage.getMeasuredWidth(), viewHolder.deviceImage.getMeasuredHeight())
        ).a(viewHolder.deviceImage);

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

    @Override
    public List<SubDevice> a(int position) {
        return Collections.singletonList(devices.get(position));
    }

    @Override
    public j_2 a(Object deviceID) {
        SubDevice dev = (SubDevice) deviceID;
        return null;
    }
}
