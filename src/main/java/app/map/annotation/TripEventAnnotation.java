/*
 * Shows a trip event as a map marker placed at the first point of the event's decoded path. The
 * model is a pair of the event and an address string. A rebuild, needed on the first update or
 * after the provider's style object changes, loads the icon bitmap through Glide into iconTarget.
 * That target stores the bitmap and builds an info view from the event type, duration, address and
 * start date. Otherwise a changed first point starts an animation from currentPosition to the new
 * position, and each frame adds a point to the marker. cancelAnimation keeps the in-flight point
 * so the next move starts from it.
 */
package app.map.annotation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.dallenia.safepath.family.core.data.model.notification.TripEvent;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import lib.location.map.provider.MapShape;
import lib.location.map.provider.MarkerBitmap;
import app.map.overlay.MapboxStyleManager;
import app.map.overlay.ImageHolder;
import app.R;
import app.di.factory.AppHelper;

import java.util.List;
import java.util.Objects;

/**
 * Represents a trip event marker on the map.
 */
public class TripEventAnnotation extends MapAnnotation<androidx.core.util.Pair<TripEvent,String>> {

    /**
     * One interpolator shared by all instances, so every move slows down as it nears the target.
     */
    public static final TimeInterpolator decelerator = new DecelerateInterpolator();

    /**
     * The provider's style seen at the last setTripEvent. needsRebuild compares the two by
     * reference to detect that the style was swapped.
     */
    public MapStyle markerCollection;

    public MarkerBitmap startIcon;

    public MarkerBitmap endIcon;

    /**
     * Used as both width and height in Glide's size override.
     */
    public int markerSize;

    /**
     * Length of a move animation in milliseconds.
     */
    public int animationDuration;

    public int iconResId;

    /**
     * Appends each animated point to marker, so marker must be non-null while an animation runs.
     */
    public ValueAnimator.AnimatorUpdateListener animationListener;

    public CustomTarget<Bitmap> iconTarget;

    public ValueAnimator moveAnimator;

    public MapShape marker;

    /**
     * Start point of the next move. It is reset after every update, and cancelAnimation sets it to
     * the point reached mid-move.
     */
    public LatLng2 currentPosition;

    public TripEventAnnotation(Context context,
            com.bumptech.glide.RequestManager imageLoader,
            AnalyticsTracker mapViewFactory,
            MapApi mapController,
            int markerSize,
            int animationDuration,
            int iconResId) {

        super(context, imageLoader, mapViewFactory, mapController);

        this.startIcon = mapViewFactory.newMarkerBitmap(context);
        this.endIcon = mapViewFactory.newMarkerBitmap(context);
        this.markerSize = markerSize;

        // A raw CustomTarget, so onResourceReady receives an Object and casts it to Bitmap.
        this.iconTarget = new CustomTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                TripEventAnnotation annotation = TripEventAnnotation.this;
                ((ImageHolder) annotation.startIcon).image = bitmap;
                androidx.core.util.Pair pair = (androidx.core.util.Pair) annotation.model;
                String typeName = null;
                Object first = pair.first;
                if (first != null) {
                    TripEvent tripEvent = (TripEvent) first;
                    String address = (String) pair.second;
                    View infoView = LayoutInflater.from(annotation.context).inflate(R.layout.view_info_window, null);
                    TextView titleTextView = (TextView) (infoView.findViewById(R.id.info_window_title_text_view));
                    TextView descriptionTextView = (TextView) (infoView.findViewById(R.id.info_window_description_text_view));
                    // Labels are chosen by enum ordinal, 0 through 3. Any other ordinal leaves
                    // typeName null, and reordering the enum changes which label is shown.
                    switch (tripEvent.getType().ordinal()) {
                        case 0:
                            typeName = annotation.context.getString(R.string.trip_detail_accelerations);
                            break;
                        case 1:
                            typeName = annotation.context.getString(R.string.trip_detail_brakes);
                            break;
                        case 2:
                            typeName = annotation.context.getString(R.string.trip_detail_turns);
                            break;
                        case 3:
                            typeName = annotation.context.getString(R.string.trip_detail_phone);
                            break;
                        default:
                            break;
                    }

                    // Check if times are present before displaying the duration
                    boolean isTimedEvent = tripEvent.getEndedAt() != null && tripEvent.getStartedAt() != null;
                    Context eventContext = annotation.context;

                    // Set title and description of the window
                    titleTextView.setText(eventContext.getString(R.string.info_window_title, typeName,
                            isTimedEvent ? AppHelper.formatDuration(eventContext, tripEvent.getStartedAt(), tripEvent.getEndedAt()) : ""));
                    // Passes the "unknown" string as the fallback for the start date.
                    String eventDate = AppHelper.formatDateOrFallback(annotation.context, tripEvent.getStartedAt(),
                            annotation.context.getString(R.string.device_detail_unknown));
                    // The description combines the address half of the pair with the formatted
                    // date.
                    descriptionTextView.setText(annotation.context.getString(R.string.info_window_description, address, eventDate));

                    // Listens for layout changes of the info view
                    infoView.addOnLayoutChangeListener(new AnnotationLayoutListener(annotation));

                    // Measure and lay out the info view
                    int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    // An UNSPECIFIED spec lets the view take its preferred size. The layout call
                    // then gives it real bounds without a window, which fires the layout listener
                    // added above.
                    infoView.measure(spec, spec);
                    infoView.layout(0, 0, infoView.getMeasuredWidth(), infoView.getMeasuredHeight());
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // When Glide clears the bitmap, the marker is removed from the map.
                TripEventAnnotation.this.remove();
            }
        };

