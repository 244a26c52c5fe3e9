package app.resources2;

import com.evdaro.safefound.R;

// Dimension resource ids of the map markers.
public final class DimenResources {
    public static final int location_marker_size = R.dimen.location_marker_size;
    public static final int trip_marker_size = R.dimen.trip_marker_size;
}
