/*
 * Trip DAO that adds a read of all stored trips, delivered once as a Single list.
 */
package com.dallenia.safepath.family.core.data.database.dao

import com.dallenia.safepath.family.core.data.model.notification.Trip

import io.reactivex.Single

interface TripDao : BaseDao<Trip> {

    fun getAll(): Single<List<Trip>>
}
