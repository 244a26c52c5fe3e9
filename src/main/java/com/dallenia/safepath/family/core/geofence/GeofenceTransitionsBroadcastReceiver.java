/*
 * Handles geofence transition broadcasts for the logged-in user. After a tracking and price-plan
 * gate, it reads the GeofencingEvent, reacts to errors, and turns an enter or exit of the first
 * triggering geofence into a SafeZoneEvent. Checks run in a fixed order and either discard the
 * event or hand it to GeofenceRefineLocationForegroundService for a fresh location. An IN
 * transition may first flush the pending refine event into SafeZoneEventQueue. A
 * geofence-not-available error instead asks GeofenceJobIntentService for a forced refresh, which
 * can register the zones again.
 */
package com.dallenia.safepath.family.core.geofence;


import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.telephony.TelephonyManager;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventOrigin;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.core.services.foreground.GeofenceRefineLocationForegroundService;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import app.family.repository.AppConfiguration;
import app.family.repository.SafeZoneRepository;
import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.di.factory.AppHelper;
import app.geofence.SafeZoneEventQueue;
import app.family.ui.history.DeviceLocationChecker;
import app.shared.common.family.core.R;
import app.receiver.base.LoggedInReceiver;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

public class GeofenceTransitionsBroadcastReceiver extends LoggedInReceiver {

    @Inject
    public AppConfiguration geofenceDataSource;
    @Inject
    public SafeZoneRepository safeZoneRepository;
    @Inject
    public DeviceRepository currentDevice;
    @Inject
    public DeviceLocationChecker trackingPolicy;
    @Inject
    public PricePlanGateway locationServicesFeature;

    @Override
    public void onLoggedInReceive(Context context, Intent intent) {
        // Injection must come first, because the gate below reads the injected repositories.
        getComponent().inject(this);

        Device device = currentDevice.get();
        // Untracked devices and plans without location services end the broadcast here, before the
        // intent is parsed.
        if (!trackingPolicy.isTrackingLocation(device) || !locationServicesFeature.canLocate(device.getType()).blockingGet()) {
            return;
        }

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null) {
            u.a.a.d.e("geofence event is null");
            return;
        }

        // an error code of -1 means the event carries no error
        if (geofencingEvent.getErrorCode() != -1) {
            int errorCode = geofencingEvent.getErrorCode();
            String errorMessage;
            switch (errorCode) {
                case 1000:
                    errorMessage = context.getString(R.string.geofence_not_available);
                    break;
                case 1001:
                    errorMessage = context.getString(R.string.geofence_too_many_geofences);
                    break;
                case 1002:
                    errorMessage = context.getString(R.string.geofence_too_many_pending_intents);
                    break;
                default:
                    errorMessage = context.getString(R.string.geofence_unknown_error);
                    break;
            }
            u.a.a.d.e("geofence transition error: %s", errorMessage);

            // Only the not-available error (1000) triggers a forced refresh, and the other errors
            // are just logged. Example: a too-many-geofences error logs its message and returns
            // without a refresh.
            if (errorCode == 1000) {
                GeofenceJobIntentService.enqueueRefresh(context, true);
            }

            return;
        }

        SafeZone safeZone = null;
        // Only the first triggering geofence is used, and its request id is the safe zone id set
        // at registration. A zone deleted since then gives null, and the event is ignored.
        List<Geofence> geofences = geofencingEvent.getTriggeringGeofences();
        if (geofences != null && geofences.size() > 0) {
            String safeZoneId = geofences.get(0).getRequestId();
            safeZone = safeZoneRepository.findSafeZone(safeZoneId);
        }
        Location location = geofencingEvent.getTriggeringLocation();
        // The location time is adjusted before it becomes the event date below.
        AppHelper.fixLocationTime(location);

