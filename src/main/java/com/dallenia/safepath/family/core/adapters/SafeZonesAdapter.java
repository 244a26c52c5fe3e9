/*
 * Shows safe zones in a list; each cell has a map screenshot, the zone name, an edit area and a
 * horizontal strip of the zone's devices. One Glide bitmap request is built in the constructor
 * with an overlay transformation sized to the given width and height. All holders and Glide's list
 * preloader share it: the preloader asks getPreloadItems for a position's zone and
 * getPreloadRequestBuilder for its request. Tapping a screenshot reports the zone to the listener,
 * and the device role decides whether the edit area shows.
 */
package com.dallenia.safepath.family.core.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.activities.safezone.SafeZonesActivity;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.UISafeZone;

import app.resources2.LayoutIds;
import app.imageloader.glide.OverlayTransformation;
import lib.location.map.provider.MapStyle;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeZonesAdapter extends RecyclerView.Adapter implements ListPreloader.PreloadModelProvider {

    /**
     * Starts empty. Each entry pairs a zone with its devices and becomes one cell.
     */
    public List<SafeZonesActivity.ZoneWithDevices> zoneItems;

    public RequestManager requestManager;

    /**
     * Built once so every screenshot load shares the same transformation and target size. Each
     * holder keeps this same builder.
     */
    public RequestBuilder<Bitmap> screenshotRequest;

    public SafeZonesAdapter.SafeZoneListener listener;

    public DeviceRole deviceRole;

    public MapStyle mapStyle;

    public SafeZonesAdapter(RequestManager requestManager, DeviceRole deviceRole, MapStyle mapStyle, int width, int height, SafeZonesAdapter.SafeZoneListener listener) {
        this.requestManager = requestManager;
        this.zoneItems = new ArrayList<>();
        this.deviceRole = deviceRole;
        this.mapStyle = mapStyle;
        this.listener = listener;
        // width and height are used only by the overlay transformation; asBitmap makes these loads
        // decode to Bitmap.
        screenshotRequest = this.requestManager.asBitmap().apply(RequestOptions.bitmapTransform(new OverlayTransformation(width, height)));
    }

    // - Preload request for a zone

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object model) {
        // The preloader passes back the models from getPreloadItems, which are SafeZone objects,
        // so the cast holds for them.
        SafeZone safeZone = (SafeZone) model;
        return screenshotRequest.load(safeZone);
    }

    @Override
    public int getItemCount() {
        return zoneItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        SafeZoneDevicesViewHolder viewHolder =
                new SafeZoneDevicesViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_safezone, parent, false), requestManager, screenshotRequest);
        // The handler sits on the screenshot view, not the whole cell. It reads the position at
        // tap time, so a recycled holder reports the zone now at that row.
        viewHolder.screenshotImageView.setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            // NO_POSITION means the holder is detached from data, such as during a removal, so the
            // tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                listener.onSafeZoneSelected(zoneItems.get(position).zone);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SafeZoneDevicesViewHolder viewHolder = (SafeZoneDevicesViewHolder) holder;
        SafeZonesActivity.ZoneWithDevices zoneWithDevices = zoneItems.get(position);

        DeviceRole deviceRole = this.deviceRole;
        MapStyle mapStyle = this.mapStyle;

        viewHolder.bindWithSafeZone(zoneWithDevices, deviceRole, mapStyle);
    }

    // - Preload items for a position

    @Override
    public List<SafeZone> getPreloadItems(int position) {
        // One preload model per position. The preloader feeds it to getPreloadRequestBuilder to
        // fetch screenshots before cells scroll into view.
        SafeZone safeZone = zoneItems.get(position).zone;
        return Collections.singletonList(safeZone);
    }

    // - SafeZoneDevicesViewHolder

    public static class SafeZoneDevicesViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.cell_safezone_image_view)
        public ImageView screenshotImageView;

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.cell_safezone_name_text_view)
        public TextView nameTextView;

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.cell_safezone_devices_degraded)
        public TextView degradedTextView;
        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.cell_safezone_edit)
        public ConstraintLayout constraintLayout;

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.cell_safezone_devices_recycler_view)
        public RecyclerView recyclerView;

        public RequestManager requestManager;
        public RequestBuilder<Bitmap> screenshotRequest;

        public SafeZoneDevicesViewHolder(View itemView, RequestManager requestManager, RequestBuilder<Bitmap> screenshotRequest) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.requestManager = requestManager;
            this.screenshotRequest = screenshotRequest;
        }

        void bindWithSafeZone(SafeZonesActivity.ZoneWithDevices zoneItems, DeviceRole deviceRole, MapStyle mapStyle) {

            SafeZone safeZone = zoneItems.zone;

            nameTextView.setText(safeZone.getName());
            // Users with role CHILD never see the edit area; every other role does.
            constraintLayout.setVisibility(deviceRole == DeviceRole.CHILD ? View.GONE : View.VISIBLE);

            // A new UISafeZone carries the zone and the map style together as the load model, so
            // both reach the image loader.
            UISafeZone uiSafeZone = new UISafeZone();
            uiSafeZone.setSafeZone(safeZone);
            uiSafeZone.setMapStyle(mapStyle);
            // Glide's into replaces any load still pending on this view, so a recycled cell does
            // not end up with the previous zone's screenshot.
            screenshotRequest
                    .load(uiSafeZone)
                    .into(screenshotImageView);

            List<Device> devices = zoneItems.devices;
            // A zone with at least one device shows the horizontal device strip; an empty list
            // hides it and shows the degraded text instead.
            if (devices.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                degradedTextView.setVisibility(View.GONE);
                // A new layout manager and adapter are set on each bind, so a recycled nested list
                // never keeps the previous zone's devices.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(new SafeZoneDevicesAdapter(devices, requestManager));
            }
            else {
                // Both visibilities are set in each branch because a recycled holder may arrive in
                // the opposite state.
                recyclerView.setVisibility(View.GONE);
                degradedTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface SafeZoneListener {
        void onSafeZoneSelected(SafeZone safeZone);
    }
}
