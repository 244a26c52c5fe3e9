/*
 * Payload that carries the reverse-geocoding results for one watch request, one
 * ReverseGeocodingWear per device that resolved.
 */
package com.dallenia.safepath.family.shared.data.model;

import java.util.ArrayList;

public class DevicesReverseGeocoding extends DataWearable {

    /**
     * May be empty when no requested device had a usable location.
     */
    public ArrayList<ReverseGeocodingWear> reverseGeocodingListWearable;

    public DevicesReverseGeocoding(String timeStamp, ArrayList<ReverseGeocodingWear> reverseGeocoding) {
        super("REVERSE_GEO_LOCATION_DATA_TYPE", timeStamp);
        this.reverseGeocodingListWearable = reverseGeocoding;
    }

    public ArrayList<ReverseGeocodingWear> getReverseGeocodingListWearable() {
        return reverseGeocodingListWearable;
    }
}
