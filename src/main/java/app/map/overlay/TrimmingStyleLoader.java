/*
 * Passes every style id it receives, except the last one, to the inherited handler; an empty array
 * makes Arrays.copyOf throw NegativeArraySizeException.
 */
package app.map.overlay;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.AttributionDialogManager;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.Arrays;

public class TrimmingStyleLoader extends AttributionDialogManager {
    public TrimmingStyleLoader(Context context, MapboxMap mapView) {
        super(context, mapView);
    }

    @Override
    protected void showAttributionDialog(String[] styleIds) {
        super.showAttributionDialog(Arrays.copyOf(styleIds, styleIds.length - 1));
    }
}
