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

import g.a0.t_2;

import i.e.a.j_2;
import i.e.a.k_2;
import i.e.a.l_2;
import i.e.a.p.o.e.c;

import app.family.ui.history.FragmentNavigator;
import app.parental.controls.ManageAppsFragment;
import app.parental.controls.ManageSingleAppFragment;
import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.family.core.android.main.ViewIds;

import java.util.ArrayList;

public class AppBlockAdapter extends RecyclerView.Adapter
{
    public k_2 imageRequests;
    public ArrayList<WhiteListApp> apps = new ArrayList<>();
    public AppBlockListener listener;
    public LayoutInflater inflater;
    public ColorMatrixColorFilter grayscaleFilter;
    public ColorMatrixColorFilter normalFilter;

    public AppBlockAdapter(Context context, k_2 imageRequests)
    {
        super();
        this.imageRequests = imageRequests;
        inflater = LayoutInflater.from(context);
        ColorMatrix colorMatrix = new ColorMatrix();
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
            viewHolder.iconView.setImageAlpha(70);
        }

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
        public k_2 imageRequests;

        public AppBlockViewHolder(View view, k_2 imageRequests)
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
            j_2<Drawable> request = imageRequests.a(app);
            // 300 ms cross-fade, with a placeholder icon
            l_2 transitionOptions = new c();
            i.e.a.t.k.a crossFadeFactory = new i.e.a.t.k.a(300, false);
            t_2.a(crossFadeFactory, "Argument must not be null");
            transitionOptions.a = crossFadeFactory;
            ((j_2)request.a(transitionOptions).a(DrawableResources.ic_protect_app_degraded)).a(iconView);
        }

        public void onAppClicked(WhiteListApp app, View view)
        {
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
