/*
 * Collects SDK metrics by routing local broadcasts to a fixed list of generators and saving each
 * generator's snapshot as a debug item. The constructor builds the generators, seeds the stored
 * metric timestamp if unset, and registers for the union of all generators' action names. Each
 * event first checks whether more than a day has passed since the stored timestamp and flushes
 * every generator if so, then hands the intent to every generator. After unregister the enabled
 * flag makes onEvent return at once.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.gallevo.sdk.utilities.Clocks;

import app.collision.DiagnosticsRecorder;
import app.sensor.DataSource;
import app.sensor.DebugDataStore;
import app.sensor.LocalBroadcastHelper;
import app.sensor.ReceiverRegistration;
import app.sensor.SdkPreferences;
import app.sensor.TripDataStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receiver acting as a container for all metric generators
 * enabled for the SDK.
 */
public class MetricsCollector extends ReceiverRegistration {

  /**
   * 24 hours in milliseconds (86,400,000); a flush needs strictly more than this to have elapsed.
   */
  private static final long FLUSH_INTERVAL_MS = 1000 * 60 * 60 * 24;
  public final Context context;
  public final TripDataStore eventSink;
  public final SdkPreferences preferences;
  /**
   * Built once by createGenerators; its order fixes the order of flushing and of intent delivery.
   */
  public List<DataSource> generators;
  public boolean enabled = true;

  /**
   * Instantiate all data generators and register a receiver with
   * each generator's broadcasted Intents.
   *
   * @param context The application context.
   */
  public MetricsCollector(Context context, TripDataStore eventSink) {
    this.context = context;
    this.eventSink = eventSink;

    preferences = SdkPreferences.getInstance(context);
    // -1 marks an unset timestamp; seeding it here starts the first reporting period at
    // construction.
    if (preferences.getSdkMetricTimestamp() == -1) {
      preferences.setSdkMetricTimestamp(Clocks.now());
    }

    generators = createGenerators(context, eventSink);

    // Build intent filter and register for each generator's broadcasted actions
    IntentFilter intentFilter = new IntentFilter();
    for (DataSource generator : generators) {
      for (String name : generator.getNames()) {
        intentFilter.addAction(name);
      }
    }
    register(LocalBroadcastHelper.getInstance(context), intentFilter);
  }

  /**
   * Unregister this receiver from the intent manager.
   */
  public void unregister() {
    unregister(LocalBroadcastHelper.getInstance(context));
    enabled = false;
  }

  @Override
  public void onEvent(Context context, Intent intent) {
    if (!enabled) return;
    long now = Clocks.now();
    long lastMetricTimestamp = preferences.getSdkMetricTimestamp();
    // Treats an unset stored timestamp as the constructor does, so it starts a new period instead
    // of triggering a flush.
    if (lastMetricTimestamp == -1) {
      preferences.setSdkMetricTimestamp(now);
      lastMetricTimestamp = now;
    }
    if (now - lastMetricTimestamp > FLUSH_INTERVAL_MS) {
      for (DataSource generator : generators) {
        // A null snapshot skips that generator; the network generator's toJson also resets its
        // stored metrics, so each period reports only data gathered since the last flush.
        JSONObject json = generator.toJson();
        if (json != null) {
          MetricType metricType = generator.getData();
          JSONObject metadata = DiagnosticsRecorder.createMetadata(preferences, lastMetricTimestamp, now);
          try {
            metadata.put("metricType", metricType.code);
          } catch (JSONException e) {
            // ignore.
          }
          DebugDataStore.DebugItem debugItem = new DebugDataStore.DebugItem("SdkMetric", metadata, json);
          eventSink.debugStore.save(debugItem);
        }
      }
      // Written once after all generators, so the next period starts at this event's time.
      preferences.setSdkMetricTimestamp(now);
    }
    // Delivered after any flush, so this event counts toward the new period; every generator
    // receives every intent and, like the network generator, filters by action itself.
    for (DataSource generator : generators) {
      generator.handleIntent(intent);
    }
  }

  /**
   * Clear the internal data sources of all data.
   */
  public static void clearAll(Context context) {
    // Fresh generators are built with a null sink and start is called on each; for the network
    // generator, start deletes its metric file.
    for (DataSource generator : createGenerators(context, null)) {
      generator.start();
    }
  }

  /**
   * Returns a new list of thirteen generators on each call; only the trip data generator is given
   * the sink.
   */
  public static List<DataSource> createGenerators(Context context, TripDataStore eventSink) {
    List<DataSource> generators = new ArrayList<>();
    generators.add(new NetworkMetricGenerator(context));
    generators.add(new InDetectionStateMetricGenerator(context));
    generators.add(new GpsUsageMetricGenerator(context));
    generators.add(new CpuMetricGenerator(context));
    generators.add(new TripDataMetricGenerator(eventSink));
    generators.add(new JobSchedulerMetricGenerator(context));
    generators.add(new TransitionMetricGenerator(context));
    generators.add(new DriveResumeMetricGenerator(context));
    generators.add(new DiskUsageMetricGenerator(context));
    generators.add(new PlayApiClientSuspendedMetric(context));
    generators.add(new PublicApiMetric(context));
    generators.add(new CollisionCallbackLatencyGenerator(context));
    generators.add(new GeofenceBreachMetricGenerator(context));
    return generators;
  }

}
