/*
 * Room database base class that exposes the trip DAO, with a constant holding the database name.
 */
package com.dallenia.safepath.family.core.data.database

import com.dallenia.safepath.family.core.data.database.dao.TripDao

import androidx.room.RoomDatabase

abstract class SafePathAndroidDatabase : RoomDatabase() {

    abstract fun tripDao(): TripDao

    companion object {
        const val DATABASE_NAME = "sp-android-db"
    }
}
