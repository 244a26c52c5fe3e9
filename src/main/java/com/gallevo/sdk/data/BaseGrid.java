/*
 * Models a map grid cell keyed by the floor of a GPS latitude and longitude, and loads its byte
 * payload either from a cache store or by downloading it. loadGrid first asks the cache for this
 * cell; on a hit it copies the cached bytes and reports success at once. Otherwise it hands a
 * callback to the time source that downloads the data, then stores or evicts the cell and posts
 * the result back through a background handler. Subclasses supply the URL, temp file prefix,
 * request headers and a fallback blob used when the server answers 400. Equality and hashing use
 * only the two cell coordinates, so grids for the same cell are equal whatever their data or
 * times.
 */
package com.gallevo.sdk.data;

import android.content.Context;

import com.gallevo.sdk.utilities.Clocks;
import com.gallevo.sdk.utilities.HTTPHelperFunctions;

import app.core.HttpResponse;
import app.collision.TimeSource;
import app.sdk.data.BooleanNotifier;
import app.sensor.BackgroundHandlers;
import app.sensor.BaseGridDataStore;
import app.sensor.ValueCallback;
import com.gallevo.sdk.utilities.GallevoUtil;

import kotlinx.coroutines.Job;

import java.net.HttpURLConnection;

import okhttp3.Headers;

/**
 * This is a generic class for grids
 */
public abstract class BaseGrid {
  /**
   * Receives the outcome of loadGrid: true for a cache hit or a download that got 200 or 400,
   * false otherwise.
   */
  public interface FetchCallback {
    void onFetchComplete(boolean success);
  }

  public final long gridLatitude;
  public final long gridLongitude;
  public long fetchedTime;
  public long createdTime;

  public BaseGrid(GPS gps) {
    // Math.floor rounds toward negative infinity, so latitude -33.2 gives cell -34 and 33.7 gives
    // 33, where a plain cast would give -33 for the first.
    gridLatitude = (long) Math.floor(gps.latitude);
    gridLongitude = (long) Math.floor(gps.longitude);
  }

  /**
   * Payload bytes; stays null until loaded, and is reset to null when a downloaded grid cannot be
   * cached.
   */
  public byte[] data;

  public BaseGrid(long gridLatitude, long gridLongitude, long fetchedTime, byte[] data) {
    this.gridLatitude = gridLatitude;
    this.gridLongitude = gridLongitude;
    this.fetchedTime = fetchedTime;
    // fetchedTime comes from the caller while createdTime is always now, so the two can differ for
    // grids built this way.
    this.createdTime = Clocks.now();
    this.data = data;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    BaseGrid baseGrid = (BaseGrid) o;

    if (gridLatitude != baseGrid.gridLatitude) {
      return false;
    }
    if (gridLongitude != baseGrid.gridLongitude) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Folds each 64-bit coordinate into 32 bits by XORing its high and low halves before the usual
    // 31 multiplier.
    int result = (int) (gridLatitude ^ (gridLatitude >>> 32));
    result = 31 * result + (int) (gridLongitude ^ (gridLongitude >>> 32));
    return result;
  }

  public void loadGrid(final Context context,
                       final BaseGridDataStore cache,
                       final TimeSource timeSource,
                       final String appID,
                       final FetchCallback callback) {
    // A hit returns before the main-thread check and calls the callback directly on the caller's
    // thread.
    BaseGrid cachedGrid = cache.touchPoint(this);
    if (cachedGrid != null) {
      this.data = cachedGrid.data;
      callback.onFetchComplete(true);
      return;
    }

    GallevoUtil.checkOnMainThread();
    final Context applicationContext = context.getApplicationContext();
    ValueCallback<Job> timeCallback = new ValueCallback<Job>() {
      @Override
      public void accept(Job t) {
        final boolean fetchSuccessful = fetchGisDataFor(BaseGrid.this, context, appID);
        if (fetchSuccessful) {
          GallevoUtil.logVerbose("BaseGrid$1",
            "run",
            "Data fetched for grid " + BaseGrid.this);
          // If the insert fails the data is cleared, yet fetchSuccessful stays true, so the
          // callback still receives success.
          if (!cache.insertPoint(BaseGrid.this)) {
            // data that could not be cached is dropped
            GallevoUtil.logVerbose("BaseGrid$1",
              "run",
              "Error saving grid data. Ignoring");
            data = null;
          }
        } else {
          // A failed fetch removes any stored rows for this cell by its latitude and longitude
          // key.
          cache.deletePoints("gridLat = ? AND gridLong = ?", BaseGridDataStore.gridKeyArgs(BaseGrid.this));
          GallevoUtil.logVerbose("BaseGrid$1",
            "run",
            "Data fetch unsuccessful for grid " + BaseGrid.this);
        }

        // Both branches report through a posted BooleanNotifier rather than calling the callback
        // directly.
        BackgroundHandlers.post(applicationContext, new BooleanNotifier(callback, fetchSuccessful));
      }
    };

    // All download and cache work happens inside the callback handed to the time source.
    timeSource.launch(timeCallback);
  }

  public static boolean fetchGisDataFor(BaseGrid grid, Context context, String appID) {
    return grid.fetchGisData(context, appID);
  }

  private boolean fetchGisData(Context context, String appID) {

    // With uploads disabled the fetch counts as failed, which makes loadGrid delete this cell's
    // cached rows.
    if (GallevoUtil.isUploadDisabled(context)) {
      return false;
    }

    GallevoUtil.logVerbose("BaseGrid", "fetchGisData", "Downloading GisGrid for (%d,%d)",
      gridLatitude, gridLongitude);

    String filePath = getUrl();
    String tempFilePrefix = getFileName();

    Headers client = getClient();

    HttpResponse response =
      ((HTTPHelperFunctions.SdkHttpFunctionProvider) HTTPHelperFunctions.provider)
        .get(filePath, context, tempFilePrefix, appID, client, null);

    // Only 200 and 400 count as success; any other status returns false and leaves data and times
    // unchanged.
    switch (response.statusCode) {
      case HttpURLConnection.HTTP_OK:
        data = response.body;
        fetchedTime = Clocks.now();
        createdTime = fetchedTime;
        return true;

      // A 400 substitutes the subclass's default blob and stamps the times, so loadGrid caches it
      // like real data.
      case HttpURLConnection.HTTP_BAD_REQUEST:
        GallevoUtil.logVerbose("BaseGrid", "fetchGisData", "Blob download failed, using default blob");

        data = getDefaultBlob();
        fetchedTime = Clocks.now();
        createdTime = fetchedTime;
        return true;

    }

    return false;
  }

  public abstract byte[] getDefaultBlob();

  public abstract Headers getClient();

  public abstract String getFileName();

  public abstract String getUrl();

}
