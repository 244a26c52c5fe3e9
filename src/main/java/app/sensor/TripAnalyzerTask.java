/*
 * Runs post-trip analysis over the stored trips recorded between the TripSummary upload watermark
 * and now, in list order. The actual saving and uploading are handed to queued tasks. For each
 * trip it builds a fresh PostTripAnalyzer that shares this task's Job, may ask the server for a
 * drive classification, and then may look up speed limits. It then submits save or upload tasks to
 * SerialTaskQueue or BackgroundHandlers. A trip whose required network step fails stops the loop,
 * so later trips wait for the next run, and cancelling the Job also ends the loop early.
 */
package app.sensor;

import android.content.Context;
import android.os.Looper;

import app.core.EventUtils;
import app.core.HttpResponse;
import app.sdk.data.LocationSample;
import app.sdk.data.SensorAvailability;
import app.util.SdkUtils;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.DetectorInfo;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripAdditionalInfo;
import com.gallevo.sdk.data.TripTrail;
import com.gallevo.sdk.detection.DataType;
import com.gallevo.sdk.detection.DriveEventType;
import com.gallevo.sdk.detection.PeerRole;
import com.gallevo.sdk.detection.TravelMode;
import com.gallevo.sdk.utilities.Clocks;
import com.gallevo.sdk.utilities.HTTPHelperFunctions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.gallevo.sdk.utilities.GallevoUtil;

public class TripAnalyzerTask implements Runnable {

  public Context context;
  public TripDataStore tripRepository;
  /**
   * The Job is the only cancellation signal. It is checked before each trip, before the DVP
   * request, before the speed-limit request and before every retry.
   */
  public kotlinx.coroutines.Job task;

  public TripAnalyzerTask(Context context, TripDataStore tripRepository, kotlinx.coroutines.Job task) {
    this.context = context;
    this.tripRepository = tripRepository;
    this.task = task;
  }