        // Captured here so that needsRebuild compares against the style present at construction
        // until setTripEvent runs.
        markerCollection = ((MapboxStyleManager) mapController).style;
        this.animationDuration = animationDuration;
        this.moveAnimator = null;
        this.animationListener = (animation) -> {
            LatLng2 point =  (LatLng2) animation.getAnimatedValue();
            marker.addPoint(point);
        };
        this.iconResId = iconResId;
    }

    @Override
    public void update(androidx.core.util.Pair<TripEvent, String> data) {
        // A pair whose event is null is ignored entirely, including the currentPosition reset.
        androidx.core.util.Pair<TripEvent, String> dataset = (androidx.core.util.Pair<TripEvent, String>) data;
        if (dataset.first != null) {
            // Order matters: stop any move, record the new event and style, drop the old marker,
            // then load the icon asynchronously.
            if (needsRebuild()) {
                cancelAnimation();
                setTripEvent(dataset);
                remove();
                mapView.asBitmap()
                        .load(Integer.valueOf(iconResId))
                .apply(RequestOptions.overrideOf(markerSize, markerSize))
                .into(iconTarget);
            } else {
                // The path must decode to at least one point, or get(0) throws.
                List<?> points = mapFactory.decodePath(((TripEvent) dataset.first).getPath());
                LatLng2 point = (LatLng2) points.get(0);
                if (!Objects.equals(position, point)) {
                    cancelAnimation();
                    setTripEvent(dataset);
                    // Example: if a move was cut off halfway, cancelAnimation left currentPosition
                    // at the halfway point, so the new move starts there rather than jumping.
                    moveAnimator = ObjectAnimator.ofObject(positionEvaluator, currentPosition, position).setDuration(animationDuration);
                    moveAnimator.setInterpolator(decelerator);
                    moveAnimator.addUpdateListener(animationListener);
                    moveAnimator.start();
                }
            }
            // A fresh copy of the target is taken after the animation starts. cancelAnimation
            // replaces it with the actual point reached if the move is interrupted.
            currentPosition = mapFactory.newLatLng(position.getLatitude(), position.getLongitude());
        }
    }

    public final void cancelAnimation() {
        // Reads the latest frame value before cancelling, so the marker's apparent position is
        // kept.
        if (moveAnimator != null && moveAnimator.isStarted()) {
            currentPosition = (LatLng2) moveAnimator.getAnimatedValue();
            moveAnimator.cancel();
        }
    }

    /**
     * Determines if the marker needs to be rebuilt for this annotation
     * instance, this happens when there is no model or marker yet or the
     * markers of the map changed.
     *
     * @return true if the marker needs to be rebuilt.
     */
    public boolean needsRebuild() {
        // A null model or marker, or a different style object, forces a full rebuild.
        return model == null || marker == null || markerCollection != ((MapboxStyleManager) mapController).style;
    }

    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
        }
    }

    public void setTripEvent(androidx.core.util.Pair<TripEvent, String> tripEvent) {
        // Refreshing the style reference here is what makes later needsRebuild calls see no style
        // change.
        markerCollection = ((MapboxStyleManager) mapController).style;
        model = tripEvent;
        if (tripEvent != null && tripEvent.first != null) {
            List<?> points = mapFactory.decodePath(((TripEvent) tripEvent.first).getPath());
            // position changes only when an event is present. Otherwise the previous position is
            // kept.
            position = (LatLng2) points.get(0);
        }
    }
}
