package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.GPS;

import app.sensor.DataStoreIterator;
import app.sensor.TripDataStore;

public class FilteredGpsIterator<T extends GPS> extends DataStoreIterator<T> {

    /**
     * When true, locations with a horizontal accuracy above 65 are flagged by {@link #accept}.
     */
    public final boolean filterByAccuracy;

    // The GPS location last returned by next().
    public T current;

    public FilteredGpsIterator(final TripDataStore reader,
                               final long firstRecordTimestamp,
                               final long lastRecordTimestamp,
                               final int flags, final boolean filterByAccuracy, Class<T> clazz) {
        super(reader, clazz, firstRecordTimestamp, lastRecordTimestamp, flags);
        this.filterByAccuracy = filterByAccuracy;
        this.current = null;
    }

    /**
     * Returns true for a location whose horizontal accuracy exceeds 65 while filtering by accuracy.
     */
    @Override
    public boolean skip(T record) {
        GPS gpsLoc = (GPS)record;

        if (filterByAccuracy &&
                gpsLoc.horizontalAccuracy > 65) {
            return true;
        }

        return false;
    }

    public T getCurrent() {
        return this.current;
    }

    @Override
    public T next() {
        this.current = super.next();
        return this.current;
    }
}
