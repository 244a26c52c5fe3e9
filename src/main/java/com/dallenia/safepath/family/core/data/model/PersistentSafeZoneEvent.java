package com.dallenia.safepath.family.core.data.model;

import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import i.r.a.a.g.b;
import app.di.factory.g0;

public class PersistentSafeZoneEvent extends b {
    public long id;

    public String safeZoneEventJson;

    public PersistentSafeZoneEvent() {
    }

    public PersistentSafeZoneEvent(SafeZoneEvent safeZoneEvent) {
        safeZoneEventJson = g0.a().a(safeZoneEvent);
    }

    public SafeZoneEvent toSafeZoneEvent() {
        if (safeZoneEventJson == null) {
            return null;
        }

        return g0.a().a(safeZoneEventJson, SafeZoneEvent.class);
    }
}
