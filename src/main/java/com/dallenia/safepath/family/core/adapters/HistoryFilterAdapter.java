/*
 * Shows devices as history filters, one cell per entry in devices, and tracks which one the user
 * picked. getItemViewType gives view type 1, the placeholder layout, to the device whose udid
 * equals selectedUdid, and type 0, the avatar-and-name layout, to every other device. A tap looks
 * up the tapped device, moves selectedDevice to it, redraws the old and new cells, logs an
 * analytics event and hands the udid to the history fragment. onBindViewHolder compares each
 * device with selectedDevice by udid to pick the highlighted or plain stroke style.
 */
package com.dallenia.safepath.family.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.fragments.tabs.history.FamilyHistoryFragment;

import app.resources2.LayoutIds;
import app.resources2.StyleResources;
import app.resources2.StyleableRes;
import app.analytics.AnalyticsManager;
import app.family.ui.history.AvatarUtils;

import com.bumptech.glide.RequestManager;
import com.mikhaellopez.circularimageview.CircularImageViewStyleApplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HistoryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public RequestManager requestManager;

    /**
     * Starts empty, so the adapter shows no cells until this list is filled from outside.
     */
    public List<Device> devices;

    /**
     * Set only in the constructor; getItemViewType reads it to decide which device gets the
     * placeholder layout.
     */
    public String selectedUdid;

    /**
     * The highlighted device. The tap handler replaces it, and onBindViewHolder and the
     * old-position lookup compare against its udid.
     */
    public Device selectedDevice;

    public HistoryFilterListener listener;

    public AnalyticsManager analytics;

    public HistoryFilterAdapter(RequestManager requestManager, HistoryFilterListener listener, String selectedUdid, Device selectedDevice, AnalyticsManager analytics) {
        this.devices = new ArrayList<>();
        this.requestManager = requestManager;
        this.listener = listener;
        this.selectedUdid = selectedUdid;
        this.selectedDevice = selectedDevice;
        this.analytics = analytics;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Objects.equals avoids a throw when either udid is null; two null udids count as a match.
        return Objects.equals(selectedUdid, devices.get(position).getUdid()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Type 1 goes only to the device matching selectedUdid, and its layout has no name or
        // avatar.
        if (viewType == 1) {
            viewHolder = new HistoryFilterPlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_history_filter_placeholder, parent, false));
        }
        else {
            // Device cells keep the adapter's request manager so their avatars load through the
            // same Glide instance.
            viewHolder = new HistoryFilterDeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_history_filter_device, parent, false), requestManager);
        }

        // Set once per created holder. It reads the holder's adapter position at tap time, so it
        // stays right after the holder is recycled for another row.
        viewHolder.itemView.setOnClickListener(view -> {
            int position = viewHolder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, for example during a
            // removal, so the tap is ignored.
            if (position != RecyclerView.NO_POSITION) {
                Device selected = devices.get(position);
                // The old index must be found before selectedDevice is replaced. Example:
                // selection at index 2 and a tap on index 4 give oldPosition 2, so rows 2 and 4
                // are both redrawn.
                int oldPosition = this.indexOfDevice(selectedDevice.getUdid(), devices);
                this.selectedDevice = selected;
                // indexOfDevice returns -1 when the old device is gone from the list, which equals
                // NO_POSITION, so no stale row is refreshed.
                if (oldPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(position);

                this.analytics.logEventOrPageView("SelectFamilyHistoryFilter", false);

                ((FamilyHistoryFragment) listener).onFilterSelected(selected.getUdid());
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Device device = devices.get(position);
        // Matching by udid rather than by object keeps a device highlighted when it is replaced by
        // another object with the same udid.
        boolean isSelected = Objects.equals(device.getUdid(), selectedDevice.getUdid());

        if (viewHolder.getItemViewType() == 1) {
            ImageView filterImageView = ((HistoryFilterPlaceholderViewHolder) viewHolder).filterImageView;
            // Same choice as the device branch: one stroke style when this device is the selected
            // one, another otherwise.
            new android.widget.ImageViewStyleApplier(filterImageView)
                    .apply(isSelected ? StyleResources.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorE : StyleResources.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorH);
        }
        else {
            HistoryFilterDeviceViewHolder deviceViewHolder = (HistoryFilterDeviceViewHolder) viewHolder;
            CircularImageView filterCircularImageView = deviceViewHolder.filterCircularImageView;
            // Applies the stroke style and a border width of 2 to the avatar
            CircularImageViewStyleApplier styleApplier = new CircularImageViewStyleApplier(filterCircularImageView);
            int style = isSelected ? StyleResources.SafePath_CircularImageView_Stroke_ColorE : StyleResources.SafePath_CircularImageView_Stroke_ColorH;
            styleApplier.apply(style);
            int borderWidthIndex = StyleableRes.CircularImageView[StyleableRes.CircularImageView_civ_border_width];
            // 2 dp in pixels, over the style's own border width
            float borderWidth = 2 * filterCircularImageView.getResources().getDisplayMetrics().density;
            filterCircularImageView.setBorderWidth(borderWidth);
            // Avatar and name are set on every bind because holders are reused, so a recycled cell
            // would otherwise keep the previous device's values.
            AvatarUtils.loadAvatarUrl(deviceViewHolder.requestManager, deviceViewHolder.filterCircularImageView, device.getImageUrl());
            deviceViewHolder.filterTextView.setText(device.getName());
        }
    }

    /**
     * Returns the same result as indexOfDevice for the given list: the first matching index, or
     * -1.
     */
    public int findDevicePosition(String udid, List<Device> deviceList) {
        return indexOfDevice(udid, deviceList);
    }

    /**
     * Linear scan that returns the first matching index. With duplicate udids only the earliest
     * counts, an empty list or no match gives -1, and a null udid matches a device whose udid is
     * null.
     */
    public final int indexOfDevice(String udid, List<Device> deviceList) {
        for(int i = 0; i < deviceList.size(); i++) {
            if (Objects.equals(udid, deviceList.get(i).getUdid())) {
                return i;
            }
        }
        return -1;
    }

    // - HistoryFilterDeviceViewHolder

    public static class HistoryFilterDeviceViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.filter_image_view)
        public CircularImageView filterCircularImageView;

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.filter_text_view)
        public TextView filterTextView;

        /**
         * Kept per holder so onBindViewHolder can load the avatar without going back to the
         * adapter.
         */
        public RequestManager requestManager;

        public HistoryFilterDeviceViewHolder(View itemView, RequestManager requestManager) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class,
            // so they are set before the constructor returns.
            ButterKnife.bind(this, itemView);
            this.requestManager = requestManager;
        }
    }

    // - PlaceholderViewHolder

    public static class HistoryFilterPlaceholderViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.filter_image_view)
        public ImageView filterImageView;

        public HistoryFilterPlaceholderViewHolder(View itemView) {
            super(itemView);
            // Fills filterImageView; the view must exist in the placeholder layout or binding
            // fails.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface HistoryFilterListener {
        void onDeviceFilterSelected(String filterUdid);
    }
}
