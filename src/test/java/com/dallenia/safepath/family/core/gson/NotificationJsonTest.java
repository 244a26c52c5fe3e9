package com.dallenia.safepath.family.core.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;
import com.dallenia.safepath.family.core.data.model.command.LocateCommand;
import com.dallenia.safepath.family.core.data.model.command.LockCommand;
import com.dallenia.safepath.family.core.data.model.command.Notify;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.data.model.notification.NotificationType;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.network.error.RequestError;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationJsonTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(NotificationDeserializer.NOTIFICATION_TYPE, new NotificationDeserializer())
            .registerTypeAdapter(FamilyEventDeserializer.familyEventType, new FamilyEventDeserializer())
            .registerTypeAdapter(Location.class, new LocationTypeAdapter())
            .registerTypeAdapter(RequestError.class, new RequestErrorDeserializer())
            .create();

    @Test
    public void notificationAndEventDataAreReadAsTheClassOfTheirType() {
        for (NotificationType type : NotificationType.values()) {
            String json = "{\"udid\":\"d1\",\"type\":\"" + type + "\",\"data\":{}}";
            Notification<?> notification = gson.fromJson(json, NotificationDeserializer.NOTIFICATION_TYPE);
            FamilyEvent<?> event = gson.fromJson(json, FamilyEventDeserializer.familyEventType);
            assertEquals(type, notification.getType());
            if (type.getDataClass() != null) {
                assertTrue(type + " data", type.getDataClass().isInstance(notification.getData()));
                assertTrue(type + " event data", type.getDataClass().isInstance(event.getData()));
            }
        }
    }

    @Test
    public void safeZoneEventNotificationSurvivesARoundTrip() {
        SafeZoneEvent event = new SafeZoneEvent();
        event.setSafeZoneId("z1");
        event.setSafeZoneName("School");
        event.setEvent(SafeZoneEventType.OUT);
        Notification<SafeZoneEvent> sent = new Notification<>("d1", NotificationType.SafeZoneEvent);
        sent.setData(event);

        Notification<?> read = gson.fromJson(gson.toJson(sent), NotificationDeserializer.NOTIFICATION_TYPE);
        SafeZoneEvent data = new Notification<SafeZoneEvent>(read).getData();

        assertEquals("d1", read.getUdid());
        assertEquals("School", data.getSafeZoneName());
        assertEquals(SafeZoneEventType.OUT, data.getEvent());
    }

    @Test
    public void commandsCarryTheirTypeAndFields() {
        LocateCommand locate = new LocateCommand();
        locate.setNumUpdates(1);
        locate.setTimeout(60);
        locate.setNotify(Notify.Always);
        JsonObject json = gson.toJsonTree(locate).getAsJsonObject();
        assertEquals("LocateCommand", json.get("type").getAsString());
        assertEquals("Always", json.get("notify").getAsString());
        LocateCommand read = gson.fromJson(json, LocateCommand.class);
        assertEquals(1, read.getNumUpdates());
        assertEquals(60, read.getTimeout());

        LockCommand lock = new LockCommand();
        lock.setPin("1234");
        assertEquals("{\"pin\":\"1234\",\"type\":\"Lock\"}", gson.toJson(lock));
    }

    @Test
    public void badRequestCodesMapToRequestErrors() {
        assertEquals(RequestError.NOT_FOUND, gson.fromJson("{\"code\":404}", RequestError.class));
        assertEquals(RequestError.CONFLICT, gson.fromJson("{\"code\":409}", RequestError.class));
        assertEquals(RequestError.UNKNOWN_ERROR, gson.fromJson("{\"code\":999}", RequestError.class));
        assertEquals(RequestError.UNKNOWN_ERROR, gson.fromJson("{}", RequestError.class));
    }
}
