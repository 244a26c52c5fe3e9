/*
 * Forwards only the third camera callback, c, to the load listener's onLoad; callbacks a and b do
 * nothing.
 */
package app.map.overlay;

import lib.location.map.provider.MapApi;
import i.m.a.b.d;
import i.m.d.u.z;

public class CameraMoveListener implements z.m_2 {
    public final MapApi.MapLoadListener listener;

    public CameraMoveListener(MapboxStyleManager msm, MapApi.MapLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(d cameraPosition) {
    }

    @Override
    public void b(d cameraPosition) {
    }

    @Override
    public void c(d cameraPosition) {
        listener.onLoad();
    }
}
