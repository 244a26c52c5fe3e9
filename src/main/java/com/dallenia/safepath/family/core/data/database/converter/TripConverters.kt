/*
 * Stores a list of trip events as one JSON string and reads it back, using the app's shared Gson.
 */
package com.dallenia.safepath.family.core.data.database.converter

import com.google.gson.JsonSyntaxException
import com.dallenia.safepath.family.core.data.model.notification.TripEvent

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.resources2.SafeApp

import u.a.a

class TripConverters {
    fun tripEventsListFromString(value: String?): List<TripEvent>? {
        return try {
            // The TypeToken keeps the List element type, which erasure would otherwise drop.
            gson.fromJson(value, object : TypeToken<List<TripEvent>>() {}.type)
        } catch (exception: JsonSyntaxException) {
            // JSON that cannot be parsed is logged and gives null.
            a.d.b(exception)
            null
        }
    }

    fun tripEventsListToString(events: List<TripEvent>?): String? {
        return gson.toJson(events, object : TypeToken<List<TripEvent>>() {}.type)
    }

    private val gson: Gson = SafeApp.instance.injector.jsonParser
}