  @Override
  public void run() {
    GallevoSharedPreferences sharedPref = GallevoSharedPreferences.getInstance(context);
    // Device state is read once, so every trip in this run uses the same networkConnected value
    // even if connectivity changes mid-loop.
    DeviceState deviceState = DeviceState.getState(context, sharedPref.getSdkConfig().upload);

    // One fetcher serves every trip in this run.
    final DvpPredictionFetcher dvpPredictionFetcher = new DvpPredictionFetcher();

    // The window runs from the watermark to now; trips in it that are already analyzed are skipped
    // below rather than filtered out here.
    long startTime = tripRepository.getClientSnapshot().getUploadWatermark(DataType.TripSummary);
    long endTime = Clocks.now();

    List<Trip> tripList = tripRepository.getTrips(startTime, endTime, -1);

    // Process each trip separately. If post trip processing succeeds, move on to the next trip.
    // If fails, break and process the same trip again the next time.
    for (Trip trip : tripList) {
      // Cancellation is checked here only between trips; a trip already in progress relies on the
      // later isCancelled checks.
      if (task.isCancelled()) {
        break;
      }

      if (trip.state == Trip.TripState.ANALYZED) {
        // We have already analyzed the trip
        continue;
      }

      // A new analyzer is made for each trip, and its context, executor and prefs must be set
      // before any branch below reads them.
      PostTripAnalyzer postTripAnalyzer = new PostTripAnalyzer();
      boolean networkConnected = deviceState.networkConnected;
      // The thread checks come before any work because the DVP and speed-limit requests below run
      // synchronously on this thread.
      SdkUtils.assertNotOnLooper(Looper.getMainLooper());
      GallevoUtil.assertNotOnLooper(BackgroundHandlers.getWorkerLooper());
      Context appContext = postTripAnalyzer.context = context.getApplicationContext();
      postTripAnalyzer.executor = task;
      postTripAnalyzer.prefs = SdkPreferences.getInstance(appContext);
      // Stays true in the invalid and over-a-day branches, so those trips never stop the loop.
      boolean tripAnalysisSuccess = true;
      SdkUtils.logVerbose("PostTripAnalyzer", "analyzeTrip", "Post trip analysis for trip: %d", trip.timestamp);

      // Invalid trips are handed to AnalyzeTripTask on the serial queue and count as success here.
      if (!trip.isValid) {
        SerialTaskQueue.Companion.getInstance(context).submit(new AnalyzeTripTask(trip, tripRepository, context));
      } else if (Clocks.now() - trip.timestamp < 86400000L) {
        // Trips younger than one day are analyzed; older ones are only marked as analyzed
        TripDetectionSdkConfig analysisConfig = postTripAnalyzer.prefs.getSdkConfig().tripDetection;
        // DVP classification is needed only for drive trips where production and feature
        // generation are both explicitly TRUE and the first TripAdditionalInfo in the trip window
        // carries DVP features. A missing config leaves it off.
        boolean dvpRequired = false;
        if (analysisConfig != null && analysisConfig.dvpConfig != null) {
          ArrayList additionalInfos =
              tripRepository.fetchDataPoints(TripAdditionalInfo.class, trip.timestamp, trip.timestampEnd, 1);
          if (trip.tripTypeV2 == TravelMode.Drive
              && Boolean.TRUE.equals(analysisConfig.dvpConfig.isProd)
              && Boolean.TRUE.equals(analysisConfig.dvpConfig.enableFeatureGeneration)
              && !additionalInfos.isEmpty()
              && ((TripAdditionalInfo) additionalInfos.get(0)).tripFeaturesForDvp != null) {
            dvpRequired = true;
          }
        }

        // Starts true, so trips that need no DVP go straight to speeding analysis. Only
        // cancellation or a null response sets it false and fails the trip.
        boolean dvpSucceeded = true;
        if (dvpRequired) {
          if (postTripAnalyzer.executor.isCancelled()) {
            dvpSucceeded = false;
          } else {
            JSONObject dvpResponse = null;
            boolean dvpRequestValid = true;
            try {
              dvpResponse = dvpPredictionFetcher.fetchDvpPrediction(postTripAnalyzer.context, tripRepository, trip);
            } catch (IllegalArgumentException e) {
              // The trip cannot be classified; the rest of the analysis still runs
              dvpRequestValid = false;
            }
            if (dvpRequestValid) {
              // A null response fails the trip, so it is analyzed again on the next run.
              if (dvpResponse == null) {
                dvpSucceeded = false;
              } else {
                try {
                  // The travel mode is overwritten and the trip queued before model_id is read. A
                  // response without model_id therefore still updates the trip but queues no
                  // DetectorInfo.
                  trip.tripTypeV2 = TravelMode.fromCode(dvpResponse.getInt("dvp_classification"));
                  tripRepository.queueDataPoint(trip);
                  String modelId = dvpResponse.getString("model_id");
                  long timestamp = trip.timestamp;
                  // The DetectorInfo records which server model produced the classification, keyed
                  // by the trip's start timestamp.
                  DetectorInfo info = new DetectorInfo(cdetectorlibJNI.s609cb12(), timestamp, true);
                  info.modelEnvironment = PeerRole.Server;
                  info.modelId = modelId;
                  tripRepository.queueDataPoint(info);
                } catch (JSONException e) {
                  // A malformed response is only logged and leaves dvpSucceeded true, so analysis
                  // continues.
                  SdkUtils.logVerbose("PostTripAnalyzer", "processDvpResponse", "JsonException: " + e.getMessage());
                }
              }
            }
          }
        }

        if (dvpSucceeded) {
          // Configuration is read here from GallevoSharedPreferences, separately from the
          // SdkPreferences instance held by the analyzer.
          SdkConfig sdkConfig = GallevoSharedPreferences.getInstance(postTripAnalyzer.context).getSdkConfig();
          SensorAvailability sensorAvailability = SensorAvailability.detect(postTripAnalyzer.context);
          DriveEventType overSpeeding = DriveEventType.OverSpeeding;
          boolean overSpeedingConfigured = false;
          // This first scan only asks whether any OverSpeeding detector is configured; the blocked
          // check comes later, after the GPS and trail checks.
          for (EnabledEventDetector eventConfig : GallevoUtil.getEventConfigs(sdkConfig)) {
            if (eventConfig.eventType == overSpeeding) {
              overSpeedingConfigured = true;
              break;
            }
          }

          boolean speedingAnalysisDone = false;
          // Without an OverSpeeding detector or without GPS, the trip skips the speed lookup and
          // goes to TripSaveCall.
          if (overSpeedingConfigured && sensorAvailability.isAvailable("gps")) {
            SdkUtils.logVerbose("PostTripAnalyzer", "detectSpeedingEvents",
                "Performing speeding detection for trip: %d", trip.timestamp);
            // An empty trail sends the trip to TripUploadTask instead of a speed-limit request.
            List<TripTrail> tripTrail = SdkUtils.getTripTrail(tripRepository, trip.timestamp, trip.timestampEnd);
            if (!tripTrail.isEmpty()) {
              boolean speedLimitEnabled = false;
              // The speed lookup needs an OverSpeeding detector that EventUtils does not report as
              // blocked. If every such detector is blocked, the trip goes to TripSaveCall.
              for (EnabledEventDetector eventConfig : GallevoUtil.getEventConfigs(sdkConfig)) {
                if (eventConfig.eventType == DriveEventType.OverSpeeding
                    && !EventUtils.isDetectorBlocked(postTripAnalyzer.context, eventConfig.eventDetectorId)) {
                  speedLimitEnabled = true;
                  break;
                }
              }

              if (speedLimitEnabled) {
                // If the Job is cancelled here, no task is submitted and the trip fails.
                if (!postTripAnalyzer.executor.isCancelled()) {
                  // Stays null when the device was offline, when every attempt failed or when
                  // building the JSON threw, and that fails the trip and stops the loop.
                  byte[] speedLimitData = null;
                  if (networkConnected) {
                    Context requestContext = postTripAnalyzer.context;
                    kotlinx.coroutines.Job requestTask = postTripAnalyzer.executor;
                    GallevoSharedPreferences requestPrefs = GallevoSharedPreferences.getInstance(requestContext);
                    String sdkKey = requestPrefs.getGallevoConfiguration().sdkKey;
                    try {
                      JSONObject request = new JSONObject();
                      // The request carries the trip start, the driver id, query points derived
                      // from the trail, and the full trail as JSON.
                      request.put("timestamp", trip.timestamp);
                      request.put("driver_id", requestPrefs.getDriverId());
                      List<LocationSample> queryPoints = SdkUtils.getSpeedLimitQueryPoints(
                          tripRepository, trip.timestamp, trip.timestampEnd, tripTrail);
                      JSONArray queryPointsJson = new JSONArray();
                      for (LocationSample queryPoint : queryPoints) {
                        queryPointsJson.put(queryPoint.toJson());
                      }
                      request.put("speed_limit_query_points", queryPointsJson);
                      JSONArray trailJson = new JSONArray();
                      for (TripTrail trail : tripTrail) {
                        trailJson.put(trail.toJson());
                      }
                      request.put("trail", trailJson);
                      // Up to three attempts; 204 means there is no speed limit data
                      int attempt = 0;
                      // Any status other than 200 or 204 counts as a failed attempt and is retried
                      // at once with no delay.
                      while (attempt < 3 && !requestTask.isCancelled()) {
                        HttpResponse response = HTTPHelperFunctions.post("speedLimit", requestContext,
                            "/v2/posted_speed_limit", request, sdkKey);
                        if (response.statusCode == 200) {
                          speedLimitData = response.body;
                          break;
                        }
                        if (response.statusCode == 204) {
                          // An empty array rather than null lets a no-data answer still count as a
                          // finished speeding step.
                          speedLimitData = new byte[0];
                          break;
                        }
                        attempt++;
                      }
                    } catch (JSONException e) {
                      SdkUtils.logError("SpeedLimitFetcher", "getSpeedLimits", "getSpeedLimit error:" + e.getMessage());
                    }
                  }
                  if (speedLimitData != null) {
                    SdkUtils.logVerbose("PostTripAnalyzer", "detectSpeedingEvents",
                        "Data fetched for speed limit query points");
                    // The fetched bytes go to TripUploadTask2 on the background handler rather
                    // than to the serial queue.
                    BackgroundHandlers.post(postTripAnalyzer.context,
                        new TripUploadTask2(postTripAnalyzer, speedLimitData, tripRepository, trip));
                    speedingAnalysisDone = true;
                  }
                }
              } else {
                SdkUtils.logVerbose("PostTripAnalyzer", "detectSpeedingEvents",
                    "Posted speed limit is not enabled in sdk config");
                SerialTaskQueue.Companion.getInstance(postTripAnalyzer.context)
                    .submit(new TripSaveCall(postTripAnalyzer, tripRepository, trip));
                speedingAnalysisDone = true;
              }
            } else {
              SdkUtils.logVerbose("PostTripAnalyzer", "detectSpeedingEvents", "No trip trail point found");
              SerialTaskQueue.Companion.getInstance(postTripAnalyzer.context)
                  .submit(new TripUploadTask(postTripAnalyzer, tripRepository, trip));
              speedingAnalysisDone = true;
            }
          } else {
            SdkUtils.logVerbose("PostTripAnalyzer", "detectSpeedingEvents",
                "Overspeeding is not enabled in event detection sdk config");
            SerialTaskQueue.Companion.getInstance(postTripAnalyzer.context)
                .submit(new TripSaveCall(postTripAnalyzer, tripRepository, trip));
            speedingAnalysisDone = true;
          }

          // On success, SaveTripTask is queued after whichever serial task the speeding step
          // submitted.
          if (speedingAnalysisDone) {
            SerialTaskQueue.Companion.getInstance(context)
                .submit(new SaveTripTask(postTripAnalyzer, tripRepository, trip));
            tripAnalysisSuccess = true;
          } else {
            tripAnalysisSuccess = false;
          }
        } else {
          tripAnalysisSuccess = false;
        }
      } else {
        // Reached when the trip began at least 86400000 ms ago. For example, a trip from 30 hours
        // ago is 108000000 ms old, so it is only marked analyzed, with no DVP or speeding work.
        SdkUtils.logVerbose("PostTripAnalyzer", "analyzeTrip", "Marking the trip as analyzed because of timeout");
        SerialTaskQueue.Companion.getInstance(context)
            .submit(new DetectorTask(postTripAnalyzer, trip, tripRepository));
      }

      // A failure ends the whole run so later trips are not analyzed ahead of this one; the same
      // trip comes up again on the next run.
      if (!tripAnalysisSuccess) {
        SdkUtils.logVerbose("TripAnalyzerTask", "analyzeTrips", "Post trip analysis failed for trip: %d", trip.timestamp);
        break;
      } else {
        SdkUtils.logVerbose("TripAnalyzerTask", "analyzeTrips", "Post trip analysis succeeded for trip: %d", trip.timestamp);
      }
    }
  }
}
