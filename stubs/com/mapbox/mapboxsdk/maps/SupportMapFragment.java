/*
 * Stand-in for the Mapbox Maps SDK's SupportMapFragment (see com.mapbox.mapboxsdk.Mapbox): it
 * shows the placeholder MapView built from the "MapboxMapOptions" argument and hands its map to
 * each callback once the view exists, from the main looper.
 */
package com.mapbox.mapboxsdk.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> mapReadyCallbackList = new ArrayList<>();
    private MapView map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        MapboxMapOptions options = arguments != null ? arguments.getParcelable("MapboxMapOptions") : null;
        map = new MapView(inflater.getContext(), options);
        return map;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // As on a device, the map is ready once its surface is: after the view's creation, not during it.
        new Handler(Looper.getMainLooper()).post(() -> {
            List<OnMapReadyCallback> callbacks = new ArrayList<>(mapReadyCallbackList);
            mapReadyCallbackList.clear();
            for (OnMapReadyCallback callback : callbacks) {
                if (map != null) {
                    callback.onMapReady(map.getMapboxMap());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    public void getMapAsync(OnMapReadyCallback onMapReadyCallback) {
        if (map == null) {
            mapReadyCallbackList.add(onMapReadyCallback);
        } else {
            onMapReadyCallback.onMapReady(map.getMapboxMap());
        }
    }
}
