/*
 * Forwards the end of a camera move to the load listener's onLoad while the map holds it among its
 * camera listeners; the begin and the move itself do nothing.
 */
package app.map.overlay;

import lib.location.map.provider.MapApi;
import com.mapbox.android.gestures.MoveGestureDetector;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class CameraMoveListener implements MapboxMap.OnMoveListener {
    public final MapboxStyleManager msm;
    public final MapApi.MapLoadListener listener;

    public CameraMoveListener(MapboxStyleManager msm, MapApi.MapLoadListener listener) {
        this.msm = msm;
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
        if (msm.cameraListeners.contains(listener)) {
            listener.onLoad();
        }
    }
}
