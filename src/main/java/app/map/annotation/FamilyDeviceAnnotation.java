/*
 * Shows a family member's device as a map marker whose icon is a rendered device cell view, with a
 * sonar effect from SonarAnnotation. update() asks isSameDevice() whether the cell must be
 * rebuilt. If so, it rebinds the view and redraws it into the marker bitmap; otherwise it animates
 * the marker when the location changed and refreshes the sonar. Rebuilding is asynchronous:
 * addDeviceView() binds and loads the image, the load listener lays out the view, and a one-shot
 * layout listener draws it into a bitmap and shows the sonar. panicAlertActive carries panic state
 * from one isSameDevice() call to the next.
 */
package app.map.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;

import app.resources2.LayoutIds;
import app.di.factory.AppHelper;
import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;
import app.family.ui.history.DeviceTracker;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.core.data.model.MapDevice;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.TrackerSubDevice;
import com.dallenia.safepath.family.core.holders.DeviceViewContainer;

import com.bumptech.glide.RequestManager;
import lib.location.map.provider.AnalyticsTracker;
import lib.location.map.provider.MapApi;
import lib.location.map.provider.MarkerBitmap;
import app.map.overlay.ImageHolder;
import app.map.overlay.MapMarker;

import java.util.Date;
import java.util.Objects;

public class FamilyDeviceAnnotation extends SonarAnnotation {

    public AppConfiguration deviceMapper;
    public PricePlanGateway deviceFormatter;
    public String label;
    /**
     * The same exact spec is used for width and height, so the rendered cell is a square of radius
     * pixels.
     */
    public int measureSpec;
    public DeviceViewContainer viewContainer;

    /**
     * Set and cleared only inside isSameDevice(), so each call of that check can change the result
     * of the next.
     */
    public boolean panicAlertActive;

    public FamilyDeviceAnnotation(Context context, RequestManager imageLoader, AnalyticsTracker mapFactory,
                                  MapApi mapController, DeviceTracker deviceTracker,
                                  int radius, int index, AppConfiguration deviceMapper,
                                  PricePlanGateway deviceFormatter, String label) {
        super(context, imageLoader, mapFactory, mapController, deviceTracker, radius, index);

        this.deviceMapper = deviceMapper;
        this.deviceFormatter = deviceFormatter;
        this.label = label;
        measureSpec = View.MeasureSpec.makeMeasureSpec(radius, View.MeasureSpec.EXACTLY);
    }

    @Override
    public void update(Object model) {
        MapDevice device = (MapDevice) model;
        // A true result also covers the first update, since isSameDevice() returns true while
        // model, layer or sonar is null.
        if (isSameDevice(device)) {
            cancelPositionAnimation();
            setDevice(device);
            addDeviceView();
        } else {
            // Reached only when model, layer and sonar are all set, so the old model can be read
            // here.
            boolean positionDiffer = !AppHelper.isSameLocation(((LocationData) ((MapDevice) this.model).getDevice().getData()).getLocation(),
                    ((LocationData) device.getDevice().getData()).getLocation());
            if (positionDiffer) {
                // stop old animation
                cancelPositionAnimation();
                // set new position
                setDevice(device);
                // start new animation
                resumeAnimation();
            }
            updateSonar(device.getDevice());
        }

        // A copy of the target position, used as the start point by later animations.
        animatedPosition = mapFactory.newLatLng(position.getLatitude(), position.getLongitude());
    }

    public void setDevice(MapDevice device) {
        this.model = device;
        Location location = getLocation(device.getDevice());
        if (location != null) {
            position = mapFactory.newLatLng(location.getLatitude(), location.getLongitude());
        }
    }

