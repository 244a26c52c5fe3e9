/*
 * Shows a row of avatar images with one marked as selected, and supplies the same image requests
 * to a Glide list preloader. One bitmap request builder is set up once with a no-photo image for
 * placeholder, error and null source, and it is the base for every load. Each load adds the
 * avatar's signature, so a new signature gives a new cache entry. Tapping a cell moves the
 * selection, redraws the old and new cells, and reports the chosen avatar to the listener.
 */
package com.dallenia.safepath.family.core.adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;

import java.util.Collections;
import java.util.List;

public class AvatarsAdapter extends RecyclerView.Adapter implements ListPreloader.PreloadModelProvider {

    public List<Avatar> avatars;

    public AvatarSelectionListener listener;

    public RequestBuilder<Bitmap> requestBuilder;

    /**
     * Index of the highlighted avatar. Only the cell at this index gets selectedColor as its
     * border, and every other cell gets unselectedColor.
     */
    public int selectedPosition;

    public int selectedColor;

    public int unselectedColor;

    public AvatarsAdapter(RequestManager requestManager, @NonNull List<Avatar> avatars, int selectedPosition,
                          int selectedColor, int unselectedColor, AvatarSelectionListener listener) {
        this.avatars = avatars;
        this.selectedPosition = selectedPosition;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.listener = listener;

        RequestOptions defaultRequestFormat = RequestOptions.placeholderOf(DrawableResources.ic_avatar_nophoto)
                                                        .error(DrawableResources.ic_avatar_nophoto)
                                                        .fallback(DrawableResources.ic_avatar_nophoto);

        requestBuilder = requestManager.asBitmap().apply(defaultRequestFormat);
    }

    @Override
    public RequestBuilder getPreloadRequestBuilder(Object item) {
        Avatar avatar = (Avatar) item;
        // Uses the same photo URI and signature as onBindViewHolder, so a preloaded image matches
        // the one later displayed.
        return requestBuilder.load(avatar.getPhotoUri()).apply(RequestOptions.signatureOf(avatar.getSignature()));
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AvatarsViewHolder viewHolder = (AvatarsViewHolder) holder;

        Avatar avatar = avatars.get(position);

        // Clones the shared builder before loading, so this row's source and options do not change
        // the base builder that other rows start from.
        requestBuilder.clone().load(avatar.getPhotoUri()).apply(RequestOptions.signatureOf(avatar.getSignature()))
                .into(viewHolder.avatarCircularImageView);

        int selectionRingColor = (position == selectedPosition)
                ? selectedColor
                : unselectedColor;

        viewHolder.avatarCircularImageView.setBorderColor(selectionRingColor);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_avatars, parent, false);

        final AvatarsViewHolder viewHolder = new AvatarsViewHolder(itemView);

        // The listener is set once per created holder and reads the holder's position at click
        // time, since a recycled holder can show different avatars.
        viewHolder.itemView.setOnClickListener(v -> {
            int oldSelectedPosition = selectedPosition;

            selectedPosition = viewHolder.getAdapterPosition();

            // Both cells are redrawn so their border colors swap. With the selection at 2 and a
            // tap on 5, cell 2 turns unselectedColor and cell 5 turns selectedColor.
            notifyItemChanged(oldSelectedPosition);
            notifyItemChanged(selectedPosition);

            listener.onAvatarSelected(avatars.get(selectedPosition));
        });

        return viewHolder;
    }

    @NonNull
    @Override
    public List<Avatar> getPreloadItems(int position) {
        // Each position preloads exactly one item: its own avatar.
        return Collections.singletonList(avatars.get(position));
    }

    public static class AvatarsViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.evdaro.safefound.R.id.avatar_image_view)
        public CircularImageView avatarCircularImageView;

        public AvatarsViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface AvatarSelectionListener {
        void onAvatarSelected(@NonNull Avatar avatar);
    }
}
