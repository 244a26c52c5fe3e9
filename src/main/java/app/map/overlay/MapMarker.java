/*
 * Holds one map marker's name, position and bitmap, and turns them into Mapbox objects: a GeoJSON
 * feature for the data source, a symbol layer that draws the icon, and a second, hidden layer
 * placed above the icon. Call setName before either layer method, since both layer ids come from
 * the name. createOffsetLayer reads the icon's height, so an icon must be set through
 * setIconSource first. Both layers draw from the same source id and take their image id from the
 * caller.
 */
package app.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lib.location.map.provider.LabelAnchor;
import lib.location.map.provider.MarkerBitmap;
import lib.location.map.provider.MarkerOptions;

import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.dallenia.maps.mapbox.R;

import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

public class MapMarker implements MarkerOptions {
    public String name;
    public LatLngPoint location;
    public Bitmap cachedIcon;
    public Context context;
    public Bitmap icon;
    public LabelAnchor anchor = LabelAnchor.Center;
    public String infoWindowId;
    public int priority = 1;
    public boolean enabled = true;

    public MapMarker(Context context) {
        this.context = context;
    }

    @Override // lib.location.map.provider.MarkerOptions
    public void setName(String name) {
        this.name = name;
        // The info window layer id is derived from the name, so "home" gives "home_INFO_WINDOW"
        // and the two layers never share an id.
        this.infoWindowId = name + "_INFO_WINDOW";
    }

    public Feature toFeature() {
        // GeoJSON points take longitude first, so the stored latitude and longitude are passed in
        // reverse order here.
        Point point = Point.fromLngLat(this.location.latLng.getLongitude(), this.location.latLng.getLatitude());
        JsonObject jsonObject = new JsonObject();
        // The feature id is the marker name and its properties are empty, so the name is the only
        // thing that links the feature to this marker.
        return Feature.fromGeometry(point, jsonObject, this.name);
    }

    @Override // lib.location.map.provider.MarkerOptions
    public void setIconSource(MarkerBitmap markerBitmap) {
        // The cast accepts only ImageHolder; any other MarkerBitmap throws ClassCastException.
        this.icon = ((ImageHolder) markerBitmap).image;
    }

    public Bitmap getIcon() {
        Bitmap bitmap = this.icon;
        // Callers get an immutable copy of the stored icon. When no icon was set, they get the
        // default marker drawable decoded fresh on each call.
        return bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : BitmapFactory.decodeResource(this.context.getResources(), R.drawable.mapbox_marker_icon_default);
    }

    public Layer createSymbolLayer(String sourceId, String iconId) {
        Layer symbolLayer = new SymbolLayer(this.name, sourceId);
        PropertyValue[] properties = new PropertyValue[3];
        String iconImageKey = "icon-image";
        properties[0] = new LayoutPropertyValue(iconImageKey, iconId);
        properties[1] = new LayoutPropertyValue("icon-allow-overlap", Boolean.TRUE);
        LabelAnchor labelAnchor = this.anchor;
        String anchorValue = "center";
        // Every anchor other than Center maps to "bottom", so the icon's lower edge sits on the
        // point.
        if (labelAnchor != LabelAnchor.Center) {
            anchorValue = "bottom";
        }
        properties[2] = new LayoutPropertyValue("icon-anchor", anchorValue);
        symbolLayer.setProperties(properties);
        return symbolLayer;
    }

    // Info window layer: sits above the marker icon and starts hidden.
    public Layer createOffsetLayer(String sourceId, String iconId) {
        Layer symbolLayer = new SymbolLayer(this.infoWindowId, sourceId);
        PropertyValue[] properties = new PropertyValue[5];
        String iconImageKey = "icon-image";
        properties[0] = new LayoutPropertyValue(iconImageKey, iconId);
        properties[1] = new LayoutPropertyValue("icon-anchor", "bottom");
        // The y offset is the icon height passed through g_2.a with the context, then halved and
        // negated. A negative y lifts the info window above the marker. A null icon throws
        // NullPointerException here.
        properties[2] = new LayoutPropertyValue("icon-offset", new Float[]{Float.valueOf(0.0f), Float.valueOf((-(((float) this.icon.getHeight()) / this.context.getResources().getDisplayMetrics().density)) / 2.0f)});
        properties[3] = new LayoutPropertyValue("icon-allow-overlap", Boolean.TRUE);
        properties[4] = PropertyFactory.visibility("none");
        symbolLayer.setProperties(properties);
        return symbolLayer;
    }
}
