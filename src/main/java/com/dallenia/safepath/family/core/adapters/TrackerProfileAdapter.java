/*
 * Shows tracker profiles as fixed-width cells, each with a circular image and a name, and
 * highlights the profile held in selectedProfile. A tap moves the selection to the tapped profile,
 * redraws the old and new cells, logs the choice with the profile id and reports it to the
 * listener. update computes a DiffUtil diff from the current list to the new one, swaps in the new
 * list, selection and names, then dispatches the changes.
 */
package com.dallenia.safepath.family.core.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallenia.safepath.family.core.data.model.TrackerProfile;

import app.resources2.DrawableResources;
import app.resources2.LayoutIds;
import app.resources2.StyleResources;
import app.analytics.AnalyticsManager;
import app.analytics.EventParams;
import app.family.repository.AppConfiguration;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class TrackerProfileAdapter extends RecyclerView.Adapter {

    public RequestManager requestManager;

    /**
     * Used to turn each profile's image url into a full url through resolveDomainUrl before
     * loading.
     */
    public AppConfiguration imageLoader;

    public AnalyticsManager analytics;

    public TrackerProfileAdapter.TrackerProfileListener listener;

    public List<TrackerProfile> profiles;

    public TrackerProfile selectedProfile;

    /**
     * Optional display names keyed by profile id. A missing or empty entry falls back to the
     * profile's own name.
     */
    public Map<String, String> profileNames;

    public TrackerProfileAdapter(RequestManager requestManager, AppConfiguration imageLoader, AnalyticsManager analytics, TrackerProfileAdapter.TrackerProfileListener listener) {
        this.requestManager = requestManager;
        this.imageLoader = imageLoader;
        this.analytics = analytics;
        this.listener = listener;
        this.profiles = new ArrayList<>();
        this.selectedProfile = null;
        this.profileNames = new HashMap<>();
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_tracker_profile, parent, false);

        // Each cell is wrapped in a FrameLayout one fifth of the parent's inner width wide, so
        // five cells span the row. Example: measured width 1080 with 40 px padding on each side
        // gives (1080 - 80) / 5 = 200 px. The parent must already be measured.
        FrameLayout layout = new FrameLayout(parent.getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                (parent.getMeasuredWidth() - parent.getPaddingStart() - parent.getPaddingEnd()) / 5,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        layout.addView(itemView);

        TrackerProfileViewHolder viewHolder =
                new TrackerProfileViewHolder(layout, requestManager, imageLoader);
        // The handler is on the wrapper, which is the holder's itemView, so the whole cell
        // responds to taps.
        viewHolder.itemView.setOnClickListener(view -> {

            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {

                TrackerProfile selected = profiles.get(position);

                // With no listener set, a tap changes nothing, not even the highlight.
                if (listener != null) {

                    // The old index is taken before selectedProfile is replaced. indexOf matches
                    // with equals, the same test onBindViewHolder uses to highlight.
                    int oldPosition = profiles.indexOf(selectedProfile);
                    selectedProfile = selected;
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(position);

                    EventParams params = new EventParams();
                    // The analytics event carries the selected profile's id under the key Profile.
                    params.bundle.putString("Profile", selected.getId());
                    this.analytics.logEventWithParams("SelectTrackerProfile", params);

                    // Every tap-made selection passes false as the second argument.
                    listener.onProfileSelected(selected, false);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        TrackerProfileAdapter.TrackerProfileViewHolder trackerProfileViewHolder = (TrackerProfileAdapter.TrackerProfileViewHolder) viewHolder;
        TrackerProfile profile = profiles.get(position);
        // Objects.equals handles a null selectedProfile, so no profile is highlighted before the
        // first selection.
        boolean isSelected = Objects.equals(profile, selectedProfile);

        // The stroke style is applied on every bind after the text and image, so a recycled cell
        // loses the previous row's highlight.
        trackerProfileViewHolder.bindWithTrackerProfile(profile, profileNames);

        new android.widget.ImageViewStyleApplier(trackerProfileViewHolder.profileImageView)
                .apply(isSelected ? StyleResources.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorA : StyleResources.SafePath_ImageView_Circle_Solid_ColorH_Stroke_ColorF);
    }

    // - TrackerProfileViewHolder

    public static class TrackerProfileViewHolder extends RecyclerView.ViewHolder {

        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.tracker_profile_image_view)
        public ImageView profileImageView;
        @SuppressWarnings("NotNullFieldNotInitialized")
        @BindView(com.evdaro.safefound.R.id.tracker_profile_text_view)
        public TextView profileTextView;

        public RequestManager requestManager;
        public AppConfiguration imageLoader;

        public TrackerProfileViewHolder(View itemView, RequestManager requestManager, AppConfiguration imageLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.requestManager = requestManager;
            this.imageLoader = imageLoader;
        }

        void bindWithTrackerProfile(TrackerProfile trackerProfile, Map<String, String> profileNames) {

            // TextUtils.isEmpty accepts null, so a missing map entry and an empty name both fall
            // back to trackerProfile.getName().
            String displayName = profileNames.get(trackerProfile.getId());
            profileTextView.setText(TextUtils.isEmpty(displayName) ? trackerProfile.getName() : displayName);

            // Shared circle-crop options, created once
            requestManager
                    .load(imageLoader.resolveDomainUrl(trackerProfile.getImageUrl()))
                    .apply(RequestOptions.circleCropTransform())
                    .apply(RequestOptions.placeholderOf(DrawableResources.shape_circle_solid_f).error(DrawableResources.shape_circle_solid_f).fallback(DrawableResources.shape_circle_solid_f))
                    .into(profileImageView);
        }
    }


    // - TrackerProfileListener

    public interface TrackerProfileListener {
        /**
         * flag is false for selections made by tapping a cell in this adapter.
         */
        void onProfileSelected(TrackerProfile profile, boolean flag);
    }

    /**
     * The diff is calculated before profiles is reassigned, while the adapter handed to the
     * callback still holds the old list. It is dispatched only after the new list, selection and
     * names are in place, so rows rebound by the dispatch read the new state.
     */
    public void update(List<TrackerProfile> newProfiles, TrackerProfile selected, Map<String, String> names) {
        androidx.recyclerview.widget.DiffUtil.DiffResult result = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                new app.family.adapter.TrackerProfileDiffCallback(this, newProfiles));
        profiles = newProfiles;
        selectedProfile = selected;
        profileNames = names;
        result.dispatchUpdatesTo(this);
    }
}
