package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.dallenia.safepath.family.core.data.model.notification.TripEvent;
import com.dallenia.safepath.family.core.data.model.notification.TripEventType;

import java.lang.reflect.Type;

public class TripEventTypeAdapter implements JsonDeserializer<TripEvent>, JsonSerializer<TripEvent> {

    @Override
    public JsonElement serialize(TripEvent tripEvent, Type typeOfT, JsonSerializationContext context) {
        TreeTypeAdapter.b jsonSerializationContext = (TreeTypeAdapter.b) context;
        return jsonSerializationContext.a(tripEvent, tripEvent.getType().getConcreteClass());
    }

    @Override
    public TripEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement typeObject = jsonObject.get("type");
        TreeTypeAdapter.b jsonDeserializationContext = (TreeTypeAdapter.b) context;
        TripEventType type = jsonDeserializationContext.a(typeObject, TripEventType.class);
        return jsonDeserializationContext.a(jsonObject, type.getConcreteClass());
    }

}
