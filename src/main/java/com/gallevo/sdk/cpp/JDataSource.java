/*
 * Serves GPS and motion samples from a TripDataStore to the detector library: each override
 * fetches sorted points within a time window, wraps each point in an adapter and returns them in a
 * library list.
 */
package com.gallevo.sdk.cpp;

import com.gallevo.sdk.cdetectorlib.CDataSourceIf;
import com.gallevo.sdk.cdetectorlib.CGpsList;
import com.gallevo.sdk.cdetectorlib.CMotionList;
import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Motion;

import app.sensor.TripDataStore;

import java.util.ArrayList;

public class JDataSource extends CDataSourceIf {

    public TripDataStore dataStore;

    public JDataSource(TripDataStore dataStore_) {
        dataStore = dataStore_;
    }

    @Override
    public CGpsList getGps(long timestamp, long windowMs, boolean before, int limit) {
        // When before is true the store is asked for ascending order, otherwise descending;
        // timestamp, windowMs and limit go to the store unchanged.
        TripDataStore.SortOrder order =
                before ? TripDataStore.SortOrder.ASC : TripDataStore.SortOrder.DESC;
        ArrayList<HighFreqGps> gpsData = dataStore.fetchDataPointsSorted(HighFreqGps.class, timestamp,
                windowMs, limit, order);

        CGpsList gpsList = new CGpsList();
        // Asks the native list to reserve room for exactly the fetched count before the adds; an
        // empty fetch returns an empty list.
        cdetectorlibJNI.CGpsList_reserve(gpsList.swigCPtr, gpsList, gpsData.size());
        for (HighFreqGps gps : gpsData) {
            gpsList.addGps(new GpsAdapter(gps));
        }

        return gpsList;
    }

    @Override
    public CMotionList getMotion(long timestamp, long windowMs, boolean before, int limit) {
        TripDataStore.SortOrder order =
                before ? TripDataStore.SortOrder.ASC : TripDataStore.SortOrder.DESC;
        ArrayList<Motion> motionData = dataStore.fetchDataPointsSorted(Motion.class, timestamp, windowMs,
                limit, order);

        CMotionList motionList = new CMotionList();
        // Same reserve-then-add sequence as getGps, with a MotionAdapter wrapping each sample.
        cdetectorlibJNI.CMotionList_reserve(motionList.cPtr, motionList, motionData.size());
        for (Motion motion : motionData) {
            motionList.addMotion(new MotionAdapter(motion));
        }

        return motionList;
    }
}
