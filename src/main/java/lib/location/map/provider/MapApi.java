/*
 * Groups the listener and marker types that map code uses. MapApi itself declares no methods, and
 * MapTag and MapMarker are empty.
 */
package lib.location.map.provider;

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

    }

    interface MapMarker {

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