        // An event needs both a known zone and a triggering location. Without them, the broadcast
        // ends with no log.
        if (safeZone != null && location != null) {
            // 1 = entered, 2 = exited
            int transition = geofencingEvent.getGeofenceTransition();
            String transitionString;
            switch (transition) {
                case 1:
                    transitionString = context.getString(R.string.geofence_transition_entered);
                    break;
                case 2:
                    transitionString = context.getString(R.string.geofence_transition_exited);
                    break;
                default:
                    transitionString = context.getString(R.string.geofence_transition_unknown);
                    break;
            }
            u.a.a.d.e("%s %s | %s", transitionString, safeZone.getName(), AppHelper.describeLocation(location));
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager logs null as the operator name instead of failing.
            u.a.a.d.e("LocationMode: %s | Speed: %s | WifiEnabled:%s | WifiConnect:%s | WifiLevel:%s | WifiSSID:%s | CellularConnected:%s | CellularOperatorName:%s | MobileDataEnabled:%s",
                    AppHelper.getLocationModeName(context),
                    location.getSpeed(),
                    AppHelper.isWifiEnabled(context),
                    AppHelper.isWifiConnected(context),
                    AppHelper.getWifiSignalLevel(context),
                    AppHelper.getWifiSsid(context),
                    AppHelper.isMobileDataConnected(context),
                    telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null,
                    AppHelper.isMobileDataEnabled(context));

            SafeZoneEvent safeZoneEvent = new SafeZoneEvent();
            safeZoneEvent.setId(UUID.randomUUID().toString());
            safeZoneEvent.setLocation(location);
            safeZoneEvent.setSafeZoneId(safeZone.getId());
            safeZoneEvent.setSafeZoneName(safeZone.getName());
            // Any transition other than 1 or 2 leaves the event type null. Such an event reaches
            // neither transition branch, so only an earlier check can discard it or send it to
            // refinement.
            safeZoneEvent.setEvent(transition == 1 ?
                    SafeZoneEventType.IN : transition == 2 ?
                    SafeZoneEventType.OUT : null);
            safeZoneEvent.setDate(new Date(location.getTime()));
            safeZoneEvent.setOrigin(SafeZoneEventOrigin.API);

            // The branches run in order and only the first match acts. Sequence validation
            // discards first. Then a location flagged by isLocationAccurate, or one outside the
            // zone bounds, goes to refinement as is. Only after that is the transition type
            // handled.
            if (AppHelper.validateRefinedEvent(safeZoneEvent)) {
                u.a.a.d.c("%s | failed to validate sequence | event discarded", safeZoneEvent.toString());

            } else if (AppHelper.isLocationAccurate(location)) {
                u.a.a.d.e("%s | location is not good enough | requesting a fresh location | location: %s", safeZoneEvent.toString(), AppHelper.describeLocation(location));
                GeofenceRefineLocationForegroundService.start(context, safeZoneEvent);

            } else if (AppHelper.isEventInvalidForZone(safeZoneEvent, safeZone)) {
                u.a.a.d.e("%s | failed to validate bounds | requesting a fresh location | location: %s", safeZoneEvent.toString(), AppHelper.describeLocation(location));
                GeofenceRefineLocationForegroundService.start(context, safeZoneEvent);

            } else if (transition == 1) {
                u.a.a.d.c("%s | IN transition detected | location: %s | requesting a fresh location", safeZoneEvent.toString(), AppHelper.describeLocation(location));

                // shouldFlush holds for an IN after a pending OUT of a different zone, or an IN
                // after a pending IN of the same zone. Example: a pending OUT from zone A and a
                // new IN to zone B flush the OUT, but a new IN to A after a pending OUT from A
                // does not. The flush also needs shouldAcceptRefinedEvent to accept the event
                // against the last sent one.
                SafeZoneEvent previousSafeZoneEvent = AppHelper.getRefineSafeZoneEvent();
                if (previousSafeZoneEvent != null) {
                    String previousSafeZoneId = previousSafeZoneEvent.getSafeZoneId();
                    SafeZoneEventType previousEventType = previousSafeZoneEvent.getEvent();
                    String currentSafeZoneId = safeZoneEvent.getSafeZoneId();
                    SafeZoneEventType currentEventType = safeZoneEvent.getEvent();
                    boolean shouldFlush =
                            (SafeZoneEventType.IN == currentEventType && SafeZoneEventType.OUT == previousEventType && !Objects.equals(currentSafeZoneId, previousSafeZoneId)) ||
                            (SafeZoneEventType.IN == currentEventType && SafeZoneEventType.IN == previousEventType && Objects.equals(currentSafeZoneId, previousSafeZoneId));
                    if (shouldFlush && AppHelper.shouldAcceptRefinedEvent(previousSafeZoneEvent, SafeZoneEventQueue.getLastSentEvent())) {
                        u.a.a.d.c("%s | event is being flushed.", previousSafeZoneEvent.toString());
                        SafeZoneEventQueue.enqueueEvent(previousSafeZoneEvent);
                    }
                }

                // The new IN event goes to refinement whether or not the pending event was
                // flushed.
                GeofenceRefineLocationForegroundService.start(context, safeZoneEvent);

            } else if (transition == 2) {
                u.a.a.d.c("%s | OUT transition detected | location: %s | requesting a fresh location", safeZoneEvent.toString(), AppHelper.describeLocation(location));
                GeofenceRefineLocationForegroundService.start(context, safeZoneEvent);
            }
        }
    }
}
