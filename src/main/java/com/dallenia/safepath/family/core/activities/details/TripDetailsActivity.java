/*
 * Shows one trip's details from a Trip parcelable in the intent. It fills text views with times,
 * duration, driving-event counts, top speed and distance, animates a score circle, and resolves
 * start and end place names asynchronously. It also adds a map fragment. When the map is ready it
 * draws the decoded path, then the start and end markers, then fits the view to them, and
 * separately draws the trip's non-waypoint events. All async work sits in one CompositeDisposable
 * disposed in onDestroy.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.animation.ValueAnimator;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import lib.location.map.provider.MapApi;
import lib.location.map.provider.AnalyticsTracker;
import com.app.safety.family.core.R;
import app.family.animation.CircleAnimation;
import app.family.ui.history.DistanceFormatter;
import app.family.ui.history.ToolbarBuilder;
import app.map.annotation.AnnotationManager;
import app.map.annotation.LocationAnnotationManager;
import app.map.annotation.TripAnnotationManager;
import app.setup.PermissionStatusActivity;
import app.devices.DeviceConfigController;
import app.devices.ErrorLogConsumerDevices;
import app.devices.LocationNameResolver;
import app.devices.NonWaypointPredicate;
import com.app.safety.family.core.util.helpers.UiUtils;
import com.dallenia.safepath.family.core.components.CircleStrokeView;
import com.dallenia.safepath.family.core.data.model.notification.Trip;
import com.dallenia.safepath.family.core.data.model.notification.TripEvent;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class TripDetailsActivity extends PermissionStatusActivity implements MapApi.MapReadyListener {

    @BindView(R.id.start_time_text_view)
    public TextView startTimeTextView;
    @BindView(R.id.start_location_text_view)
    public TextView startLocationTextView;
    @BindView(R.id.phone_usage_text_view)
    public TextView phoneUsageTextView;
    @BindView(R.id.hard_accelerations_text_view)
    public TextView hardAccelerationTextView;
    @BindView(R.id.hard_brakes_text_view)
    public TextView hardBrakesTextView;
    @BindView(R.id.hard_turns_text_view)
    public TextView hardTurnsTextView;
    @BindView(R.id.high_speed_text_view)
    public TextView highSpeedTextView;
    @BindView(R.id.end_time_text_view)
    public TextView endTimeTextView;
    @BindView(R.id.end_location_text_view)
    public TextView endLocationTextView;
    @BindView(R.id.distance_text_view)
    public TextView distanceTexView;
    @BindView(R.id.duration_text_view)
    public TextView durationTexView;
    @BindView(R.id.score_progress_bar)
    public CircleStrokeView scoreCircleStrokeView;
    @BindView(R.id.score_progress_text_view)
    public TextView scoreTextView;

    @Inject
    public AnalyticsTracker mapHelper;
    @Inject
    public AppCompatActivity activity;
    @Inject
    public DeviceConfigController mapPresenter;
    @Inject
    public LocationNameResolver tripLocationResolver;

    public Trip trip;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate so injected fields are available to anything the
        // base class runs during creation.
        getComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("EXTRA_TRIP")) {
            // The trip arrives as a Parcelable under "EXTRA_TRIP".
            trip = getIntent().getParcelableExtra("EXTRA_TRIP");
        }
        // The fragment goes into the R.id.map container and loadMapFragment registers this
        // activity, so onMapReady fires later once the map is ready.
        Fragment mapFragment = mapHelper.newSupportMapFragment(true, false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.map, mapFragment, null);
        fragmentTransaction.commit();
        mapHelper.loadMapFragment(this, mapFragment);

        // A null score is treated as 0 for both the colour choice and the animation target.
        Double score = trip.getScore();
        if (score == null) {
            score = 0.0;
        }
        Pair<Integer, Integer> colorRes = DistanceFormatter.getScoreColor(score);
        CircleAnimation circleAnimation = new CircleAnimation(
                scoreCircleStrokeView,
                scoreTextView,
                1000L,
                colorRes,
                new Pair<>(R.style.SafePath_Text_Title_ColorC, R.style.SafePath_Text_Caption_ColorD),
                score.floatValue());
        // Both the stroke view animation and the animation's ValueAnimator are started.
        circleAnimation.circleStrokeView.startAnimation(circleAnimation);
        ValueAnimator valueAnimator = circleAnimation.valueAnimator;
        valueAnimator.start();

        // The label text uses the same null-to-zero rule and rounds to the nearest whole number,
        // e.g. 87.6 shows as 88 through the percentage string.
        Double displayedScore = trip.getScore();
        if (displayedScore == null) {
            displayedScore = 0.0;
        }
        durationTexView.setText(UiUtils.formatDuration(this, trip.getStartedAt(), trip.getEndedAt()));
        scoreTextView.setText(activity.getString(R.string.percentage, (int) Math.round(displayedScore.doubleValue())));
        // Missing start or end times fall back to the "unknown" string.
        startTimeTextView.setText(UiUtils.formatDateOrFallback(startTimeTextView.getContext(), trip.getStartedAt(), activity.getString(R.string.device_detail_unknown)));
        endTimeTextView.setText(UiUtils.formatDateOrFallback(endTimeTextView.getContext(), trip.getEndedAt(), activity.getString(R.string.device_detail_unknown)));
        phoneUsageTextView.setText(String.valueOf(trip.getPhoneUsages()));
        hardAccelerationTextView.setText(String.valueOf(trip.getHardAccelerations()));
        hardBrakesTextView.setText(String.valueOf(trip.getHardBrakes()));
        hardTurnsTextView.setText(String.valueOf(trip.getHardTurns()));
        // No observeOn is applied here, so the views update on whichever thread resolveName emits
        // on. On error the label becomes INVISIBLE, which keeps its layout space.
        disposables.add(tripLocationResolver.resolveName(trip.getStartLocation())
                .subscribe(startLocationTextView::setText,
                        error -> startLocationTextView.setVisibility(View.INVISIBLE)));
        disposables.add(tripLocationResolver.resolveName(trip.getEndLocation())
                .subscribe(endLocationTextView::setText,
                        error -> endLocationTextView.setVisibility(View.INVISIBLE)));
        // A null top speed is shown as a speed of 0.
        Double maxSpeed = trip.getMaxSpeedKmph();
        if (maxSpeed == null) {
            maxSpeed = 0.0;
        }
        highSpeedTextView.setText(DistanceFormatter.formatSpeed(this, maxSpeed.doubleValue()));
        distanceTexView.setText(DistanceFormatter.formatDistance(this, trip.getDistance()));
    }

    @Override
    public void initViews() {
        // Sets the toolbar title and enables up navigation.
        ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
        toolbarBuilder.title = getString(R.string.trip_detail_toolbar);
        toolbarBuilder.homeUpEnabled = true;
        toolbarBuilder.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending place-name lookups and the event filtering started in
        // onMapReady.
        disposables.dispose();
    }

    @Override
    public void onMapReady(MapApi map) {
        Timber.d("onMapReady");
        // The map is handed to the presenter before any drawing, since every annotation manager
        // below draws through it.
        mapPresenter.setCallback(map);
        String path = trip.getPath();
        // once the path is drawn, mark the start and end locations and fit them on screen
        AnnotationManager.OnCompleteListener onPathDrawn = () -> {
            Location startLocation = trip.getStartLocation();
            Location endLocation = trip.getEndLocation();
            // Pads the markers' bounds by the marker size so start and end markers at the edges
            // stay fully visible.
            AnnotationManager.OnCompleteListener onLocationsDrawn = () -> mapPresenter.setBoundsPadding(
                    mapPresenter.locationAnnotations.bounds,
                    mapPresenter.context.getResources().getDimensionPixelSize(R.dimen.start_end_marker_size));
            LocationAnnotationManager locationAnnotations = mapPresenter.locationAnnotations;
            ArrayList<Location> locations = new ArrayList<>();
            locations.add(startLocation);
            locations.add(endLocation);
            // Markers animate over 500 ms. The locations list is stored on the manager and also
            // passed to draw.
            locationAnnotations.animationDuration = 500;
            locationAnnotations.locations = locations;
            locationAnnotations.draw(locations, null, onLocationsDrawn);
        };
        // The encoded path string is decoded into points. Drawing it first means the markers
        // appear only after the path completes.
        ArrayList pathPoints = new ArrayList<>(mapPresenter.pathDecoder.decodePath(path));
        mapPresenter.pathAnnotations.draw(pathPoints, null, onPathDrawn);
        List<TripEvent> events = trip.getEvents();
        // Waypoint events are filtered out on the computation scheduler and the list is delivered
        // on the UI scheduler. Event drawing runs independently of the path and marker sequence.
        Single<List<TripEvent>> tripEvents = Flowable.fromIterable(events)
                .filter(NonWaypointPredicate.INSTANCE)
                .toList()
                .subscribeOn(tripLocationResolver.schedulerProvider.computation())
                .observeOn(tripLocationResolver.schedulerProvider.ui());
        disposables.add(tripEvents
                .subscribe(filteredEvents -> {
                            TripAnnotationManager eventAnnotations = mapPresenter.eventAnnotations;
                            eventAnnotations.animationDuration = 500;
                            // Errors go to ErrorLogConsumerDevices.INSTANCE, and no events are
                            // drawn in that case.
                            eventAnnotations.draw(filteredEvents, null, null);
                        },
                        ErrorLogConsumerDevices.INSTANCE));

    }
}
