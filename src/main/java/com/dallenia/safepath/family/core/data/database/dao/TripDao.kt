package com.dallenia.safepath.family.core.data.database.dao

import com.dallenia.safepath.family.core.data.model.notification.Trip

import l.d.s_2

interface TripDao : BaseDao<Trip> {

    fun getAll(): s_2<List<Trip>>
}
