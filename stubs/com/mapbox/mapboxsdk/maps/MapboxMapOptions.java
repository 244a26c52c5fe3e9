/*
 * Stand-in for the Mapbox Maps SDK's MapboxMapOptions (see com.mapbox.mapboxsdk.Mapbox): the start
 * camera, zoom limit, ornaments and gestures of a map view.
 */
package com.mapbox.mapboxsdk.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class MapboxMapOptions implements Parcelable {
    CameraPosition cameraPosition;
    double maxZoom = 25.5;
    boolean compassEnabled = true;
    boolean logoEnabled = true;
    boolean attributionEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean scrollGesturesEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;
    int foregroundLoadColor = 0xFFEFEFEF;

    public MapboxMapOptions() {
    }

    public MapboxMapOptions camera(CameraPosition cameraPosition) {
        this.cameraPosition = cameraPosition;
        return this;
    }

    public MapboxMapOptions maxZoomPreference(double maxZoom) {
        this.maxZoom = maxZoom;
        return this;
    }

    public MapboxMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public MapboxMapOptions logoEnabled(boolean enabled) {
        logoEnabled = enabled;
        return this;
    }

    public MapboxMapOptions attributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
        return this;
    }

    public MapboxMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions zoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions foregroundLoadColor(int color) {
        foregroundLoadColor = color;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        boolean hasCamera = cameraPosition != null && cameraPosition.target != null;
        dest.writeInt(hasCamera ? 1 : 0);
        if (hasCamera) {
            dest.writeDouble(cameraPosition.target.getLatitude());
            dest.writeDouble(cameraPosition.target.getLongitude());
            dest.writeDouble(cameraPosition.zoom);
        }
        dest.writeDouble(maxZoom);
        dest.writeBooleanArray(new boolean[]{compassEnabled, logoEnabled, attributionEnabled, rotateGesturesEnabled,
                scrollGesturesEnabled, zoomGesturesEnabled, tiltGesturesEnabled});
        dest.writeInt(foregroundLoadColor);
    }

    public static final Creator<MapboxMapOptions> CREATOR = new Creator<MapboxMapOptions>() {
        @Override
        public MapboxMapOptions createFromParcel(Parcel in) {
            MapboxMapOptions options = new MapboxMapOptions();
            if (in.readInt() == 1) {
                LatLng target = new LatLng(in.readDouble(), in.readDouble());
                options.cameraPosition = new CameraPosition.Builder().target(target).zoom(in.readDouble()).build();
            }
            options.maxZoom = in.readDouble();
            boolean[] flags = new boolean[7];
            in.readBooleanArray(flags);
            options.compassEnabled = flags[0];
            options.logoEnabled = flags[1];
            options.attributionEnabled = flags[2];
            options.rotateGesturesEnabled = flags[3];
            options.scrollGesturesEnabled = flags[4];
            options.zoomGesturesEnabled = flags[5];
            options.tiltGesturesEnabled = flags[6];
            options.foregroundLoadColor = in.readInt();
            return options;
        }

        @Override
        public MapboxMapOptions[] newArray(int size) {
            return new MapboxMapOptions[size];
        }
    };
}
