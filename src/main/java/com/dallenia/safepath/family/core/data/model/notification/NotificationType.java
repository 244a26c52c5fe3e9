package com.dallenia.safepath.family.core.data.model.notification;

import com.dallenia.safepath.family.core.data.model.command.LocateCommand;
import com.dallenia.safepath.family.core.data.model.command.LockCommand;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponseNotification;

/**
 * The type of a notification or family event, as the server names it. Each names the string
 * resource that holds its handler's class, and the class of its data.
 */
public enum NotificationType {
    SafeZoneEvent(SafeZoneEvent.class),
    CheckInEvent(CheckInEvent.class),
    PanicAlertEvent(PanicAlertEvent.class),
    PlaceVisited(PlaceVisited.class),
    Waypoint(Waypoint.class),
    BatteryStateChanged(BatteryStateChanged.class),
    LightSensorStateChanged(LightSensorStateChanged.class),
    Permission(Permission.class),
    LegalDocumentUpdate(LegalDocumentUpdate.class),
    UninstallAttempt(UninstallAttempt.class),
    ParentalControlsOnDemandRequest(ParentalControlsOnDemandRequest.class),
    ParentalControlsOnDemandResponse(OnDemandAuthResponseNotification.class),
    Trip(Trip.class),
    SafeZones(null),
    Lock(LockCommand.class),
    LocateCommand(LocateCommand.class),
    LocationResponse(null);

    public final Class<?> dataClass;

    NotificationType(Class<?> dataClass) {
        this.dataClass = dataClass;
    }

    public Class<?> getDataClass() {
        return dataClass;
    }
}
