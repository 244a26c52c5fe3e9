package com.dallenia.safepath.family.core.data.database.converter

import android.location.Location

import com.google.gson.JsonSyntaxException

import i.k.a.b.d.r.g_2
import i.k.e.k_2
import app.resources2.SafeApp

import java.lang.reflect.Type
import java.util.Date

import u.a.a

class Converters {

    private val gson: k_2 = SafeApp.instance.injector.jsonParser

    fun locationFromString(value: String?): Location? {
        return try {
            g_2.a(Location::class.java).cast(gson.a(value, Location::class.java as Type))
        } catch (exception: JsonSyntaxException) {
            a.d.b(exception)
            null
        }
    }

    fun locationToString(location: Location?): String? {
        return gson.a(location)
    }

    fun dateFromTimestamp(value: Long?): Date? {
        return value?.let { Date(value) }
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
