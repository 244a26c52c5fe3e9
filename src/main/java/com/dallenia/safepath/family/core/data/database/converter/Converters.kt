/*
 * Converts Location values to and from JSON text with the app's shared Gson, and Date values to
 * and from epoch-millisecond Longs; a null input gives a null result.
 */
package com.dallenia.safepath.family.core.data.database.converter

import android.location.Location

import com.google.gson.JsonSyntaxException

import com.google.gson.Gson
import app.resources2.SafeApp

import java.util.Date

import u.a.a

class Converters {

    private val gson: Gson = SafeApp.instance.injector.jsonParser

    fun locationFromString(value: String?): Location? {
        return try {
            gson.fromJson(value, Location::class.java)
        } catch (exception: JsonSyntaxException) {
            // Malformed JSON is logged and gives null instead of an exception.
            a.d.b(exception)
            null
        }
    }

    fun locationToString(location: Location?): String? {
        return gson.toJson(location)
    }

    fun dateFromTimestamp(value: Long?): Date? {
        return value?.let { Date(value) }
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
