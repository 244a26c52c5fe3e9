/*
 * Shows a device's most recent trip as a card inside a host activity: a static map image of the
 * route, start and end times, and an animated score ring. On create it reads the device id from
 * the intent and binds its views. On resume it asks the trip loader for one trip and fills the
 * card, and on destroy it acts on the shared disposables. The loaded trip is kept in a field so
 * that showTripMap can redraw the map after a style change, and so that the binding's click
 * handlers can pass it on.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.resources2.ColorResources;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.resources2.StyleResources;
import app.family.animation.CircleAnimation;
import app.devices.FirstTripMapper;
import app.devices.TripHistoryLoader;
import app.di.factory.AppHelper;
import app.family.ui.history.DistanceFormatter;
import app.util.GallevoUtil;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MapStyle;
import lib.location.map.provider.StaticMapUrlBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dallenia.safepath.family.core.components.CircleStrokeView;
import com.dallenia.safepath.family.core.data.model.notification.Trip;

import io.reactivex.disposables.CompositeDisposable;

public class TripsViewContainer implements LifecycleObserver, MapApi.StyleListener {

  public AppCompatActivity activity;
  public AnalyticsTracker mapUrlBuilderProvider;
  public RequestManager requestManager;
  public String deviceUdid;
  /**
   * Null until a trip has loaded; showTripMap returns early while it is null, and the details
   * click passes whatever it holds.
   */
  public Trip trip;
  @BindView(ResourceIds2.trips_container)
  public View tripsContainer;
  @BindView(ResourceIds2.map_image_view)
  public ImageView mapImageView;
  @BindView(ResourceIds2.start_time_text_view)
  public TextView startTextView;
  @BindView(ResourceIds2.end_time_text_view)
  public TextView endTextView;
  @BindView(ResourceIds2.score_progress_text_view)
  public TextView scoreTextView;
  @BindView(ResourceIds2.score_circle_view)
  public CircleStrokeView scoreCircleStrokeView;
  public TripHistoryLoader tripRepository;
  /**
   * Gathers the subscription made on each resume, so onDestroy can act on all of them through one
   * object.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  public TripsViewContainer(AppCompatActivity activity, RequestManager requestManager,
                            AnalyticsTracker mapUrlBuilderProvider,
                            TripHistoryLoader tripRepository) {
    this.activity = activity;
    this.requestManager = requestManager;
    this.mapUrlBuilderProvider = mapUrlBuilderProvider;
    this.tripRepository = tripRepository;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    u.a.a.d.a("onCreate", new Object[0]);
    // Must be set before onResume runs, because loadTrips receives this id; it is null when the
    // intent has no such extra.
    deviceUdid = activity.getIntent().getStringExtra("EXTRA_DEVICE_UDID");
    // Binding on create means the annotated view fields are set before any callback from onResume
    // touches them.
    ButterKnife.bind(this, activity);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    u.a.a.d.a("onDestroy", new Object[0]);
    disposables.dispose();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    u.a.a.d.a("onPause", new Object[0]);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    u.a.a.d.a("onResume", new Object[0]);
    // Requests one trip (last argument 1) for this device and passes the result through
    // FirstTripMapper. The first lambda takes a loaded trip, the second an error, and the third
    // takes no value. Only the first changes the views, so with no trip the container keeps
    // whatever visibility the layout gave it.
    disposables.add(tripRepository.loadTrips(deviceUdid, null, 1)
        .flatMap(FirstTripMapper.INSTANCE)
        .subscribe(loadedTrip -> {
          tripsContainer.setVisibility(View.VISIBLE);
          // Stored before showTripMap is called, because that method reads this field rather than
          // taking the trip as an argument.
          trip = loadedTrip;
          showTripMap();

          // Both times are formatted with the device_detail_unknown string passed as the fallback
          // text.
          startTextView.setText(AppHelper.formatDateOrFallback(startTextView.getContext(), trip.getStartedAt(),
              activity.getString(ResourceIds3.device_detail_unknown)));
          endTextView.setText(AppHelper.formatDateOrFallback(endTextView.getContext(), trip.getEndedAt(),
              activity.getString(ResourceIds3.device_detail_unknown)));

          // A null score counts as 0, and rounding gives the whole percentage shown: 87.5 becomes
          // 88 and 87.4 becomes 87.
          Double scoreD = trip.getScore() == null ? 0d : trip.getScore();
          int score = (int) Math.round(scoreD);
          scoreTextView.setText(activity.getString(ResourceIds3.percentage, score));

          Double finalScoreD = trip.getScore() == null ? 0d : trip.getScore();
          // The ring gets the unrounded score, a duration of 1000, the color
          // DistanceFormatter.getScoreColor picks for that score, and a pair of two text styles.
          CircleAnimation circleAnimation = new CircleAnimation(scoreCircleStrokeView, scoreTextView, 1000, DistanceFormatter.getScoreColor(finalScoreD), new Pair<>(StyleResources.SafePath_Text_Title_ColorC, StyleResources.SafePath_Text_Caption_ColorD), finalScoreD.floatValue());
          circleAnimation.circleStrokeView.startAnimation(circleAnimation);
          circleAnimation.valueAnimator.start();
        }, error -> {
          u.a.a.d.b(error);
          u.a.a.d.a("Price plan doesn't have drive enabled or failed to get trip.", new Object[0]);
        }, () -> u.a.a.d.a("No trips to be shown.", new Object[0])
        ));
  }

  @Override
  public void onStyleChange(MapStyle mapStyle) {
    // A style change redraws only the map image; the times and the score are left as they are.
    showTripMap();
  }

  public final void showTripMap() {
    // Covers style changes that arrive before any trip has loaded.
    if (trip == null) {
      u.a.a.d.c("No trip is available to show", new Object[0]);
      return;
    }

    Location start = trip.getStartLocation();
    Location end = trip.getEndLocation();

    //noinspection ConstantConditions
    mapImageView.getLayoutParams().height = (int) GallevoUtil.dpToPx(mapImageView.getContext(), 115);

    StaticMapUrlBuilder urlBuilder = mapUrlBuilderProvider.newStaticMapUrlBuilder();
    // The width comes from the system display metrics minus 32 dp in pixels. For example, on a
    // 1080 px wide screen where 32 dp converts to 96 px, the width is 984.
    int maxWidth = Resources.getSystem().getDisplayMetrics().widthPixels - (int) GallevoUtil.dpToPx(mapImageView.getContext(), 32);
    int maxHeight = (int) GallevoUtil.dpToPx(tripsContainer.getContext(), 115);

    urlBuilder.setSize(maxWidth, maxHeight);
    // Each end of the trip gets one marker from its location. Both locations are read without a
    // null check, so any trip that reaches this point must have both.
    urlBuilder.addMarker(start.getLatitude(), start.getLongitude(), tripRepository.getMapStyleLabel(mapUrlBuilderProvider.getDefaultStyle()));
    urlBuilder.addMarker(end.getLatitude(), end.getLongitude(), tripRepository.getMapStyleUrl(mapUrlBuilderProvider.getDefaultStyle()));
    // The route is drawn from trip.getPath() in color N, with a line width of 3 dp rounded to
    // whole pixels.
    urlBuilder.addPolyline(trip.getPath(), ColorResources.N, Math.round(GallevoUtil.dpToPx(activity, 3)));
    String mapUrl = urlBuilder.buildUrl();

    RequestBuilder<Drawable> request = requestManager
        .load(mapUrl);
    // Corners are rounded by 4 dp in pixels as a bitmap transform before the image is set on
    // mapImageView.
    request.apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.round(GallevoUtil.dpToPx(activity, 4)))))
        .into(mapImageView);
  }
}
