package app.client.shared.family.core.adapters;

import com.dallenia.safepath.family.core.data.model.SubDevice;

import app.family.adapter.DeviceListAdapter;

import com.bumptech.glide.RequestManager;

import java.util.List;

/** The linked account's device list adapter under the name the device list step uses. */
public class SubDeviceAdapter extends DeviceListAdapter {

    public interface Listener extends DeviceListener {
        void onDeviceSelected(SubDevice subDevice);
    }

    public SubDeviceAdapter(List<SubDevice> devices, RequestManager requestManager, String imageUrl, Listener listener) {
        super(devices, requestManager, imageUrl, listener);
    }
}
