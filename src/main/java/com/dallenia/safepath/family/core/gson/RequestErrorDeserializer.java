/*
 * Maps an error JSON object to a RequestError constant using its integer "code" field. It falls
 * back to UNKNOWN_ERROR when the field is absent or matches no constant.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.error.RequestError;

import java.lang.reflect.Type;


public class RequestErrorDeserializer implements JsonDeserializer<RequestError> {

    @Override
    public RequestError deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        RequestError requestError = RequestError.UNKNOWN_ERROR;
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has("code")) {
            try {
                int code = jsonObject.get("code").getAsInt();
                // This is a linear scan that stops at the first match, so if two constants share a
                // code, the one declared first wins. For example, a code that no constant has
                // leaves UNKNOWN_ERROR in place.
                for (RequestError error : RequestError.values()) {
                    if (error.code == code) {
                        requestError = error;
                        break;
                    }
                }
            } catch (ClassCastException e) {
                u.a.a.d.b(e);
            }
        }
        return requestError;
    }
}
