/*
 * Converts libphonenumber PhoneNumber values to and from JSON strings for Gson. Serializing writes
 * the E.164 form, and deserializing parses the string with the default region taken from the app
 * configuration. If parsing fails, the exception goes to u.a.a.d.b and null is returned.
 */
package com.dallenia.safepath.family.core.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.family.repository.AppConfiguration;

import dagger.Lazy;

import java.lang.reflect.Type;


/**
 * Gson serializer and deserializer for Phonenumber.PhoneNumber type.
 */
public class PhoneNumberAdapter implements JsonSerializer<Phonenumber.PhoneNumber>, JsonDeserializer<Phonenumber.PhoneNumber> {

    public PhoneNumberUtil phoneNumberUtil;
    public Lazy<AppConfiguration> configProvider;

    public PhoneNumberAdapter(Lazy<AppConfiguration> configProvider) {
        this.configProvider = configProvider;
        phoneNumberUtil = PhoneNumberUtil.getInstance();
    }

    @Override
    public JsonElement serialize(Phonenumber.PhoneNumber phoneNumber, Type type, JsonSerializationContext context) {
        // E.164 is a plus sign, the country code and the national number with no spaces or
        // punctuation, so output does not depend on the default region.
        return new JsonPrimitive(phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164));
    }

    @Override
    public Phonenumber.PhoneNumber deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            // The configuration is resolved on each call rather than in the constructor. The
            // region only matters for numbers written without a leading plus; a number starting
            // with "+" carries its own country code.
            return phoneNumberUtil.parse(json.getAsString(), configProvider.get().getDefaultCountryCode2());
        } catch (JsonParseException | NumberParseException e) {
            u.a.a.d.b(e);
            return null;
        }
    }
}
