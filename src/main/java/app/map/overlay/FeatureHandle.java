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
import i.m.d.u.i0;
import i.m.d.u.z;

import java.util.HashMap;

public class FeatureHandle implements MapShape {
    public HashMap<String, MapMarker> sources;
    public String id;
    public z mapView;

    public FeatureHandle(String id, HashMap<String, MapMarker> sources, z mapView) {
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
            i0 mapStyle = mapView.b();
            if (mapStyle != null) {
                GeoJsonSource sourceWrapper = (GeoJsonSource) mapStyle.b(this.id);
                if (sourceWrapper != null) {
                    sourceWrapper.a(source.toFeature());
                }
            }
        }
    }

    @Override
    public void setIcon(MarkerBitmap icon) {
        MapMarker source = this.sources.get(this.id);
        if (source != null) {
            source.setIconSource(icon);
            i0 mapStyle = mapView.b();
            if (mapStyle != null) {
                // Rebind the image under the marker's id.
                mapStyle.a(this.id, source.getIcon(), false);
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
        i0 mapStyle = mapView.b();
        if (mapStyle != null) {
            // Remove the layers, their images and then the source.
            mapStyle.c(id + "_INFO_WINDOW");
            String infoWindowId = id + "_INFO_WINDOW";
            mapStyle.e("removeImage");
            mapStyle.a.a(infoWindowId);
            mapStyle.c(id);
            mapStyle.e("removeImage");
            mapStyle.a.a(id);
            mapStyle.d(id);
        }
    }
}
