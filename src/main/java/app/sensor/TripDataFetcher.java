/*
 * Fetches stored data points of a requested DataType from TripDataStore within a time range and
 * limit. Trip and TripSummary requests return TripSummary objects built from analyzed trips. GPS
 * requests can be served from high-frequency GPS, depending on config. All other types are mapped
 * to a stored class through DataTypeRegistry.
 */
package app.sensor;

import app.core.DataTypeRegistry;
import app.core.ErrorLogger;
import app.util.SdkUtil;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.data.TripSummary;
import com.gallevo.sdk.detection.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TripDataFetcher {
    public final SdkConfig config;
    public final TripDataStore store;

    public TripDataFetcher(TripDataStore centralDataStore, SdkConfig sdkConfig) {
        this.store = centralDataStore;
        this.config = sdkConfig;
    }

    public List<? extends DataPoint> getDataPoints(DataType dataType, long startTimestamp, long endTimestamp, int limit) {
        if (dataType == DataType.TripSummary || dataType == DataType.Trip) {
            ArrayList arrayList = new ArrayList();
            for (Trip trip : this.store.getTrips(startTimestamp, endTimestamp, limit)) {
                // Reading stops at the first trip that is not ANALYZED, and later trips are
                // dropped even if they are analyzed, so the result is a leading run of the
                // getTrips order.
                if (trip.state != Trip.TripState.ANALYZED) {
                    break;
                }
                TripSummary buildTripSummary = SdkUtil.buildTripSummary(trip, this.store);
                // summaryOnly and experimentId come from the config and are set on every summary.
                buildTripSummary.summaryOnly = this.config.upload.summaryOnly;
                String experimentId = this.config.experimentId;
                if (experimentId == null) {
                    experimentId = null;
                }
                buildTripSummary.experimentId = experimentId;
                arrayList.add(buildTripSummary);
            }
            return arrayList;
        } else if (isGpsType(dataType)) {
            // GPS is served from HighFreqGps only when isGpsType holds. Otherwise a GPS request
            // falls through to the registry lookup below.
            return this.store.fetchDataPoints(HighFreqGps.class, startTimestamp, endTimestamp, limit);
        } else {
            if (DataTypeRegistry.getClassForType(dataType) != null) {
                return this.store.fetchDataPoints(DataTypeRegistry.getClassForType(dataType), startTimestamp, endTimestamp, limit);
            }
            // The exception is only constructed. An unknown type is reported through ErrorLogger
            // and returns an empty list instead of throwing.
            new IllegalStateException(SdkUtil.newStringBuilder("Unable to fetch data points of unknown type: ").append(dataType.name()).toString());
            ErrorLogger.onError();
            return Collections.emptyList();
        }
    }

    public final boolean isGpsType(DataType dataType) {
        // Because && short-circuits, config.misc is read only for GPS requests.
        return DataType.GPS.equals(dataType) && Boolean.TRUE.equals(this.config.misc.enableHighFreqGpsAndroid);
    }
}
