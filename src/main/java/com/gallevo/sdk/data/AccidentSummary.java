/*
 * Bundles a trip with its events and trail points into one DataPoint and flattens them into a
 * nested map for upload, with each child contributing its own upload map.
 */
package com.gallevo.sdk.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccidentSummary extends DataPoint {

    public Trip trip;
    public List<Event> events;
    public List<TripTrail> tripTrail;

    @Override
    public Map<String, Object> asMapForUpload() {
        Map<String, Object> map = new HashMap<>();
        map.put("trip", this.trip.asMapForUpload());

        ArrayList<Map<String, Object>> eventList = new ArrayList<>();
        for (Event event : this.events) {
            eventList.add(event.asMapForUpload());
        }
        map.put("events", eventList);

        ArrayList<Map<String, Object>> tripTrailList = new ArrayList<>();
        for (TripTrail trail : this.tripTrail) {
            tripTrailList.add(trail.asMapForUpload());
        }
        map.put("trail", tripTrailList);

        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses exact class comparison, so a subclass instance never equals an AccidentSummary; the
        // fields below are compared null-safely.
        if (o == null || AccidentSummary.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AccidentSummary that = (AccidentSummary) o;

        if (trip != null ? !trip.equals(that.trip) : that.trip != null) return false;
        if (events != null ? !events.equals(that.events) : that.events != null) return false;
        return tripTrail != null ? tripTrail.equals(that.tripTrail) : that.tripTrail == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (trip != null ? trip.hashCode() : 0);
        result = 31 * result + (events != null ? events.hashCode() : 0);
        result = 31 * result + (tripTrail != null ? tripTrail.hashCode() : 0);
        return result;
    }

    @Override
    public int uploadSizeBytes() {
        // Returns a constant regardless of how many events or trail points are held.
        return 153600;
    }
}