    // Returns true when the device view has to be rebuilt for the given device.
    public boolean isSameDevice(MapDevice mapDevice) {
        boolean result = true;

        // If any of the three is missing the view has to be built, so result stays true.
        if (model != null && layer != null && sonar != null) {
            Device oldDevice = ((MapDevice) model).getDevice();
            // Remaining panic time of the old device: a SmartPhone reads it from its phone data, a
            // Tracker from its sub device, and other types keep 0.
            long aLast = 0;
            if (oldDevice.getType() == DeviceType.SmartPhone
                    || oldDevice.getType() == DeviceType.Tracker) {
                Date oldPanicAlertDate = null;
                if (oldDevice.getType() == DeviceType.SmartPhone) {
                    oldPanicAlertDate = oldDevice.getData(SmartPhoneData.class).getLastPanicAlertDate();
                } else if (oldDevice.getType() == DeviceType.Tracker) {
                    oldPanicAlertDate = ((TrackerSubDevice) oldDevice.getData(SingleDeviceData.class).getDevice())
                            .getLastPanicAlertDate();
                }
                if (oldPanicAlertDate != null) {
                    aLast = AppHelper.getRemainingMillis(oldPanicAlertDate, deviceMapper.getCurrentTimeMillis());
                }
            }

            Device newDevice = mapDevice.getDevice();
            long bLast = 0;
            if (newDevice.getType() == DeviceType.SmartPhone
                    || newDevice.getType() == DeviceType.Tracker) {
                Date newPanicAlertDate = null;
                if (newDevice.getType() == DeviceType.SmartPhone) {
                    newPanicAlertDate = newDevice.getData(SmartPhoneData.class).getLastPanicAlertDate();
                } else if (newDevice.getType() == DeviceType.Tracker) {
                    newPanicAlertDate = ((TrackerSubDevice) newDevice.getData(SingleDeviceData.class).getDevice())
                            .getLastPanicAlertDate();
                }
                if (newPanicAlertDate != null) {
                    bLast = AppHelper.getRemainingMillis(newPanicAlertDate, deviceMapper.getCurrentTimeMillis());
                }
            }

            boolean imageUrlDiffer = !(Objects.equals(oldDevice.getImageUrl(), newDevice.getImageUrl()));
            // Only crossing zero counts: 30000 then 12000 ms left is no change, while 30000 then 0
            // is a change.
            boolean panicStateDiffer = aLast > 0 && bLast <= 0 || aLast <= 0 && bLast > 0;

            // Past these two checks, an invisible device never triggers a rebuild.
            if (!imageUrlDiffer && !panicStateDiffer) {
                boolean currentVisible = filter.isVisibleDevice(mapDevice.getDevice());
                if (currentVisible) {
                    boolean mapRadiusDefinedDiffer = hasMapRadius((MapDevice) model) != (filter.isRadiusVisible(mapDevice.getMapRadius()));
                    if (!mapRadiusDefinedDiffer) {
                        // Outdated state matters only while the radius is visible.
                        boolean activeStateDiffer = filter.isRadiusVisible(mapDevice.getMapRadius())
                                && filter.isOutdated(((MapDevice) model).getDevice()) != filter.isOutdated(mapDevice.getDevice());
                        if (!activeStateDiffer) {
                            boolean panicStateDiffer2 = false;
                            if (filter.isRadiusVisible(mapDevice.getMapRadius())) {
                                // Entering panic sets the flag and leaving it clears the flag;
                                // both force a rebuild.
                                if (filter.isPanicActive(mapDevice.getDevice())
                                        && !filter.isPanicActive(((MapDevice) model).getDevice())) {
                                    panicAlertActive = true;
                                    panicStateDiffer2 = true;
                                } else if (!filter.isPanicActive(mapDevice.getDevice()) && panicAlertActive) {
                                    panicAlertActive = false;
                                    panicStateDiffer2 = true;
                                }
                            }

                            if (!panicStateDiffer2) {
                                // Low battery is the last difference checked, and the rebuild is
                                // skipped only when it too is unchanged.
                                boolean batteryStateDiffer = filter.isLowBattery(((MapDevice) model).getDevice())
                                        != filter.isLowBattery(mapDevice.getDevice());
                                if (!batteryStateDiffer) {
                                    result = false;
                                }
                            }
                        }
                    }
                } else {
                    result = false;
                }
            }
        }

        return result;
    }

    public final void addDeviceView() {
        // A view is inflated on each call, but the container is built from it only the first time
        // and reused afterwards.
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_device_family, null);
        if (viewContainer == null) {
            viewContainer = new DeviceViewContainer(view, deviceMapper, deviceFormatter, label, mapView);
        }

        viewContainer.avatarCircularImageView.setVisibility(View.VISIBLE);
        viewContainer.placeholderImageView.setVisibility(View.GONE);
        // When an alert expires, the whole rebuild runs again, unless Glide requests are paused.
        viewContainer.alertExpiryRunnable = () -> {
            if (!mapView.isPaused()) {
                addDeviceView();
            }
        };

        viewContainer.loadListener = () -> {
            DeviceViewContainer container = viewContainer;
            Device device = ((MapDevice) model).getDevice();
            Device mapDeviceDevice = ((MapDevice) model).getDevice();
            DeviceViewContainer.AlertState alertState = null;
            if (hasMapRadius((MapDevice) model)) {
                // No location takes priority over low battery, and low battery shows only when the
                // device is also outdated; without a visible radius no alert is shown.
                if (filter.isNoLocation(mapDeviceDevice)) {
                    alertState = DeviceViewContainer.AlertState.ALERT_NO_LOCATION;
                } else if (filter.isLowBattery(mapDeviceDevice) && filter.isOutdated(mapDeviceDevice)) {
                    alertState = DeviceViewContainer.AlertState.ALERT_LOW_BATTERY;
                }
            }

            container.bindStatus(device, true, alertState);
            // This layout pass is what the layout-change listener below waits for before rendering
            // the bound view.
            viewContainer.view.measure(measureSpec, measureSpec);
            viewContainer.view.layout(0, 0, viewContainer.view.getMeasuredWidth(), viewContainer.view.getMeasuredHeight());
        };

        viewContainer.view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so each addDeviceView() call takes one
                // snapshot.
                view.removeOnLayoutChangeListener(this);
                if (mapController != null) {
                    String id = ((MapDevice) model).getDevice().getUdid();
                    MarkerBitmap bitmap = markerBitmap;
                    // The bitmap matches the measured view, that is radius by radius pixels under
                    // measureSpec.
                    Bitmap viewBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(viewBitmap));
                    ((ImageHolder) bitmap).image = viewBitmap;
                    showSonar(id);
                    updateSonar(((MapDevice) model).getDevice());
                }
            }
        });

        // Measured once before the image load; loadListener measures again after binding the
        // status.
        viewContainer.view.measure(measureSpec, measureSpec);
        viewContainer.loadImage(((MapDevice) model).getDevice());
        viewContainer.bind(((MapDevice) model).getDevice());
    }

    public final boolean hasMapRadius(MapDevice currentDevice) {
        return filter.isRadiusVisible(currentDevice.getMapRadius());
    }

    @Override
    public void setMarkerIcon(MarkerBitmap bitmap, String id) {
        super.setMarkerIcon(bitmap, id);
        ((MapMarker) marker).priority = 2;
    }

    @Override
    public boolean isSonarAllowed(Device device) {
        // The sonar needs both the superclass condition and a visible map radius.
        return super.isSonarAllowed(device) && hasMapRadius((MapDevice) model);
    }
}
