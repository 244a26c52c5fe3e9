/*
 * Shows a list of apps with each app's name, icon and block state, and opens the single app screen
 * when a row is tapped. onCreateViewHolder inflates one app cell per holder. onBindViewHolder
 * loads the name and icon through the holder, then sets a badge, a color filter and an icon alpha
 * from the app's block mode. The tap handler is set on every bind and captures that row's app. It
 * reads the outer adapter's listener field, which must be set to a ManageAppsFragment before taps
 * do anything.
 */
package app.family.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.WhiteListApp;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.family.ui.history.FragmentNavigator;
import app.parental.controls.ManageAppsFragment;
import app.parental.controls.ManageSingleAppFragment;
import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.family.core.android.main.ViewIds;

import java.util.ArrayList;

public class AppBlockAdapter extends RecyclerView.Adapter
{
    public RequestManager imageRequests;
    /**
     * Starts empty, so the list shows no rows until apps are put here; getItemCount and
     * onBindViewHolder both read this list directly.
     */
    public ArrayList<WhiteListApp> apps = new ArrayList<>();
    /**
     * Stays null unless set from outside; while it is null, row taps do nothing.
     */
    public AppBlockListener listener;
    public LayoutInflater inflater;
    public ColorMatrixColorFilter grayscaleFilter;
    public ColorMatrixColorFilter normalFilter;

    public AppBlockAdapter(Context context, RequestManager imageRequests)
    {
        super();
        this.imageRequests = imageRequests;
        inflater = LayoutInflater.from(context);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 removes all color, giving the gray icon used for blocked apps; the identity
        // matrix below leaves colors as they are.
        colorMatrix.setSaturation(0);
        grayscaleFilter = new ColorMatrixColorFilter(colorMatrix);
        normalFilter = new ColorMatrixColorFilter(new ColorMatrix());
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        AppBlockViewHolder viewHolder = (AppBlockViewHolder)holder;
        WhiteListApp app = apps.get(position);
        viewHolder.bindApp(app);

        // Calling equals on the constant keeps a null block mode from throwing. Each branch sets
        // badge visibility, filter and alpha together because holders are reused, and a mode
        // matching none of the three leaves those views as the previous binding set them.
        if (AppBlockMode.ALLOW.equals(app.getBlockMode()))
        {
            viewHolder.badgeView.setVisibility(View.INVISIBLE);
            viewHolder.iconView.setColorFilter(normalFilter);
            viewHolder.iconView.setImageAlpha(255);
        }
        else if (AppBlockMode.BLOCK_PERIODICALLY.equals(app.getBlockMode()))
        {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setImageResource(DrawableResources.ic_timer_grey_600_24dp);
            viewHolder.iconView.setColorFilter(normalFilter);
            viewHolder.iconView.setImageAlpha(255);
        }
        else if (AppBlockMode.BLOCK.equals(app.getBlockMode()))
        {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.setImageResource(DrawableResources.ic_lock_outline_grey_600_24dp);
            viewHolder.iconView.setColorFilter(grayscaleFilter);
            // Alpha 70 out of 255 leaves a blocked icon about 27 percent opaque, on top of the
            // gray filter.
            viewHolder.iconView.setImageAlpha(70);
        }

        // Set again on each bind so the lambda captures this row's app rather than one from an
        // earlier binding.
        holder.itemView.setOnClickListener((view) -> viewHolder.onAppClicked(app, view));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(LayoutIds.cell_parental_controls_app, parent, false);
        return new AppBlockViewHolder(view, imageRequests);
    }

    public class AppBlockViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public ImageView iconView;
        public ImageView badgeView;
        public RequestManager imageRequests;

        public AppBlockViewHolder(View view, RequestManager imageRequests)
        {
            super(view);
            nameView = view.findViewById(ViewIds.cell_parental_controls_android_app_name_text_view);
            iconView = view.findViewById(ViewIds.cell_parental_controls_android_app_icon_image_view);
            badgeView = view.findViewById(ViewIds.cell_parental_controls_android_app_badge_image_view);
            this.imageRequests = imageRequests;
        }

        public void bindApp(WhiteListApp app)
        {
            nameView.setText(app.getName());
            RequestBuilder<Drawable> request = imageRequests.load(app);
            // 300 ms cross-fade, with a placeholder icon
            TransitionOptions transitionOptions = new DrawableTransitionOptions();
            DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder(300).build();
            Preconditions.checkNotNull(crossFadeFactory, "Argument must not be null");
            transitionOptions.transition(crossFadeFactory);
            ((RequestBuilder)request.transition(transitionOptions).placeholder(DrawableResources.ic_protect_app_degraded)).into(iconView);
        }

        public void onAppClicked(WhiteListApp app, View view)
        {
            // The outer field is read once into a local, so the null check and the cast act on the
            // same object.
            AppBlockListener currentListener = listener;
            if (currentListener != null)
            {
                Long id = app.getId();
                // The listener is the apps fragment: open the single app screen
                ManageAppsFragment fragment = (ManageAppsFragment)currentListener;
                ManageSingleAppFragment appFragment = ManageSingleAppFragment.newInstance(fragment.device, id);
                new FragmentNavigator(fragment.getActivity()).showFragment(appFragment, FragmentNavigator.Transition.NONE);
            }
        }
    }

    public interface AppBlockListener
    {
    }

}
