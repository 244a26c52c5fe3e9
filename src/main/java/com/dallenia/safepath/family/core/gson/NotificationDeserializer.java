package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallenia.safepath.family.core.data.model.notification.Notification;

import java.lang.reflect.Type;

public class NotificationDeserializer implements JsonDeserializer<Notification<?>> {

    // this type informs Gson for serialization and properly deserialize the generic type i.e. Notification<T>
    public static final Type NOTIFICATION_TYPE = new TypeToken<Notification<?>>() {}.getType();

    @Override
    public Notification<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonDeserializationContext jsonDeserializationContext = context;
        // first parse the entire json string as a Notification with null data object but with type field
        Notification<?> notification = jsonDeserializationContext.deserialize(json, Notification.class);
        // then read the data json element and feed it to correct type deserializer according to
        // the above NotificationType
        JsonObject jsonObject = json.getAsJsonObject();
        JsonObject dataJsonObject;
        if (jsonObject.has("data") && jsonObject.get("data").isJsonObject()) {
            dataJsonObject = (JsonObject) jsonObject.get("data").getAsJsonObject();
        }
        else {
            dataJsonObject = JsonParser.parseString("{}").getAsJsonObject();
        }
        Class<?> clazz = null;
        if (notification.getType() != null) {
            clazz = notification.getType().getDataClass();
        }
        if (clazz != null) {
            notification.setData(jsonDeserializationContext.deserialize(dataJsonObject, clazz));
        }
        return notification;
    }
}
