/*
 * Persists a SafeZoneEvent as a JSON string in a DBFlow model, serialising through AppHelper's
 * JSON serializer on construction and parsing it back in toSafeZoneEvent.
 */
package com.dallenia.safepath.family.core.data.model;

import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import com.raizlabs.android.dbflow.structure.BaseModel;
import app.di.factory.AppHelper;

public class PersistentSafeZoneEvent extends BaseModel {
    public long id;

    public String safeZoneEventJson;

    public PersistentSafeZoneEvent() {
    }

    public PersistentSafeZoneEvent(SafeZoneEvent safeZoneEvent) {
        safeZoneEventJson = AppHelper.getJsonSerializer().toJson(safeZoneEvent);
    }

    public SafeZoneEvent toSafeZoneEvent() {
        // A row with no stored JSON yields null instead of a parse.
        if (safeZoneEventJson == null) {
            return null;
        }

        return AppHelper.getJsonSerializer().fromJson(safeZoneEventJson, SafeZoneEvent.class);
    }
}
