/*
 * Shows devices as map markers and routes marker clicks back to the map screen. showDevices stores
 * the selected position and then runs the base class sync. During the sync, getItem wraps each
 * Device in a MapDevice, and createAnnotation either reuses the marker stored under the device's
 * udid or builds a new one. It skips devices that are not tracked, whose type check fails, or that
 * have no location. setMapCallback connects Mapbox map clicks to whichever selection listener is
 * set when the click happens.
 */
package app.map.annotation;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import android.content.Context;
import android.graphics.PointF;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.MapDevice;

import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;
import app.map.overlay.MapboxStyleManager;
import app.R;
import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceLocationChecker;
import app.family.ui.history.DeviceTracker;
import app.location.LocationHelper;

import java.util.List;

/**
 * An helper class to show/remove devices on the map.
 */
public class DeviceAnnotationManager extends AnnotationManager<Device, String, MapDevice>
       {

    /**
     * Preferred receiver of marker clicks. When it is non-null, getSelectionListener ignores
     * listener.
     */
    public DeviceSelectionListener selectionListener;
    // The name the map screen sets; marker clicks go to selectionListener, else to it
    public DeviceSelectionListener listener;
    public PricePlanGateway deviceStyle;
    public DeviceLocationChecker deviceFilter;
    public String markerTag;
    public int markerSize;
    public DeviceTracker deviceResolver;
    public int selectedPosition;

    public DeviceAnnotationManager(Context context,
            com.bumptech.glide.RequestManager imageLoader,
            AnalyticsTracker mapViewFactory,
            AppConfiguration appConfig,
            LocationHelper locationHelper,
            PricePlanGateway deviceStyle,
            DeviceLocationChecker deviceFilter,
            String markerTag,
            DeviceTracker deviceResolver) {

        super(context, imageLoader, mapViewFactory, appConfig, locationHelper);
        this.deviceStyle = deviceStyle;
        this.deviceFilter = deviceFilter;
        this.markerTag = markerTag;
        // getDimensionPixelSize rounds the dimension to whole pixels. This size is handed to every
        // new device marker.
        this.markerSize = context.getResources().getDimensionPixelSize(R.dimen.device_marker_size);
        this.deviceResolver = deviceResolver;
         // Stays 0 until showDevices is called. Only annotations created after that call receive
         // the new value.
         this.selectedPosition=0;
    }

    @Override
    public MapDevice getItem(int position, int selectedPosition, List<Device> syncList) {
        // position must be a valid index into syncList, or get throws.
        Device device = (Device) syncList.get(position);
        return new MapDevice(device, selectedPosition);
    }

    @Override
    public FamilyDeviceAnnotation createAnnotation(MapDevice item) {
        MapDevice mapDevice = (MapDevice) item;
        FamilyDeviceAnnotation annotation = null;
        u.a.a.d.a("buildAnnotation: %s", mapDevice);
        Device device = null;
        if (mapDevice != null) {
            device = mapDevice.getDevice();
        }
        if (device != null) {
            // blockingGet waits synchronously for the type check, on the thread running the sync.
            // The device data must be a LocationData, or the cast throws. Any of the three
            // failures returns null, so the device gets no marker.
            if (!deviceFilter.isTrackingLocation(device)
                    || !deviceStyle.canFilter(device.getType()).blockingGet()
                    || ((LocationData) device.getData()).getLocation() == null) {
                return annotation;
            }
            // An existing annotation is returned unchanged, so it keeps the selectedPosition it
            // was built with.
            annotation = (FamilyDeviceAnnotation) annotations.get(device.getUdid());
            if (annotation == null) {
                annotation = new FamilyDeviceAnnotation(context, mapView, mapFactory, map, deviceResolver, markerSize, selectedPosition,
                            this.device, deviceStyle, markerTag);

                // If an entry appeared under the same udid in the meantime, replace overwrites it,
                // so the map always ends up holding this annotation.
                if (annotations.putIfAbsent(device.getUdid(), annotation) != null) {
                    annotations.replace(device.getUdid(), annotation);
                }
                u.a.a.d.c("device added to map: %s", device.getName());
            }
        }
        return annotation;
    }

    /**
     * map must be a MapboxStyleManager, or the cast throws. Each call adds one more click listener
     * to the Mapbox map, and none are removed.
     */
    public void setMapCallback(MapApi map) {
        this.map = map;
        MapApi.MarkerClickListener listener = new MapApi.MarkerClickListener() {
            @Override
            public void onMarkerSelected(String id) {
                // The listener is looked up on every click, so a listener set after this call
                // still receives clicks.
                DeviceSelectionListener selectionListener = getSelectionListener();
                if (selectionListener != null) {
                    selectionListener.onDeviceSelected(id);
                }
            }

            @Override
            public void onMarkersSelected(List<String> ids) {
                DeviceSelectionListener selectionListener = getSelectionListener();
                if (selectionListener != null) {
                    selectionListener.onDevicesSelected(ids);
                }
            }
        };
        // handleMapClick decides whether a click hit one marker or several, then calls the
        // matching method of the listener built above.
        MapboxStyleManager provider = (MapboxStyleManager) map;
        MapboxMap mapboxMap = provider.mapView;
        // Forwards the clicks on the Mapbox map to the listener
        MapboxMap.OnMapClickListener clickListener = latLng -> provider.handleMapClick(listener, latLng);
        mapboxMap.addOnMapClickListener(clickListener);
    }

    /**
     * Adds annotations on the map for each device in the array provided.
     *
     * @param locations the devices.
     */
    public void showDevices(List<Device> locations, PointF cameraFocalPoint, int selectedPosition, SyncCallback callback) {
        // Must be stored before the sync so that createAnnotation passes the new value to markers
        // built during it.
        this.selectedPosition = selectedPosition;
        super.syncAnnotations(locations, cameraFocalPoint, callback);
    }

    public DeviceSelectionListener getSelectionListener() {
        return selectionListener != null ? selectionListener : listener;
    }

    public void updateDevices(List<Device> devices, PointF cameraFocalPoint, int selectedPosition, SyncCallback callback) {
        showDevices(devices, cameraFocalPoint, selectedPosition, callback);
    }

    /**
     * The two default methods forward to the abstract ones, so an implementer only has to supply
     * showGroupedMarkers and openDeviceDetailsByUdid.
     */
    public interface DeviceSelectionListener {
        default void onDevicesSelected(List<String> devices) { showGroupedMarkers(devices); }

        default void onDeviceSelected(String udid) { openDeviceDetailsByUdid(udid); }

        void showGroupedMarkers(List<String> udids);

        void openDeviceDetailsByUdid(String udid);
    }
}
