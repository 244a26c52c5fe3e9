package com.dallenia.safepath.family.core.data.database

import com.dallenia.safepath.family.core.data.database.dao.TripDao

import g.w.h_2

abstract class SafePathAndroidDatabase : h_2() {

    abstract fun tripDao(): TripDao

    companion object {
        const val DATABASE_NAME = "sp-android-db"
    }
}
