/*
 * Runs when a GIS grid fetch finishes and passes the grid to the transit detector held in a
 * TripBuffer. On success with transit enabled and grid data present, it creates the detector if
 * needed, loads the grid and replays the GPS points buffered during the fetch. Otherwise it passes
 * this listener's single GPS point to the buffer's handler. On failure it only removes the grid
 * from the pending locations.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.cpp.JDataSource;
import com.gallevo.sdk.data.BaseGrid;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.manager.DetectionConfig;

import app.sensor.TripBuffer;
import app.util.SdkUtil;

public class GisDataListener implements BaseGrid.FetchCallback {

  public final TripBuffer detectorState;
  public final GisGrid tripState;
  public final HighFreqGps gps;

  public GisDataListener(TripBuffer detectorState, GisGrid tripState, HighFreqGps gps) {
    this.detectorState = detectorState;
    this.tripState = tripState;
    this.gps = gps;
  }

  /**
   * On success feeds the fetched grid to the transit detector, otherwise drops
   * the grid from the pending set.
   */
  @Override
  public void onFetchComplete(boolean success) {
    if (success) {
      if (detectorState.transitEnabled && tripState.data != null) {
        // The detector is created only on the first successful fetch for this buffer and reused
        // afterwards.
        if (detectorState.detector == null) {
          detectorState.dataSource = new JDataSource(detectorState.context);
          detectorState.detector = DetectionConfig.create(detectorState.context,
              detectorState.sdkConfig, detectorState.detectorListener);
          detectorState.detector.setDataSource(detectorState.dataSource);
          detectorState.detector.start(detectorState.sessionId, DetectorMode.Auto, null, false, false, false);
          SdkUtil.logVerbose("TransitDetector", "onGridFetch", "Transit detector started");
        }
        // The detector is reset, then the grid is loaded, then the buffered points are replayed,
        // so each replayed point is processed with the new grid present.
        detectorState.detector.reset();
        detectorState.detector.addGisData(tripState.data);
        SdkUtil.logVerbose("TransitDetector", "onGridFetch",
            "Gis data added to transit detector: " + tripState);
        for (HighFreqGps bufferedGps : detectorState.gpsBuffer.getPoints()) {
          detectorState.detector.processGps(bufferedGps);
        }
      } else {
        SdkUtil.logVerbose("TransitDetector", "onGridFetch",
            "Either transit is disabled or Gis data not added to transit detector for: " + tripState);
        detectorState.handleGps(gps);
      }
      // The GPS buffer is cleared on every successful fetch, whether or not its points were
      // replayed.
      detectorState.gpsBuffer.clear();
    } else {
      detectorState.pendingLocations.remove(tripState);
    }
  }
}
