/*
 * Feeds a RecyclerView with a family history list made of headers, day sections and event entries.
 * getItemViewType maps each HistoryItem to one of four view types. onCreateViewHolder inflates the
 * matching row layout and attaches tap handling to entries, and onBindViewHolder fills the row
 * from mItems. Entries show either the device avatar or an icon per event type, chosen by
 * mShowDeviceEvents, and both entry holders share buildDescription for their text and
 * HistoryHelper.getAction to decide clickability. setItems replaces the list and the flag together
 * and animates the change through DiffUtil.
 */
package com.dallenia.safepath.family.core.adapters;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.HistoryItem;
import com.dallenia.safepath.family.core.data.model.HistoryItemEntry;
import com.dallenia.safepath.family.core.data.model.HistoryItemHeader;
import com.dallenia.safepath.family.core.data.model.HistoryItemSection;
import com.dallenia.safepath.family.core.data.model.LightSensorState;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.notification.BatteryStateChanged;
import com.dallenia.safepath.family.core.data.model.notification.CheckInEvent;
import com.dallenia.safepath.family.core.data.model.notification.LightSensorStateChanged;
import com.dallenia.safepath.family.core.data.model.notification.PlaceVisited;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.data.model.notification.Waypoint;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.RequestManager;
import app.resources2.ColorResources;
import app.resources2.DrawableResources;
import app.family.client.main.core.IdResources;
import app.resources2.LayoutIds;
import app.family.client.main.core.StringResources;
import app.di.factory.AppHelper;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.HistoryHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the current rows, read by position in every callback. Only setItems replaces them,
     * and it keeps the caller's list object itself.
     */
    public List<HistoryItem> mItems = new ArrayList<>();
    public RequestManager mImageLoader;
    /**
     * The adapter asks this for each entry whether an action exists; a non-null result shows the
     * open arrow and makes the row clickable.
     */
    public HistoryHelper mActionResolver;
    /**
     * This may stay null; the tap handlers check it and then do nothing.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Chooses view type 2 (device avatar) or 3 (event icon) for every entry row. A change goes
     * through setItems, which rebuilds all rows.
     */
    public boolean mShowDeviceEvents;

    /**
     * The listener receives the tapped entry together with the whole current list, so it can look
     * at neighbouring items.
     */
    public interface OnItemClickListener {
        void onItemClick(HistoryItemEntry item, List<HistoryItem> items);
    }

    /**
     * Common base of both entry holders. It holds the HistoryHelper and builds the event text that
     * both display.
     */
    public static abstract class BaseEventViewHolder extends RecyclerView.ViewHolder {
        public HistoryHelper actionResolver;

        public BaseEventViewHolder(View view, HistoryHelper actionResolver) {
            super(view);
            this.actionResolver = actionResolver;
        }

        /**
         * Builds the title text by switching on the event type, casting the event data to the
         * matching notification class and formatting an HTML string resource with the device name
         * and event details. Event types not listed here give an empty builder, as do battery and
         * light events without a state.
         */
        public SpannableStringBuilder buildDescription(Context context, HistoryItemEntry entry) {
            String deviceName = entry.getDeviceName();
            DeviceType deviceType = entry.getDeviceType();
            FamilyEvent<?> event = entry.getEvent();
            SpannableStringBuilder sb = new SpannableStringBuilder();
            switch (event.getType()) {
                case BatteryStateChanged:
                    BatteryStateChanged data = (BatteryStateChanged) event.getData();
                    // Without a state no text is produced at all, even when a level is known.
                    if (null != data.getState()) {
                        // AppHelper maps the device type and the battery state to string
                        // resources, which fill the second and third placeholders of the battery
                        // sentence.
                        String deviceTypeString = context.getString(AppHelper.getDeviceTypeStringRes(deviceType));
                        String batteryStateString = context.getString(AppHelper.getBatteryStateStringRes(data.getState()));
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_battery,
                                deviceName,
                                deviceTypeString,
                                batteryStateString)));
                        if (null != data.getLevel()) {
                            // The level string is appended after a single space, so a level of 15
                            // follows the battery sentence as the percentage resource built from
                            // "15".
                            sb.append(' ').append(context.getString(StringResources.device_detail_history_battery_percentage,
                                    data.getLevel().toString()));
                        }
                    }
                    break;
                case CheckInEvent:
                    CheckInEvent checkInEvent = (CheckInEvent) event.getData();
                    // A null or empty address switches to the shorter resource, which takes only
                    // the device name.
                    if (!TextUtils.isEmpty(checkInEvent.getAddress())) {
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_checked_in,
                                deviceName,
                                checkInEvent.getAddress())));
                    } else {
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_checked_in_no_address, deviceName)));
                    }
                    break;
                case LightSensorStateChanged:
                    LightSensorStateChanged ambientLightData = (LightSensorStateChanged) event.getData();
                    if (null != ambientLightData.getState()) {
                        String deviceTypeString = context.getString(AppHelper.getDeviceTypeStringRes(deviceType));
                        // Any state other than Bright is shown as dark.
                        final int lightSensorRes = ambientLightData.getState() == LightSensorState.Bright ?
                                StringResources.light_sensor_state_bright : StringResources.light_sensor_state_dark;
                        String ambienaLightString = context.getString(lightSensorRes);
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_light_sensor,
                                deviceName,
                                deviceTypeString,
                                ambienaLightString)));
                    }
                    break;
                case PanicAlertEvent:
                    sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_family_alert, deviceName)));
                    // The builder was empty before this append and the span runs from 0 to its
                    // current length, so the whole alert text takes the family_alert colour.
                    sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.family_alert)), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case SafeZoneEvent:
                    SafeZoneEvent safeZoneEventData = (SafeZoneEvent) event.getData();
                    // Any event value other than IN is shown as leaving the zone.
                    if (safeZoneEventData.getEvent() == SafeZoneEventType.IN) {
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_arrived_zone,
                                deviceName,
                                safeZoneEventData.getSafeZoneName())));
                    } else {
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_left_zone,
                                deviceName,
                                safeZoneEventData.getSafeZoneName())));
                    }
                    break;
                case PlaceVisited:
                    PlaceVisited data3 = (PlaceVisited) event.getData();
                    // duration stays the StringResources.empty string unless both dates exist.
                    // Either way it fills the last placeholder of the visit sentence.
                    String duration = context.getString(StringResources.empty);
                    Date arrivalDate = data3.getArrivalDate();
                    Date departureDate = data3.getDepartureDate();
                    if (arrivalDate != null && departureDate != null) {
                        // AppHelper formats the arrival-to-departure range, and the duration
                        // resource then wraps that text.
                        String formatedRange = AppHelper.formatDateRange(context, arrivalDate, departureDate);
                        duration = context.getString(StringResources.device_detail_history_location_visited_duration, formatedRange);
                    }
                    if(TextUtils.isEmpty(data3.getAddress()))
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_location_visited_unknown_address, deviceName, duration)));
                    else {
                        String address = data3.getAddress();
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_location_visited, deviceName, address, duration)));
                    }
                    break;
                case Waypoint:
                    Waypoint data4 = (Waypoint) event.getData();
                    // As with check-ins, a missing address switches to a resource that takes only
                    // the device name.
                    if (TextUtils.isEmpty(data4.getAddress()))
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_waypoint_unknown_address, deviceName)));
                    else
                        sb.append(Html.fromHtml(context.getString(StringResources.device_detail_history_waypoint, deviceName, data4.getAddress())));
                    break;
            }
            return sb;
        }
    }

    /**
     * Entry row that shows an event-type icon instead of the device avatar; it is used for view
     * type 3.
     */
    public static class HistoryEventPlaceholderViewHolder extends BaseEventViewHolder {
        @BindView(IdResources.icon_image_view)
        public ImageView iconImageView;
        @BindView(IdResources.title_text_view)
        public TextView titleTextView;
        @BindView(IdResources.description_text_view)
        public TextView descriptionTextView;
        @BindView(IdResources.open_image_view)
        public ImageView openImageView;

        public HistoryEventPlaceholderViewHolder(View v, HistoryHelper actionResolver) {
            super(v, actionResolver);
            // Binding fills the four annotated fields from the row view, and onBindViewHolder
            // relies on them being set.
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Entry row with the device avatar, used for view type 2. It keeps the image loader so it can
     * load that avatar.
     */
    public static class HistoryEventDeviceViewHolder extends BaseEventViewHolder {
        @BindView(IdResources.icon_image_view)
        public CircularImageView avatarCircularImageView;
        @BindView(IdResources.title_text_view)
        public TextView titleTextView;
        @BindView(IdResources.description_text_view)
        public TextView descriptionTextView;
        @BindView(IdResources.open_image_view)
        public ImageView openImageView;
        public RequestManager imageLoader;

        public HistoryEventDeviceViewHolder(View v, HistoryHelper actionResolver, RequestManager imageLoader) {
            super(v, actionResolver);
            ButterKnife.bind(this, v);
            this.imageLoader = imageLoader;
        }
    }

    /**
     * Top row with a title and an optional avatar, used for view type 0.
     */
    public static class HistoryHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(IdResources.header_text_view)
        public TextView headerTextView;
        @BindView(IdResources.header_image_view)
        public CircularImageView headerCircularImageView;
        public RequestManager imageLoader;

        public HistoryHeaderViewHolder(View v, RequestManager imageLoader) {
            super(v);
            ButterKnife.bind(this, v);
            this.imageLoader = imageLoader;
        }
    }

    /**
     * Day divider row, used for view type 1.
     */
    public static class HistorySectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(IdResources.section_text_view)
        public TextView sectionTextView;

        public HistorySectionViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Entries start in device-avatar mode until setItems passes a different flag.
     */
    public HistoryAdapter(RequestManager imageLoader, HistoryHelper actionResolver) {
        mImageLoader = imageLoader;
        mActionResolver = actionResolver;
        mShowDeviceEvents = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1, and any value not matched below, falls through to the section layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(LayoutIds.cell_history_header, parent, false);
            return new HistoryHeaderViewHolder(view, mImageLoader);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(LayoutIds.cell_history_event_device, parent, false);
            HistoryEventDeviceViewHolder holder = new HistoryEventDeviceViewHolder(view, mActionResolver, mImageLoader);
            holder.itemView.setOnClickListener(v -> {
                // The position is read when the tap happens, because the holder is reused for
                // other rows. NO_POSITION appears while the row is being removed or while adapter
                // changes are pending, and such taps are ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    // The cast holds because getItemViewType gives type 2 only to ENTRY items.
                    HistoryItemEntry entry = (HistoryItemEntry) mItems.get(position);
                    mOnItemClickListener.onItemClick(entry, mItems);
                }
            });
            return holder;
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(LayoutIds.cell_history_event_placeholder, parent, false);
            HistoryEventPlaceholderViewHolder holder = new HistoryEventPlaceholderViewHolder(view, mActionResolver);
            // Same lookup and checks as the device row, here for view type 3.
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    HistoryItemEntry entry = (HistoryItemEntry) mItems.get(position);
                    mOnItemClickListener.onItemClick(entry, mItems);
                }
            });
            return holder;
        } else {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(LayoutIds.cell_history_section, parent, false);
            return new HistorySectionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Dispatch follows getItemViewType, so each cast below matches the holder that
        // onCreateViewHolder built for that type.
        if (holder.getItemViewType() == 0) {
            HistoryHeaderViewHolder header = (HistoryHeaderViewHolder) holder;
            HistoryItemHeader item = (HistoryItemHeader) mItems.get(position);
            header.headerTextView.setText(item.getTitle());
            // Visibility is set in both branches, because a recycled header may still carry its
            // previous item's state.
            if (item.showAvatar()) {
                AvatarUtils.loadAvatarUrl(header.imageLoader, header.headerCircularImageView, item.getImageUrl());
                header.headerCircularImageView.setVisibility(View.VISIBLE);
            } else {
                header.headerCircularImageView.setVisibility(View.GONE);
            }
        } else if (holder.getItemViewType() == 1) {
            HistorySectionViewHolder section = (HistorySectionViewHolder) holder;
            HistoryItemSection item = (HistoryItemSection) mItems.get(position);
            section.sectionTextView.setText(item.getDay());
        } else {
            if (holder.getItemViewType() == 2) {
                HistoryEventDeviceViewHolder viewHolder = (HistoryEventDeviceViewHolder) holder;
                HistoryItemEntry entryItem = (HistoryItemEntry) mItems.get(position);
                // The item above is needed only to decide whether to repeat the avatar; row 0 has
                // no such item.
                HistoryItem prevItem = null;
                if (position > 0) {
                    prevItem = mItems.get(position - 1);
                }
                FamilyEvent<?> event = entryItem.getEvent();
                viewHolder.titleTextView.setText(viewHolder.buildDescription(viewHolder.titleTextView.getContext(), entryItem));
                // The second line shows the event's date as relative time, formatted by AppHelper.
                viewHolder.descriptionTextView.setText(AppHelper.formatRelativeTime(viewHolder.descriptionTextView.getContext(), event.getDate()));
                // One check drives both the arrow and clickability, so a row without an action
                // neither shows the arrow nor reacts to taps.
                final boolean hasAction = viewHolder.actionResolver.getAction(entryItem) != null;
                viewHolder.openImageView.setVisibility(hasAction ? View.VISIBLE : View.GONE);
                viewHolder.itemView.setClickable(hasAction);
                // The avatar is first reset to visible, because a recycled holder may have been
                // hidden by the rule below.
                viewHolder.avatarCircularImageView.setVisibility(View.VISIBLE);
                String avatarUrl = entryItem.getDeviceImageUrl();
                // Consecutive entries of the same device show the avatar only once
                if ((prevItem instanceof HistoryItemEntry) && !TextUtils.isEmpty(avatarUrl) &&
                        Objects.equals(((HistoryItemEntry) prevItem).getDeviceImageUrl(), avatarUrl)) {
                    // INVISIBLE keeps the avatar's layout space. For example, if rows 4 and 5 are
                    // entries with the same non-empty URL, row 5 hides its avatar, while an entry
                    // with an empty URL always loads its own.
                    viewHolder.avatarCircularImageView.setVisibility(View.INVISIBLE);
                } else {
                    AvatarUtils.loadAvatarUrl(viewHolder.imageLoader,viewHolder.avatarCircularImageView,avatarUrl);
                }
            } else {
                HistoryEventPlaceholderViewHolder viewHolder = (HistoryEventPlaceholderViewHolder) holder;
                HistoryItemEntry entryItem = (HistoryItemEntry) mItems.get(position);
                FamilyEvent<?> event = entryItem.getEvent();
                viewHolder.titleTextView.setText(viewHolder.buildDescription(viewHolder.titleTextView.getContext(), entryItem));
                viewHolder.descriptionTextView.setText(AppHelper.formatRelativeTime(viewHolder.descriptionTextView.getContext(), event.getDate()));
                final boolean hasAction = viewHolder.actionResolver.getAction(entryItem) != null;
                viewHolder.openImageView.setVisibility(hasAction ? View.VISIBLE : View.GONE);
                viewHolder.itemView.setClickable(hasAction);
                viewHolder.iconImageView.setVisibility(View.VISIBLE);
                // The value -1 marks that no icon was chosen; event types missing from the switch
                // keep it.
                int resId = -1;
                FamilyEvent<?> familyEvent = entryItem.getEvent();
                switch (familyEvent.getType()) {
                    case BatteryStateChanged:
                        resId = DrawableResources.ic_detail_events_battery;
                        break;
                    case PanicAlertEvent:
                        resId = DrawableResources.ic_detail_events_sos;
                        break;
                    case Waypoint:
                        resId = DrawableResources.ic_detail_events_area_location;
                        break;
                    case PlaceVisited:
                        resId = DrawableResources.ic_detail_events_area_location;
                        break;
                    case LightSensorStateChanged:
                        resId = DrawableResources.ic_detail_events_ambient_light;
                        break;
                    case SafeZoneEvent:
                        SafeZoneEvent safeZoneEventData = (SafeZoneEvent) familyEvent.getData();
                        if (safeZoneEventData.getEvent() == SafeZoneEventType.IN) {
                            resId = DrawableResources.ic_detail_events_arrived;
                        } else {
                            resId = DrawableResources.ic_detail_events_left;
                        }
                        break;
                    case CheckInEvent:
                        resId = DrawableResources.ic_detail_events_checkin;
                        break;
                }
                if (resId != -1) {
                    viewHolder.iconImageView.setImageResource(resId);
                } else {
                    // INVISIBLE keeps the icon's layout space, and the VISIBLE call above undoes
                    // this when the holder is reused.
                    viewHolder.iconImageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same list that binding and view-type lookup index into, so it
        // changes only when setItems replaces mItems.
        return mItems.size();
    }

    // View types: 0 header, 1 section, 2 entry with device avatar, 3 entry with event icon
    @Override
    public int getItemViewType(int position) {
        // Any other item type falls back to 0 and is bound as a header.
        if (mItems.get(position).getType() == HistoryItem.ItemType.HEADER) {
            return 0;
        } else if (mItems.get(position).getType() == HistoryItem.ItemType.ENTRY) {
            return mShowDeviceEvents ? 2 : 3;
        } else if (mItems.get(position).getType() == HistoryItem.ItemType.SECTION) {
            return 1;
        }
        return 0;
    }

    public void setItems(List<HistoryItem> items, boolean showDeviceEvents) {
        // Both callbacks read mItems and mShowDeviceEvents as the old state, so those fields are
        // replaced only after the diff has been computed.
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public int getOldListSize() {
                return mItems.size();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                HistoryItem oldItem = mItems.get(oldItemPosition);
                HistoryItem newItem = items.get(newItemPosition);
                // Changing showDeviceEvents makes every pair differ, so all rows are removed and
                // inserted again and take the view type of the new mode.
                return Objects.equals(oldItem, newItem) && mShowDeviceEvents == showDeviceEvents;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                HistoryItem oldItem = mItems.get(oldItemPosition);
                HistoryItem newItem = items.get(newItemPosition);
                // Items count as the same only when they are fully equal, so an edited item shows
                // as a removal plus an insertion rather than as a change.
                return Objects.equals(oldItem, newItem) && mShowDeviceEvents == showDeviceEvents;
            }
        }).dispatchUpdatesTo(this);
        // From here on, getItemCount, getItemViewType and binding all read the new list and mode.
        mItems = items;
        mShowDeviceEvents = showDeviceEvents;
    }
}
