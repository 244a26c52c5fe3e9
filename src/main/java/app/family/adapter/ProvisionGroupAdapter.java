/*
 * Lists device provision groups with a name and image, reports a tapped group to a
 * ProvisionGroupListener, and tells Glide's ListPreloader what to load ahead. Every image request
 * starts from one bitmap RequestBuilder made in the constructor and cloned for each use. Names
 * come from the localizedNames map when it holds a non-empty entry for the group. The row layout
 * depends on currentGroup, which must be set before the first holder is created.
 */
package app.family.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.DeviceProvisionGroup;
import com.dallenia.safepath.family.core.data.model.DeviceProvisionLayoutType;

import app.family.ui.history.AvatarUtils;
import app.resources2.LayoutIds;
import app.family.core.android.main.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvisionGroupAdapter extends RecyclerView.Adapter implements ListPreloader.PreloadModelProvider<DeviceProvisionGroup>
{
    public Context context;
    public List<DeviceProvisionGroup> groups;
    public RequestBuilder<Bitmap> requestBuilder;
    public ProvisionGroupListener listener;
    /**
     * Read in onCreateViewHolder; if it is left null, creating a holder throws.
     */
    public DeviceProvisionGroup currentGroup;

    /**
     * Starts empty and is only read here, so names fall back to each group's own name until
     * entries are added from outside.
     */
    public Map<String, String> localizedNames = new HashMap<>();

    public ProvisionGroupAdapter(Context context, RequestManager imageRequests,
            List<DeviceProvisionGroup> groups, ProvisionGroupListener listener)
    {
        this.context = context;
        this.groups = groups;
        this.requestBuilder = imageRequests.asBitmap();
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ProvisionGroupAdapter.ProvisionGroupViewHolder viewHolder =
                (ProvisionGroupAdapter.ProvisionGroupViewHolder)holder;
        DeviceProvisionGroup group = groups.get(position);

        // For example, a group with identifier abc is looked up as device_provision_abc; a missing
        // or empty value selects the group's own name.
        String key = "device_provision_" + group.getIdentifier();
        String localizedName = localizedNames.get(key);
        if (!TextUtils.isEmpty(localizedName))
        {
            viewHolder.nameView.setText(localizedName);
        }
        else
        {
            viewHolder.nameView.setText(group.getName());
        }

        if (!TextUtils.isEmpty(group.getImageUrl()))
        {
            Uri imageUri = Uri.parse(group.getImageUrl());

            // Cloning keeps this row's signature and model off the shared builder, and the
            // signature from AvatarUtils becomes part of this image's cache key.
            requestBuilder.clone().apply(RequestOptions.signatureOf(
                    AvatarUtils.avatarFromUri(imageUri).getSignature())).load(imageUri).into(viewHolder.imageView);
        }
        else
        {
            // Clearing cancels any load still headed for this recycled view, and the null drawable
            // removes the previous row's image.
            Glide.with(viewHolder.imageView).clear(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The layout follows currentGroup, not viewType, so every row created shares one layout
        // until currentGroup changes.
        int layout = currentGroup.getLayout() == DeviceProvisionLayoutType.Grid
                ? LayoutIds.cell_invite_devices_grid : LayoutIds.cell_invite_devices;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        ProvisionGroupViewHolder viewHolder = new ProvisionGroupViewHolder(view);
        // Set once per holder. The position is read at tap time so the group matches the row's
        // current place, and NO_POSITION is skipped.
        viewHolder.itemView.setOnClickListener((view1) -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
            {
                listener.onGroupClicked(groups.get(position));
            }
        });
        return viewHolder;
    }

    // Items to preload for the given position
    @NonNull
    @Override
    public List<DeviceProvisionGroup> getPreloadItems(int position)
    {
        // One group per adapter position, so the preloader loads one image per row.
        return Collections.singletonList(groups.get(position));
    }

    // Image request used to preload a group
    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull DeviceProvisionGroup item)
    {
        DeviceProvisionGroup group = (DeviceProvisionGroup)item;
        // Preloading uses the group image's photo URI and its own signature, while binding uses
        // the parsed image URL and a signature from AvatarUtils.
        return requestBuilder.clone().apply(
                RequestOptions.signatureOf(group.getImage().getSignature()))
                .load(group.getImage().getPhotoUri());
    }

    public static class ProvisionGroupViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public ImageView imageView;

        public ProvisionGroupViewHolder(View view)
        {
            super(view);
            imageView = view.findViewById(ViewIds.device_image);
            nameView = view.findViewById(ViewIds.device_name);
        }
    }

    public interface ProvisionGroupListener
    {
        void onGroupClicked(DeviceProvisionGroup group);
    }
}
