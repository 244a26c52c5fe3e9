package com.dallenia.safepath.family.core.data.database.converter

import com.google.gson.JsonSyntaxException
import com.dallenia.safepath.family.core.data.model.notification.TripEvent

import i.k.e.k_2
import app.resources2.SafeApp

import u.a.a

class TripConverters {
    fun tripEventsListFromString(value: String?): List<TripEvent>? {
        return try {
            gson.a(value, object : i.k.e.y.a<List<TripEvent>>() {}.type)
        } catch (exception: JsonSyntaxException) {
            a.d.b(exception)
            null
        }
    }

    fun tripEventsListToString(events: List<TripEvent>?): String? {
        return gson.a(events, object : i.k.e.y.a<List<TripEvent>>() {}.type)
    }

    private val gson: k_2 = SafeApp.instance.injector.jsonParser
}
