/*
 * Acts as a handle to one marker by id: each call looks the marker up in the shared registry,
 * updates it, and pushes the change to the current style. After remove drops the id, addPoint and
 * setIcon find nothing and do nothing. With no style loaded, changes stay in the marker and are
 * drawn when its source is next rebuilt.
 */
package app.map.overlay;

import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import lib.location.map.provider.LatLng2;
import lib.location.map.provider.MapShape;
import lib.location.map.provider.MarkerBitmap;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.HashMap;

public class FeatureHandle implements MapShape {
    public HashMap<String, MapMarker> sources;
    public String id;
    public MapboxMap mapView;

    public FeatureHandle(String id, HashMap<String, MapMarker> sources, MapboxMap mapView) {
        this.id = id;
        this.sources = sources;
        this.mapView = mapView;
    }

    @Override
    public void addPoint(LatLng2 location) {
        // Move the marker and push its new feature to the GeoJSON source.
        MapMarker source = this.sources.get(this.id);
        if (source != null) {
            // The location must be a LatLngPoint; only the existing source's feature is replaced,
            // and the marker's layers are left alone.
            source.location = (LatLngPoint) location;
            Style mapStyle = mapView.getStyle();
            if (mapStyle != null) {
                GeoJsonSource sourceWrapper = (GeoJsonSource) mapStyle.getSource(this.id);
                if (sourceWrapper != null) {
                    sourceWrapper.setGeoJson(source.toFeature());
                }
            }
        }
    }

    @Override
    public void setIcon(MarkerBitmap icon) {
        MapMarker source = this.sources.get(this.id);
        if (source != null) {
            source.setIconSource(icon);
            Style mapStyle = mapView.getStyle();
            if (mapStyle != null) {
                // Rebind the image under the marker's id.
                mapStyle.addImage(this.id, source.getIcon(), false);
            }
        }
    }

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void remove() {
        this.sources.remove(this.id);
        Style mapStyle = mapView.getStyle();
        if (mapStyle != null) {
            // Remove the layers, their images and then the source.
            mapStyle.removeLayer(id + "_INFO_WINDOW");
            String infoWindowId = id + "_INFO_WINDOW";
            mapStyle.removeImage(infoWindowId);
            mapStyle.removeLayer(id);
            mapStyle.removeImage(id);
            mapStyle.removeSource(id);
        }
    }
}
