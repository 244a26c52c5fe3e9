package com.dallenia.safepath.family.core.data.database.dao

import l.d.b

interface BaseDao<in T> {

    fun insert(vararg obj: T): b

    fun update(vararg obj: T): b

    fun delete(vararg obj: T): b
}
