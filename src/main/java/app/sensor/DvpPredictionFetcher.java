/*
 * Builds a JSON classification request for one trip, posts it and returns the parsed JSON reply.
 * fetchDvpPrediction reads the trip's stored feature JSON and the SDK settings, then calls
 * buildEndpointLocation twice to take one GPS point from each end of the trip window. It fills the
 * payload and posts it with the configured SDK key; a non-200 status is logged and yields null. A
 * JSON error or a missing endpoint location surfaces as IllegalArgumentException.
 */
package app.sensor;

import android.content.Context;

import app.core.ErrorLogger;
import app.core.HttpResponse;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripAdditionalInfo;
import com.gallevo.sdk.utilities.HTTPHelperFunctions;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DvpPredictionFetcher {

    public JSONObject fetchDvpPrediction(Context context, TripDataStore dataStore,
                                            Trip trip) {
        final JSONObject response;
        final GallevoSharedPreferences classifierStore =
                GallevoSharedPreferences.getInstance(context);
        // Only the first TripAdditionalInfo returned for the trip's time window is used. Its
        // tripFeaturesForDvp string must itself be a JSON object, or the JSONObject constructor
        // throws JSONException.
        ArrayList<TripAdditionalInfo> tripAdditionalInfoList = dataStore
                .fetchDataPoints(TripAdditionalInfo.class, trip.timestamp,
                        trip.timestampEnd, 1);
        try {
            JSONObject dvpFeatures = new JSONObject(
                    tripAdditionalInfoList.get(0).tripFeaturesForDvp);

            JSONObject startLocation =
                    buildEndpointLocation(dataStore, trip, TripDataStore.SortOrder.ASC);
            JSONObject endLocation =
                    buildEndpointLocation(dataStore, trip, TripDataStore.SortOrder.DESC);

            // An empty object means no GPS point was found in the window, and the request is
            // refused rather than sent with a missing endpoint.
            if (startLocation.length() == 0 || endLocation.length() == 0) {
                throw new IllegalArgumentException("Empty location points were found");
            }

            JSONObject payload = new JSONObject();
            payload.put("dvp_version", cdetectorlibJNI.s609cb12());
            payload.put("driver_id", classifierStore.getDriverId());
            payload.put("user_id",
                    classifierStore.getGallevoConfiguration().driverId);
            payload.put("device_type", trip.deviceType);
            payload.put("timestamp", trip.timestamp);
            payload.put("timestamp_end", trip.timestampEnd);
            payload.put("dvp_features", dvpFeatures);
            payload.put("sdk_build_number", trip.buildNumber);
            payload.put("start_location", startLocation);
            payload.put("end_location", endLocation);
            payload.put("timezone", TimeZone.getDefault().getID());

            HttpResponse dvpPredictionResponse =
                    HTTPHelperFunctions.post("dvpFeatureGeneration",
                            context, "/sdk/v1/dvp_classify", payload,
                            classifierStore.getGallevoConfiguration().sdkKey);
            // Only 200 counts as success; any other status, other 2xx codes included, returns null
            // after a verbose log entry.
            if (dvpPredictionResponse.statusCode == 200) {
                // The body bytes are decoded as UTF-8 before parsing. A body that is not a JSON
                // object throws JSONException, which the catch below turns into
                // IllegalArgumentException.
                String responseJsonString =
                        new String(dvpPredictionResponse.body, Charset.forName("UTF-8"));
                response = new JSONObject(responseJsonString);
            } else {
                GallevoUtil
                        .logVerbose(
                                "DvpPredictionFetcher",
                                "getDvpPredictionResponse",
                                "HTTP Response: " + dvpPredictionResponse.statusCode,
                                new Object[0]);
                response = null;
            }
        } catch (JSONException e) {
            ErrorLogger.noOp();
            throw new IllegalArgumentException("Error parsing or adding values to payload");
        }
        return response;
    }

    /**
     * Queries GPS points between trip.timestamp and trip.timestampEnd in the given order and
     * copies the latitude and longitude of the first one. The caller passes ASC for the start
     * location and DESC for the end location. An empty object comes back when no point is found.
     */
    public final JSONObject buildEndpointLocation(final TripDataStore dataStore,
                                             final Trip trip,
                                             final TripDataStore.SortOrder order)
            throws JSONException {
        JSONObject point = new JSONObject();
        final List<GPS> gps = dataStore
                .fetchDataPointsSorted(GPS.class, trip.timestamp, trip.timestampEnd, 1,
                        order);
        if (!gps.isEmpty()) {
            point.put("latitude", gps.get(0).latitude);
            point.put("longitude", gps.get(0).longitude);
        }
        return point;
    }
}
