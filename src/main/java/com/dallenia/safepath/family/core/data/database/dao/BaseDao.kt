/*
 * Shared DAO write operations, each taking any number of entities and returning a Completable.
 */
package com.dallenia.safepath.family.core.data.database.dao

import io.reactivex.Completable

interface BaseDao<in T> {

    fun insert(vararg obj: T): Completable

    fun update(vararg obj: T): Completable

    fun delete(vararg obj: T): Completable
}
