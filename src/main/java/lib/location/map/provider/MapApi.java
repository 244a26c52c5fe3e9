/*
 * Groups the listener types that map code uses. MapApi itself declares no methods. A MapTag is told
 * when a camera zoom ends.
 */
package lib.location.map.provider;

import java.util.List;

public interface MapApi {

    interface ClickListener {
        void onClick();
    }

    interface CameraListener {

        void onCameraMove(LatLng2 center, double zoom, double bounds, double zoom2);
    }

    interface LatLngListener {
        void onLatLng(LatLng2 latLng);
    }

    interface StyleListener {

        void onStyleChange(MapStyle type);
    }

    interface MapTag {
        void onZoomFinished(int radius, boolean animate);

        void onZoomCancelled(boolean animate);
    }

    interface MarkerClickListener {
        void onMarkerSelected(String id);

        void onMarkersSelected(List<String> ids);
    }


    interface MapReadyListener {
        /**
         * Receives the ready map; AnalyticsTracker.loadMapFragment takes this listener.
         */
        void onMapReady(MapApi mapApi);
    }

    interface MapLoadListener {
        void onLoad();
    }

}
