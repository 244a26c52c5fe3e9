/*
 * Forwards only the third camera callback, c, to the load listener's onLoad; callbacks a and b do
 * nothing.
 */
package app.map.overlay;

import lib.location.map.provider.MapApi;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class CameraMoveListener implements MapboxMap.OnMoveListener {
    public final MapApi.MapLoadListener listener;

    public CameraMoveListener(MapboxStyleManager msm, MapApi.MapLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMoveBegin(MoveGestureDetector cameraPosition) {
    }

    @Override
    public void onMove(MoveGestureDetector cameraPosition) {
    }

    @Override
    public void onMoveEnd(MoveGestureDetector cameraPosition) {
        listener.onLoad();
    }
}
