/*
 * Lists the sites in a device's URL filter under a header row, and lets each site be removed
 * through its clear button. setData copies and sorts the sites by name. The adapter then shows a
 * header at position 0 followed by one site per row, so site rows read sites at position minus
 * one. The clear button's handler reaches the outer listener, which must be a
 * ParentalControlsManageAndroidUrlFilterManagingFragment, and has that fragment fetch the current
 * filter before deleting the site.
 */
package app.family.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceUrlFilter;
import com.dallenia.safepath.family.core.data.model.Site;
import com.dallenia.safepath.family.core.fragments.parentalcontrols.urlfilter.ParentalControlsManageAndroidUrlFilterManagingFragment;

import app.resources2.ColorResources;
import app.resources2.LayoutIds;
import app.family.core.android.main.ViewIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UrlFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Device device;
    public String deviceName;

    public Context context;
    public List<Site> sites = new ArrayList<>();
    public UrlFilterListener listener;

    public UrlFilterAdapter(Context context, Device device, String deviceName)
    {
        super();
        this.context = context;
        this.device = device;
        this.deviceName = deviceName;
    }

    /**
     * Null sites and null names sort after named sites, and two nulls compare equal. Names compare
     * with String.compareTo, which is case-sensitive, so Zoo sorts before apple.
     */
    public static int compareSites(Site d1, Site d2)
    {
        String name1 = d1 != null ? d1.getName() : null;
        String name2 = d2 != null ? d2.getName() : null;
        if (name1 == null)
            return name2 == null ? 0 : 1;
        if (name2 == null)
            return -1;
        return name1.compareTo(name2);
    }

    public void setData(List<Site> data)
    {
        // Sorting a fresh copy leaves the caller's list in its own order.
        sites = new ArrayList<>(data);
        Collections.sort(sites, UrlFilterAdapter::compareSites);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // An empty list shows no rows at all, not even the header; otherwise one extra row is the
        // header, so three sites give four rows.
        if (sites.size() == 0)
            return 0;
        return sites.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof SiteViewHolder)
        {
            SiteViewHolder siteViewHolder = (SiteViewHolder)holder;
            // Position 1 is the first site, so position minus one indexes sites.
            Site site = sites.get(position - 1);
            siteViewHolder.bindSite(site);
        }
        else if (holder instanceof HeaderViewHolder)
        {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
            headerViewHolder.bindDevice(device);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // View type 0 is the header from getItemViewType; every other type gets a site cell.
        if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.cell_parental_controls_device_url_filter_header, parent, false);
            return new HeaderViewHolder(view);
        }
        else
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.cell_parental_controls_device_url_filter, parent, false);
            return new SiteViewHolder(view);
        }


    }

    @Override
    public int getItemViewType(int position)
    {
        boolean isHeader = position == 0;
        if (isHeader) {
            return 0;
        }
        return 1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ViewIds.parental_controls_header_title);
        }

        public void bindDevice(Device device) {
            // The title shows deviceName in upper case, not the device's own name, and only when
            // both are non-empty; otherwise the layout's text is left untouched.
            if (device != null && !TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(deviceName)) {
                titleView.setGravity(Gravity.START);
                titleView.setTextColor(androidx.core.content.ContextCompat.getColor(context, ColorResources.black_54));
                titleView.setText(deviceName.toUpperCase(Locale.getDefault()));
            }
        }
    }

    public class SiteViewHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public TextView subtitleView;
        public ImageButton clearButton;

        public SiteViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(ViewIds.cell_parental_controls_device_url_filter_title_text_view);
            subtitleView = view.findViewById(ViewIds.cell_parental_controls_device_url_filter_subtitle_text_view);
            clearButton = view.findViewById(ViewIds.cell_parental_controls_device_url_filter_clear_button);
            clearButton.setOnClickListener((myView) -> {
                UrlFilterListener currentListener = listener;
                if (currentListener != null)
                {
                    // The position is read at tap time so the site matches the row's current
                    // place; the site is captured before the filter request starts.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Site site = sites.get(position - 1);
                    // The listener is the managing fragment: reload the device's URL filter and remove the site
                    ParentalControlsManageAndroidUrlFilterManagingFragment fragment =
                            (ParentalControlsManageAndroidUrlFilterManagingFragment)currentListener;
                    // The fetch runs on the io scheduler and its result is handled on the ui
                    // scheduler. Success passes the captured site and current filter to
                    // deleteSite, and failure goes to showError. The subscription is kept in the
                    // fragment's disposables.
                    fragment.disposables.add(fragment.deviceManager.getUrlFilter(fragment.deviceUdid)
                            .subscribeOn(fragment.schedulers.io()).observeOn(fragment.schedulers.ui())
                            .subscribe(urlFilter -> fragment.deleteSite(site, urlFilter),
                                    throwable -> fragment.showError(throwable)));
                }
            });
        }

        public void bindSite(Site site)
        {
            // Both texts are cleared when the site or either field is missing, so a reused cell
            // does not show the previous site's name and domain.
            if (site == null || TextUtils.isEmpty(site.getName()) || TextUtils.isEmpty(site.getDomain()))
            {
                titleView.setText(null);
                subtitleView.setText(null);
                return;
            }
            titleView.setText(site.getName());
            subtitleView.setText(site.getDomain());
        }
    }

    public interface UrlFilterListener
    {
        void deleteSite(Site site, DeviceUrlFilter filterEntity);
    }
}
