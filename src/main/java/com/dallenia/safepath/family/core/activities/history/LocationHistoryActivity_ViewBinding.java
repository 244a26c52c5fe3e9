/*
 * Connects LocationHistoryActivity to its layout. The constructor, run when ButterKnife.bind is
 * called in the activity's onCreate, finds each required view, stores it in the activity's fields,
 * and attaches debounced click handlers for the map style button, the two arrows and the close
 * button. unbind reverses this by clearing the fields and handlers, and it may run only once.
 */
package com.dallenia.safepath.family.core.activities.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

import app.platform.family.client.core.R;
import lib.location.map.provider.MapStyle;
import app.map.overlay.MapboxStyleManager;

public class LocationHistoryActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    public LocationHistoryActivity target;

    /**
     * These views are kept so that unbind can remove their click listeners.
     */
    public View mapStyleView;
    public View leftArrowView;
    public View rightArrowView;
    public View closeView;

    public LocationHistoryActivity_ViewBinding(final LocationHistoryActivity target, View source) {
        this.target = target;

        View view;
        // The description text appears in the error raised when the required view is missing or
        // has the wrong type.
        view = Utils.findRequiredView(source, R.id.map_style_image_view, "field 'mapStyleImageView' and method 'onMapStyleClicked'");
        target.mapStyleImageView = Utils.castView(view, R.id.map_style_image_view, "field 'mapStyleImageView'", ImageView.class);
        mapStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Clicks before the map is ready are ignored. The toggle switches between STREETS
                // and HYBRID. The button stays disabled until
                // LocationHistoryActivity.onStyleChange re-enables it, so a second toggle cannot
                // start before the change is reported.
                if (target.syncController.isMapReady()) {
                    MapboxStyleManager mapWrapper = (MapboxStyleManager) target.syncController.map;
                    mapWrapper.setStyle(mapWrapper.style == MapStyle.STREETS ? MapStyle.HYBRID : MapStyle.STREETS);
                    target.mapStyleImageView.setEnabled(false);
                }
            }
        });
        target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text_view, "field 'nameTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_image_view, "field 'leftImageView' and method 'onLeftArrowClicked'");
        target.leftImageView = Utils.castView(view, R.id.left_image_view, "field 'leftImageView'", ImageView.class);
        leftArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The left arrow steps to the following entry of the day's list.
                int index = target.dayHistoryItems.indexOf(target.selectedItem);
                // This handler is reachable only while the left arrow is visible, and
                // showHistoryItem shows it only when a following entry exists, so index + 1 stays
                // inside the list.
                target.showHistoryItem(target.dayHistoryItems.get(index + 1));

                target.analytics.logEventOrPageView("BreadcrumbArrowLeftPressed", false);
                // Each step also collapses the day selector.
                target.daySelectorViewContainer.collapse();
            }
        });
        view = Utils.findRequiredView(source, R.id.right_image_view, "field 'rightImageView' and method 'onRightArrowClicked'");
        target.rightImageView = Utils.castView(view, R.id.right_image_view, "field 'rightImageView'", ImageView.class);
        rightArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The right arrow steps to the preceding entry of the day's list.
                int index = target.dayHistoryItems.indexOf(target.selectedItem);
                // The right arrow is visible only when the index is above 0, so index - 1 is at
                // least 0 whenever this runs.
                target.showHistoryItem(target.dayHistoryItems.get(index - 1));

                target.analytics.logEventOrPageView("BreadcrumbArrowRightPressed", false);
                target.daySelectorViewContainer.collapse();
            }
        });
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
        target.messageTextView = Utils.findRequiredViewAsType(source, R.id.message_text_view, "field 'messageTextView'", TextView.class);
        target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close_image_view, "method 'onCloseImageViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Finishing the activity leads to onDestroy, which sends the exit event.
                target.finish();
            }
        });
    }

    @Override
    public void unbind() {
        LocationHistoryActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mapStyleImageView = null;
        target.avatarCircularImageView = null;
        target.nameTextView = null;
        target.leftImageView = null;
        target.rightImageView = null;
        target.iconImageView = null;
        target.messageTextView = null;
        target.descriptionTextView = null;

        // The listeners are detached because each handler refers to the activity through target.
        mapStyleView.setOnClickListener(null);
        mapStyleView = null;
        leftArrowView.setOnClickListener(null);
        leftArrowView = null;
        rightArrowView.setOnClickListener(null);
        rightArrowView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
