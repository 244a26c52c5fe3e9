/*
 * Four trip event kinds, each carrying a fixed integer code from 0 to 3.
 */
package app.sdk.data;

public enum TripEventType2 {
    TRIP_START(0),
    ACCIDENT(1),
    TRIP_END(2),
    TRIP_ANALYZED(3);

    public final int code;

    private TripEventType2(int code) {
        this.code = code;
    }
}
