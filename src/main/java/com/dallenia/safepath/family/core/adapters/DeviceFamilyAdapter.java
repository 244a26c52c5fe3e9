/*
 * Shows the family's devices as a list of equal cells, each a third of the parent's inner width.
 * Placeholder entries appear as a clickable placeholder image. getItemViewType picks the
 * placeholder or device holder from each entry's class. Device cells show a name and status text.
 * A layout runnable stored in their DeviceViewContainer sizes two corner decorators from the
 * avatar and shows them only while a check-in or on-demand delay is positive, posting a cell
 * refresh for when it ends. Clicks go to the DeviceFamilyListener.
 */
package com.dallenia.safepath.family.core.adapters;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.data.model.DeviceStateType;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.holders.DeviceViewContainer;

import lib.compat.base.support.util.ExceptionMessages;
import com.bumptech.glide.RequestManager;
import app.family.repository.AppConfiguration;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.di.factory.AppHelper;

import app.resources2.LayoutIds;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class DeviceFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns one of these, and onCreateViewHolder and
     * onBindViewHolder branch on it.
     */
    private static final int PLACEHOLDER_VIEW = 0;
    private static final int DEVICE_VIEW = 1;

    public Device currentDevice;
    /**
     * Items in display order, placeholder entries included. The list starts empty and is filled
     * from outside.
     */
    public List<Device> devices = new ArrayList<>();
    public DeviceFamilyListener listener;

    public DeviceRepository deviceSource;
    public AppConfiguration userStore;

    public RequestManager requestManager;
    public PricePlanGateway configProvider;

    public PricePlan pricePlan;
    public PricePlanGateway pricePlanGateway;
    public DeviceRepository currentDeviceProvider;

    /**
     * Orders devices by registration date, earliest first. If either date is missing, the pair
     * counts as equal (0).
     */
    public static int compareByRegistrationDate(Device a, Device b) {
        if (a.getRegistrationDate() != null && b.getRegistrationDate() != null) {
            return Objects.compare(a.getRegistrationDate(), b.getRegistrationDate(), Date::compareTo);
        } else {
            return 0;
        }
    }

    public DeviceFamilyAdapter(DeviceRepository deviceSource, AppConfiguration userStore, PricePlanGateway configProvider,
                               RequestManager requestManager, DeviceFamilyListener listener) {
        this.deviceSource = deviceSource;
        // The current device is read once here. Later binds use its role for placeholders, and
        // holder creation uses its udid for device containers.
        this.currentDevice = deviceSource.get();
        this.userStore = userStore;
        this.configProvider = configProvider;
        this.requestManager = requestManager;
        this.listener = listener;
        this.pricePlanGateway = configProvider;
        this.currentDeviceProvider = deviceSource;
    }

    /**
     * Same as the other constructor, with the first two arguments in swapped order.
     */
    public DeviceFamilyAdapter(PricePlanGateway configProvider, DeviceRepository deviceSource, AppConfiguration userStore,
                               RequestManager requestManager, DeviceFamilyListener listener) {
        this(deviceSource, userStore, configProvider, requestManager, listener);
    }

    /**
     * Untyped form of compareByRegistrationDate; both arguments must be Device instances or the
     * cast throws.
     */
    public static int compareItems(Object first, Object second) {
        return compareByRegistrationDate((Device) first, (Device) second);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // PlaceholderItem extends PlaceholderDevice, so it also gets the placeholder view type.
        return (devices.get(position) instanceof PlaceholderDevice) ? PLACEHOLDER_VIEW : DEVICE_VIEW;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == PLACEHOLDER_VIEW) {
            DeviceFamilyPlaceholderViewHolder placeholderViewHolder = (DeviceFamilyPlaceholderViewHolder) holder;

            // When the current device is a child, placeholders are dimmed to half opacity and
            // disabled, so taps on them do not reach their click listener.
            boolean isChild = currentDevice.getRole() == DeviceRole.CHILD;

            placeholderViewHolder.placeHolderImageView.setAlpha(isChild ? 0.5f : 1f);
            placeholderViewHolder.placeHolderImageView.setEnabled(!isChild);
        } else {
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            Device device = devices.get(position);
            DeviceViewContainer container = deviceViewHolder.container;
            // Stored on the container rather than run here. It reads the avatar's measured width,
            // so it only gives real sizes once the avatar has been measured.
            container.layoutRunnable = () -> {
                // Both decorators are placed at a distance equal to the avatar radius and take a
                // third of the avatar width. For a 120 px avatar that gives radius 60 and
                // decorator size 40.
                final int avatarRadius = container.avatarCircularImageView.getMeasuredWidth() / 2;
                final int decoratorSize = container.avatarCircularImageView.getMeasuredWidth() / 3;

                int viewMargin;
                int viewSize;

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.topLeftDecoratorImageView.getLayoutParams();

                viewMargin = avatarRadius;
                viewSize = decoratorSize;

                layoutParams.circleRadius = viewMargin;
                layoutParams.width = viewSize;
                layoutParams.height = viewSize;

                boolean visible = false;

                // on-demand timer
                if (device.getType() == DeviceType.SmartPhone) {
                    Date lastOnDemandRequestDate = device.getData(SmartPhoneData.class).getLastOnDemandRequestDate();
                    if (lastOnDemandRequestDate != null) {
                        // A positive delay shows the top-left badge and posts a cell refresh after
                        // that many milliseconds. A missing date or a delay of zero or less leaves
                        // the badge hidden. All three timer runnables are the same refresh
                        // runnable, so removing it drops any pending refresh of this cell, and the
                        // check-in branch below may post it again.
                        long delay = AppHelper.getDayDifference(lastOnDemandRequestDate, container.timeSource.getOnDemandInterval());
                        if (delay > 0) {
                            visible = true;
                            container.handler.removeCallbacks(container.onDemandRunnable);
                            container.handler.postDelayed(container.onDemandRunnable, delay);
                        }
                    }
                }

                container.topLeftDecoratorImageView.setVisibility(visible ? VISIBLE : GONE);
                // Brought to the front so the decorator draws above overlapping siblings such as
                // the avatar.
                container.topLeftDecoratorImageView.bringToFront();

                container.bindAvatar(device, false, null);

                layoutParams = (ConstraintLayout.LayoutParams) container.bottomRightDecoratorImageView.getLayoutParams();

                viewMargin = avatarRadius;
                viewSize = decoratorSize;

                layoutParams.circleRadius = viewMargin;
                layoutParams.width = viewSize;
                layoutParams.height = viewSize;

                visible = false;

                // check in timer
                if (device.getType() == DeviceType.SmartPhone) {
                    Date lastCheckInDate = device.getData(SmartPhoneData.class).getLastCheckInDate();
                    if (lastCheckInDate != null) {
                        // Same rule for the check-in interval: a positive delay shows the
                        // bottom-right badge and posts one refresh of the cell.
                        long delay = AppHelper.getDayDifference(lastCheckInDate, container.timeSource.getCheckInInterval());
                        if (delay > 0) {
                            visible = true;
                            container.handler.removeCallbacks(container.checkInRunnable);
                            container.handler.postDelayed(container.checkInRunnable, delay);
                        }
                    }
                }

                container.bottomRightDecoratorImageView.setVisibility(visible ? VISIBLE : GONE);
                container.bottomRightDecoratorImageView.bringToFront();
            };

            // The remaining bindings run immediately on every bind, unlike the decorator runnable
            // above.
            container.nameTextView.setText(device.getName());
            container.nameTextView.setVisibility(VISIBLE);

            DeviceStateType deviceState = null;
            if (device.getDeviceState() != null) {
                deviceState = device.getDeviceState().getState();
            }

            boolean deviceStateOverwrite = (Boolean) ExceptionMessages.hasStatusOverride(device, container.configuration);

            // These states hide the status text unless the device overrides it
            if (!deviceStateOverwrite && (deviceState == DeviceStateType.SAFEZONE_EVENT_IN
                    || deviceState == DeviceStateType.REVERSE_GEOCODING
                    || deviceState == DeviceStateType.TRACK_POSITION_DISABLED
                    || deviceState == DeviceStateType.NO_LOCATION)) {

                // INVISIBLE rather than GONE keeps the text's space, so the cell layout does not
                // shift when the status comes and goes.
                container.statusTextView.setVisibility(INVISIBLE);
            } else {
                // A null state, when the device has no state object, also reaches this branch and
                // gets the helper's text.
                String statusText = AppHelper.getDeviceStatusText(container.statusTextView.getContext(), device);

                container.statusTextView.setText(statusText);
                container.statusTextView.setVisibility(VISIBLE);
            }

            container.bindDecorators(device);
            container.bindStatus(device);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView = inflater.inflate(LayoutIds.cell_device_family, parent, false);

        LinearLayout layout = new LinearLayout(parent.getContext());

        // Each cell takes a third of the parent's width inside its padding. For example, a 1080 px
        // parent with 24 px padding on each side gives (1080 - 48) / 3 = 344 px.
        final int cellWidth = (parent.getMeasuredWidth() - parent.getPaddingStart() - parent.getPaddingEnd()) / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        layout.setLayoutParams(layoutParams);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The inflated cell is wrapped in this centered vertical LinearLayout, and the wrapper is
        // what both holder types receive.
        layout.addView(itemView);

        if (viewType == PLACEHOLDER_VIEW) {
            DeviceFamilyPlaceholderViewHolder viewHolder = new DeviceFamilyPlaceholderViewHolder(layout);
            // Placeholder cells show only the placeholder image. Name and status are INVISIBLE so
            // they still take the same space as in device cells.
            viewHolder.avatarCircularImageView.setVisibility(GONE);
            viewHolder.nameTextView.setVisibility(INVISIBLE);
            viewHolder.statusTextView.setVisibility(INVISIBLE);
            viewHolder.placeHolderImageView.setVisibility(VISIBLE);
            viewHolder.placeHolderImageView.setOnClickListener(v -> {
                // -1 is RecyclerView's no-position value, returned while the holder is not bound
                // to an adapter position. Clicks in that case are ignored.
                if (viewHolder.getAdapterPosition() != -1) {
                    listener.onPlaceholderClicked();
                }
            });
            return viewHolder;
        }

        // Device containers get the current device's udid, so currentDevice has to be non-null
        // when a device cell is created.
        DeviceViewContainer container = new DeviceViewContainer(layout, userStore, configProvider, currentDevice.getUdid(), requestManager);
        container.avatarCircularImageView.setVisibility(VISIBLE);
        container.placeholderImageView.setVisibility(GONE);
        final DeviceViewHolder deviceViewHolder = new DeviceViewHolder(container);
        container.avatarCircularImageView.setOnClickListener(v -> {
            int position = deviceViewHolder.getAdapterPosition();
            if (position != -1) {
                listener.onDeviceSelected(devices.get(position));
            }
        });
        // One runnable serves the check-in, status and on-demand timers. It asks for this cell to
        // be rebound at its current position, if it still has one.
        Runnable refreshRunnable = () -> {
            int position = deviceViewHolder.getAdapterPosition();
            if (position != -1) {
                notifyItemChanged(position);
            }
        };
        container.checkInRunnable = refreshRunnable;
        container.statusRunnable = refreshRunnable;
        container.onDemandRunnable = refreshRunnable;
        return deviceViewHolder;
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        public DeviceViewContainer container;

        public DeviceViewHolder(DeviceViewContainer container) {
            super(container.rootView);
            this.container = container;
        }
    }

    public static class DeviceFamilyPlaceholderViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.evdaro.safefound.R.id.avatar_image_view)
        public CircularImageView avatarCircularImageView;

        @BindView(com.evdaro.safefound.R.id.placeholder_image_view)
        public ImageView placeHolderImageView;

        @BindView(com.evdaro.safefound.R.id.alias_text_view)
        public TextView nameTextView;

        @BindView(com.evdaro.safefound.R.id.status_text_view)
        public TextView statusTextView;

        public DeviceFamilyPlaceholderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Marker type: an entry of this class or a subclass in devices is drawn with the placeholder
     * cell instead of device data.
     */
    public static class PlaceholderDevice extends Device {
    }

    public static class PlaceholderItem extends PlaceholderDevice {
    }

    /**
     * Receives cell clicks: placeholder taps, and the Device at the tapped avatar's position.
     */
    public interface DeviceFamilyListener {
        void onPlaceholderClicked();

        void onDeviceSelected(@NonNull Device device);
    }
}
