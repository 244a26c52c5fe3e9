/*
 * Shows geocoded Address suggestions in a list and moves the safe-zone map when one is tapped.
 * Items are held in the inherited ListRecyclerAdapter list. Each bind formats a main line and a
 * detail line with AddressFormatter and hides either line when it comes back null. Tapping a row
 * or its end icon casts the listener to SafeZoneAddressListener and copies the shown address text
 * into that activity's search field. It then zooms the activity's map to the address coordinates,
 * using the radius slider's current value.
 */
package app.family.adapter;

import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;

import app.family.IdResources;
import app.resources2.LayoutIds;
import app.safezone.ui.SafeZoneAddressListener;

import app.location.AddressFormatter;

/**
 * Items are cast to Address on bind and on click, so only Address objects may be added to the
 * list.
 */
public class AddressSuggestionAdapter extends ListRecyclerAdapter {
    public AddressSelectionListener listener;

    /**
     * Stable ids are turned on, and getItemId returns the position itself as the id.
     */
    public AddressSuggestionAdapter(){
        super();
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        // This cast relies on the list holding android.location.Address entries; any other type
        // throws ClassCastException here.
        Address address = (Address) items.get(position);

        String addressText = AddressFormatter.formatAddressLine(address);
        String detailText = AddressFormatter.formatAddressDetail(address);

        // A null line is collapsed with GONE so a recycled holder does not show an earlier row's
        // text. The VISIBLE call brings back a view that an earlier bind hid.
        if(addressText != null) {
            viewHolder.addressView.setText(addressText);
            viewHolder.addressView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addressView.setVisibility(View.GONE);
        }

        if(detailText != null) {
            viewHolder.detailView.setText(detailText);
            viewHolder.detailView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.detailView.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds.cell_address_suggestion,
                parent,
                false);

        final AddressViewHolder viewHolder = new AddressViewHolder(itemView);

        // Listeners are set once per holder rather than on every bind, so the row is looked up
        // with getAdapterPosition when the click happens. NO_POSITION is skipped because the item
        // may have been removed or not yet laid out.
        viewHolder.container.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if(position != RecyclerView.NO_POSITION) {
                if(listener != null) {
                    Address address = (Address) getItem(position);
                    // The search text is taken from the row's displayed main line, not from the
                    // Address object itself.
                    String selectedAddress = viewHolder.addressView.getText().toString();
                    // Any listener that is not a SafeZoneAddressListener fails this cast with
                    // ClassCastException.
                    SafeZoneAddressListener addressListener = (SafeZoneAddressListener) listener;
                    SafeZoneManagementActivity.setSearchText(addressListener.activity, selectedAddress);
                    // Only the row click deactivates the search view; the icon click below leaves
                    // it as it is.
                    addressListener.activity.addressSearchView.setActivated(false);
                    SafeZoneManagementActivity activity = addressListener.activity;
                    // The zoom radius is the circle seek bar's current progress, and the final
                    // true is passed straight to zoomToRadius.
                    activity.zoomToRadius(activity.mapHelper.newLatLng(address.getLatitude(), address.getLongitude()), activity.circleSeekBar.getProgress(), true);
                }
            }
        });

        viewHolder.iconView.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if(position != RecyclerView.NO_POSITION) {
                if(listener != null) {
                    Address address = (Address) getItem(position);
                    String selectedAddress = viewHolder.addressView.getText().toString();
                    SafeZoneAddressListener addressListener = (SafeZoneAddressListener) listener;
                    SafeZoneManagementActivity.setSearchText(addressListener.activity, selectedAddress);
                    SafeZoneManagementActivity activity = addressListener.activity;
                    activity.zoomToRadius(activity.mapHelper.newLatLng(address.getLatitude(), address.getLongitude()), activity.circleSeekBar.getProgress(), true);
                }
            }
        });


        return viewHolder;
    }

    @Override
    public long getItemId(int position){
        // The position is the id, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }


    /**
     * Caches the four child views found by resource id, so binds and clicks do not search the view
     * tree again.
     */
    public static class AddressViewHolder extends RecyclerView.ViewHolder{
        public TextView addressView;
        public TextView detailView;
        public ImageView iconView;
        public View container;

        public AddressViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(IdResources.cell_address_suggestion_icon_end_image_view);
            addressView = (TextView) itemView.findViewById(IdResources.cell_address_suggestion_address_text_view);
            detailView = (TextView) itemView.findViewById(IdResources.cell_address_suggestion_address_detail_text_view);
            container = itemView.findViewById(IdResources.cell_address_suggestion_container);
        }

    }

    /**
     * Declares no methods; the click handlers only test it for null and cast it.
     */
    public interface AddressSelectionListener {
    }

}
