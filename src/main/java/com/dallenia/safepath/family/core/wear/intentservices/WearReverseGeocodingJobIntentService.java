/*
 * Builds the reply to a watch's reverse-geocoding request: for each requested udid it finds the
 * device, takes its last location, gets an address, and sends the whole list to the watch as one
 * DevicesReverseGeocoding. requestReverseGeocoding puts the udid list in an intent and enqueues it
 * as background work, and handleIntent later reads that list back. An address already stored in
 * the device state is reused when there is one, and the geocoder is asked only when there is not.
 */
package com.dallenia.safepath.family.core.wear.intentservices;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceState;
import com.dallenia.safepath.family.core.data.model.DeviceStateType;
import com.dallenia.safepath.family.core.data.model.LocationData;
import com.dallenia.safepath.family.shared.data.model.DevicesReverseGeocoding;
import com.dallenia.safepath.family.shared.data.model.LocationWear;
import com.dallenia.safepath.family.shared.data.model.ReverseGeocodingWear;

import androidx.core.app.JobIntentService;

import app.base.service.LoggedInService;
import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.util.GallevoUtil;
import lib.location.geo.geocoding.AddressFormatter;
import lib.location.geo.geocoding.DeviceStateCalculator;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.Date;

public class WearReverseGeocodingJobIntentService extends LoggedInService {

    /**
     * Key shared by requestReverseGeocoding and handleIntent for the udid list.
     */
    private static final String EXTRA_UDIDS = "EXTRA_UDIDS";

    @Inject
    public DeviceStateCalculator geocoder;

    @Inject
    public DeviceRepository deviceRepository;

    public static void requestReverseGeocoding(Context context, ArrayList<String> udidList) {
        u.a.a.d.a("Request Sync Reverse GeoLocation");
        final Intent intent = new Intent(context, WearReverseGeocodingJobIntentService.class);
        intent.putExtra(EXTRA_UDIDS, udidList);
        // Every enqueueWork call for this class must use the same job id.
        JobIntentService.enqueueWork(context, WearReverseGeocodingJobIntentService.class, 10019, intent);
    }

    @Override
    public void onCreate() {
        // Injection comes before super.onCreate, so geocoder and deviceRepository are set before
        // any work is handled.
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public void handleIntent(Intent intent) {

        final ArrayList<String> udidList = intent.getStringArrayListExtra(EXTRA_UDIDS);

        ArrayList<ReverseGeocodingWear> reverseGeocodingListWear = new ArrayList<>();
        // A udid is skipped without a trace when the device is unknown, its data is not
        // LocationData, or it has no location, so the reply can hold fewer entries than were asked
        // for.
        for (String udid : udidList) {
            final Device device = deviceRepository.findDevice(udid);
            if (device != null && device.getData() instanceof LocationData) {
                Location location = ((LocationData) device.getData()).getLocation();
                if (location != null) {

                    String address = null;
                    if (device.getDeviceState() != null) {
                        DeviceState deviceState = device.getDeviceState();
                        // A stored address is reused only for the SAFEZONE_EVENT_IN and
                        // REVERSE_GEOCODING states, and only when the extra text is non-empty.
                        if (deviceState != null
                            && (deviceState.getState() == DeviceStateType.SAFEZONE_EVENT_IN
                            || deviceState.getState() == DeviceStateType.REVERSE_GEOCODING)
                            && !TextUtils.isEmpty(deviceState.getExtra())) {
                            address = deviceState.getExtra();
                        }
                    }

                    if (address == null) {
                        // This fallback geocodes synchronously from the raw coordinates.
                        address = AddressFormatter.formatAddress(geocoder.getAddress(
                            location.getLatitude(),
                            location.getLongitude()));
                    }

                    LocationWear locationWear = new LocationWear(
                        location.getLatitude(),
                        location.getLongitude(),
                        AppHelper.formatDateOrFallback(this,
                                                       new Date(location.getTime()),
                                                       ""));

                    ReverseGeocodingWear reverseGeocodingWear = new ReverseGeocodingWear(udid,
                                                                                          address,
                                                                                          locationWear);
                    reverseGeocodingListWear.add(reverseGeocodingWear);
                }
            }
        }

        // The reply is sent even when no udid resolved. For example, udids A and B where B is
        // unknown give a list with one entry, for A; if neither resolves, the list is empty.
        DevicesReverseGeocoding devicesReverseGeocoding =
            new DevicesReverseGeocoding(GallevoUtil.currentTimeString(), reverseGeocodingListWear);

        u.a.a.d.a("Send location list to wear.");
        GallevoUtil.sendDataToWear(this, devicesReverseGeocoding);
    }
}
