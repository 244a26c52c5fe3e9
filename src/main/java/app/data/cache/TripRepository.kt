/*
 * Repository for trips backed by a TripDao: update, save and delete run the DAO completable, and
 * get and clear throw when called.
 */
package app.data.cache

import com.dallenia.safepath.family.core.data.database.dao.TripDao
import com.dallenia.safepath.family.core.data.model.notification.Trip
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe

class TripRepository(val tripDao: TripDao) : Repository<Trip, Trip> {
    /**
     * Emits the same trip once the DAO update completes; a null trip throws from !! at call time.
     */
    override fun update(t: Trip?): Maybe<Trip> {
        return tripDao.update(t!!).andThen(Maybe.just(t))
    }

    override fun delete(t: Trip?): Completable {
        return tripDao.delete(t!!)
    }

    override fun save(t: Trip?): Maybe<Trip> {
        return tripDao.insert(t!!).andThen(Maybe.just(t))
    }

    override fun get(t: Trip?): Flowable<Trip> {
        throw UnsupportedOperationException("Not implemented")
    }

    override fun getAll(): Flowable<List<Trip>> {
        return tripDao.getAll().toFlowable()
    }

    /**
     * Unlike save, completes without emitting the trip.
     */
    fun addTrip(trip: Trip): Completable = tripDao.insert(trip)

    override fun clear(): Completable {
        throw UnsupportedOperationException("Not implemented")
    }
}
