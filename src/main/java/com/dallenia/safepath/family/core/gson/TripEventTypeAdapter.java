/*
 * Handles polymorphic TripEvent JSON. Each TripEventType maps to a concrete class through
 * getConcreteClass. Deserializing reads the "type" field to find that class, and serializing uses
 * the runtime event's own type.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dallenia.safepath.family.core.data.model.notification.TripEvent;
import com.dallenia.safepath.family.core.data.model.notification.TripEventType;

import java.lang.reflect.Type;

public class TripEventTypeAdapter implements JsonDeserializer<TripEvent>, JsonSerializer<TripEvent> {

    @Override
    public JsonElement serialize(TripEvent tripEvent, Type typeOfT, JsonSerializationContext context) {
        JsonSerializationContext jsonSerializationContext = context;
        // The concrete class comes from the event's type, not its runtime class. The fields
        // written are those of the class that the type names.
        return jsonSerializationContext.serialize(tripEvent, tripEvent.getType().getConcreteClass());
    }

    @Override
    public TripEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement typeObject = jsonObject.get("type");
        JsonDeserializationContext jsonDeserializationContext = context;
        // A missing "type" field, or a value that matches no TripEventType constant, comes back
        // null here.
        TripEventType type = jsonDeserializationContext.deserialize(typeObject, TripEventType.class);
        if (type == null) {
            return null;
        }
        // The full object is handed to Gson as the concrete class, so adding an event kind needs
        // only a new type with its class.
        return jsonDeserializationContext.deserialize(jsonObject, type.getConcreteClass());
    }

}
