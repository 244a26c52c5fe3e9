/*
 * Runs when a camera move finishes. The tag is cast to SafeZoneRadiusListener, and its radius and
 * animate flag are read then and posted to its host's handler, so applyRadius runs there. A null
 * tag does nothing.
 */
package app.map.overlay;

import android.os.Handler;

import lib.location.map.provider.MapApi;
import app.safezone.ui.SafeZoneRadiusListener;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public class ZoomFinishCallback implements MapboxMap.CancelableCallback {
    public final MapApi.MapTag listener;

    public ZoomFinishCallback(MapboxStyleManager msm, MapApi.MapTag tag) {
        this.listener = tag;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        MapApi.MapTag listener = this.listener;
        if (listener != null) {
            SafeZoneRadiusListener radiusListener = (SafeZoneRadiusListener) listener;
            u.a.a.d.a("getZoomCallback | onFinish", new Object[0]);
            Handler handler = radiusListener.activity.mainHandler;
            int radius = radiusListener.radius;
            boolean animate = radiusListener.animate;
            handler.post(() -> radiusListener.onZoomFinished(radius, animate));
        }
    }
}
