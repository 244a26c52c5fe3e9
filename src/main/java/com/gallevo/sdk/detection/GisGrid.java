/*
 * Grid tile that builds a railway transit-detection query path covering a one-unit bounding box
 * from the cell's longitude and latitude. Its fallback blob is an empty JSON object.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.BaseGrid;
import com.gallevo.sdk.data.GPS;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class GisGrid extends BaseGrid {

    public static final Companion Companion = new Companion();

    public final String tileQueryFormat =
            "/v4/transit_detection?node_type=railway&" +
                    "bbox=%d,%d,%d,%d" +
                    "&response_type=cartesian";

    public final int gridStep = 1;

    public GisGrid(GPS gps) {
        super(gps);
    }

    public GisGrid(long latitude, long longitude, long fetchedTime, byte[] blob) {
        super(latitude, longitude, fetchedTime, blob);
    }

    @Override
    public String getFileName() {
        // Values go in longitude-first order, then each plus gridStep: a cell at longitude 13 and
        // latitude 52 gives bbox=13,52,14,53. Locale.US keeps the digits ASCII whatever the device
        // locale is.
        return String.format(
                Locale.US,
                tileQueryFormat,
                gridLongitude,
                gridLatitude,
                gridLongitude + gridStep,
                gridLatitude + gridStep
        );
    }

    @Override
    public byte[] getDefaultBlob() {
        return "{}".getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "GisGrid{gridLat=" + gridLatitude + ", gridLong=" + gridLongitude + '}';
    }

    @Override
    public String getUrl() {
        return "gis";
    }

    @Override
    public okhttp3.Headers getClient() {
        return null;
    }

    public static final class Companion {}
}
